/*
 * Wraps the item_favorite layout in a holder with typed fields under a MaterialCardView root: a
 * delete button and an image, both ImageViews, and a title and a subtitle TextView. inflate turns
 * the layout into views, optionally adds them to a parent, and passes the root to bind. bind looks
 * up each child by ID in a set order. It returns the immutable holder only if all four are
 * present; otherwise it throws a NullPointerException naming the first one it could not find.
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

public final class ItemFavoriteBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView favoriteImg;

  @NonNull
  public final TextView favoriteSubtitle;

  @NonNull
  public final TextView favoriteTitle;

  private ItemFavoriteBinding(@NonNull MaterialCardView rootView, @NonNull ImageView deleteButton,
      @NonNull ImageView favoriteImg, @NonNull TextView favoriteSubtitle,
      @NonNull TextView favoriteTitle) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.favoriteImg = favoriteImg;
    this.favoriteSubtitle = favoriteSubtitle;
    this.favoriteTitle = favoriteTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the root exactly as passed to bind, typed as MaterialCardView.
    return rootView;
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the explicit addView below does the attaching, so a
    // true attachToParent with a null parent fails there.
    View root = inflater.inflate(R.layout.item_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavoriteBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go deleteButton, favoriteImg, favoriteSubtitle, favoriteTitle. The break leaves id
    // on the first that returned null, which is the one named in the exception below.
    missingId: {
      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.favoriteImg;
      ImageView favoriteImg = ViewBindings.findChildViewById(rootView, id);
      if (favoriteImg == null) {
        break missingId;
      }

      id = R.id.favoriteSubtitle;
      TextView favoriteSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSubtitle == null) {
        break missingId;
      }

      id = R.id.favoriteTitle;
      TextView favoriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a MaterialCardView; otherwise ClassCastException
      // is thrown even though every child was found.
      return new ItemFavoriteBinding((MaterialCardView) rootView, deleteButton, favoriteImg,
          favoriteSubtitle, favoriteTitle);
    }
    // getResourceName needs id to be a real resource ID, and it always is here because it comes
    // from the generated R.id constants.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads, for example, "Missing required view with ID:
    // com.ixmelia.anime:id/favoriteTitle".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
