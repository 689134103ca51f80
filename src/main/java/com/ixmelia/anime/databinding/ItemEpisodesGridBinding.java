/*
 * Wraps the item_episodes_grid layout in a holder with the same five typed child fields under a
 * MaterialCardView root. The two inflate overloads differ only in whether a parent is supplied.
 * Both produce the view from the layout and then call bind, which resolves each child in turn.
 * bind either returns a fully populated immutable holder or stops at the first absent child with a
 * NullPointerException naming its ID.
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

public final class ItemEpisodesGridBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView cartoonName;

  @NonNull
  public final ImageView episodeImage;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final ImageView seenIcon;

  @NonNull
  public final TextView seenStatus;

  private ItemEpisodesGridBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView cartoonName, @NonNull ImageView episodeImage,
      @NonNull TextView episodeTitle, @NonNull ImageView seenIcon, @NonNull TextView seenStatus) {
    this.rootView = rootView;
    this.cartoonName = cartoonName;
    this.episodeImage = episodeImage;
    this.episodeTitle = episodeTitle;
    this.seenIcon = seenIcon;
    this.seenStatus = seenStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodesGridBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodesGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attachment is done by hand through addView,
    // so parent must not be null when it is true.
    View root = inflater.inflate(R.layout.item_episodes_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodesGridBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and lands on the error path, with id set to
    // the ID whose lookup just returned null.
    missingId: {
      id = R.id.cartoonName;
      TextView cartoonName = ViewBindings.findChildViewById(rootView, id);
      if (cartoonName == null) {
        break missingId;
      }

      id = R.id.episodeImage;
      // As in every lookup here, a view with the right ID but a different class would fail the
      // assignment with ClassCastException rather than being treated as missing.
      ImageView episodeImage = ViewBindings.findChildViewById(rootView, id);
      if (episodeImage == null) {
        break missingId;
      }

      id = R.id.episodeTitle;
      TextView episodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (episodeTitle == null) {
        break missingId;
      }

      id = R.id.seenIcon;
      ImageView seenIcon = ViewBindings.findChildViewById(rootView, id);
      if (seenIcon == null) {
        break missingId;
      }

      id = R.id.seenStatus;
      TextView seenStatus = ViewBindings.findChildViewById(rootView, id);
      if (seenStatus == null) {
        break missingId;
      }

      // The root itself is never looked up by ID, only cast, so it must be a MaterialCardView.
      return new ItemEpisodesGridBinding((MaterialCardView) rootView, cartoonName, episodeImage,
          episodeTitle, seenIcon, seenStatus);
    }
    // getResourceName turns the ID into a name such as com.ixmelia.anime:id/seenStatus for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
