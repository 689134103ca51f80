/*
 * Binds the item_cartoons_grid layout, a MaterialCardView with an image and a title, in the same
 * way as the list item binding but for a different layout file. Both inflate overloads inflate the
 * layout detached and pass the card to bind. bind looks up the image and title by id and builds
 * the instance through the private constructor. If either child is missing, bind throws with the
 * name of that child's id instead of returning.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.ixmelia.anime.R;

public final class ItemCartoonsGridBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView cartoonImg;

  @NonNull
  public final TextView cartoonTitle;

  private ItemCartoonsGridBinding(@NonNull MaterialCardView rootView, @NonNull ImageView cartoonImg,
      @NonNull TextView cartoonTitle) {
    this.rootView = rootView;
    this.cartoonImg = cartoonImg;
    this.cartoonTitle = cartoonTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartoonsGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartoonsGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes false so the card, not the parent, is what bind receives; the parent only
    // shapes layout parameters.
    View root = inflater.inflate(R.layout.item_cartoons_grid, parent, false);
    if (attachToParent) {
      // Attachment happens here only on request, and throws NullPointerException if parent is
      // null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartoonsGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups go image first, then title; id is set before each so a failure reports the right
    // name.
    missingId: {
      id = R.id.cartoonImg;
      ImageView cartoonImg = ViewBindings.findChildViewById(rootView, id);
      if (cartoonImg == null) {
        break missingId;
      }

      id = R.id.cartoonTitle;
      TextView cartoonTitle = ViewBindings.findChildViewById(rootView, id);
      if (cartoonTitle == null) {
        break missingId;
      }

      // The root must be a MaterialCardView or the cast throws ClassCastException.
      return new ItemCartoonsGridBinding((MaterialCardView) rootView, cartoonImg, cartoonTitle);
    }
    // If the image is absent, getResourceName gives com.ixmelia.anime:id/cartoonImg and the
    // exception message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
