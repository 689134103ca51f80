/*
 * Wraps the item_episodes layout, a MaterialCardView root with five children, in a holder of typed
 * fields: a name and a title TextView, an episode ImageView, and a seen icon and seen status pair.
 * inflate builds the tree, with optional attachment to a parent, and then defers to bind. bind
 * resolves every child by ID before anything is constructed. The holder is therefore either
 * complete or never created: a missing child raises a NullPointerException that carries its
 * resource name.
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

public final class ItemEpisodesBinding implements ViewBinding {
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

  private ItemEpisodesBinding(@NonNull MaterialCardView rootView, @NonNull TextView cartoonName,
      @NonNull ImageView episodeImage, @NonNull TextView episodeTitle,
      @NonNull ImageView seenIcon, @NonNull TextView seenStatus) {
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
    // Returns the same view bind received, typed as MaterialCardView, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ItemEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; the view is attached by the explicit
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodesBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: cartoonName, episodeImage, episodeTitle, seenIcon, then
    // seenStatus. If both episodeTitle and seenStatus are absent, id still holds episodeTitle's ID
    // at the break, so only that one is reported.
    missingId: {
      id = R.id.cartoonName;
      TextView cartoonName = ViewBindings.findChildViewById(rootView, id);
      if (cartoonName == null) {
        break missingId;
      }

      id = R.id.episodeImage;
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

      // A root that is not a MaterialCardView fails this cast with ClassCastException, even when
      // all five children were found.
      return new ItemEpisodesBinding((MaterialCardView) rootView, cartoonName, episodeImage,
          episodeTitle, seenIcon, seenStatus);
    }
    // getResourceName turns the numeric ID back into its resource name so the error message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
