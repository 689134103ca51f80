/*
 * Wraps the item_series_episodes layout in a holder with a MaterialCardView root and three typed
 * children: an episode image, a title and a seen icon. The inflate overloads produce the view
 * tree, optionally add it to a parent, and hand the root to bind. bind searches for each child by
 * ID in order. It constructs the immutable holder only when all three are found; otherwise it
 * throws a NullPointerException carrying the missing view's resource name.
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

public final class ItemSeriesEpisodesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView episodeImage;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final ImageView seenIcon;

  private ItemSeriesEpisodesBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView episodeImage, @NonNull TextView episodeTitle,
      @NonNull ImageView seenIcon) {
    this.rootView = rootView;
    this.episodeImage = episodeImage;
    this.episodeTitle = episodeTitle;
    this.seenIcon = seenIcon;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the root passed to bind, typed as MaterialCardView so callers avoid a cast.
    return rootView;
  }

  @NonNull
  public static ItemSeriesEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSeriesEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted for layout params only; attachment is the explicit addView below, which
    // needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_series_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSeriesEpisodesBinding bind(@NonNull View rootView) {
    int id;
    // Each search records its ID first, so at the break id names the failing child. If only
    // seenIcon is missing, the first two lookups succeed and seenIcon is reported.
    missingId: {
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

      // Reached only with all three children non-null; a root that is not a MaterialCardView still
      // fails with ClassCastException.
      return new ItemSeriesEpisodesBinding((MaterialCardView) rootView, episodeImage, episodeTitle,
          seenIcon);
    }
    // Converting the ID to its resource name is done only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
