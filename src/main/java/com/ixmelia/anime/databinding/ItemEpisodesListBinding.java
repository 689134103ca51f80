/*
 * Wraps the item_episodes_list layout in a holder with four typed child fields under a
 * MaterialCardView root: an episode image, a title, a seen icon and a status TextView. The inflate
 * overloads create the view tree, attach it to a parent if asked, and hand the root to bind. bind
 * looks up the four children by ID in a fixed order and returns an immutable holder. The first
 * absent child stops it with a NullPointerException naming that ID.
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

public final class ItemEpisodesListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView episodeImage;

  @NonNull
  public final TextView episodeTitle;

  @NonNull
  public final ImageView seenIcon;

  @NonNull
  public final TextView statusText;

  private ItemEpisodesListBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView episodeImage, @NonNull TextView episodeTitle,
      @NonNull ImageView seenIcon, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.episodeImage = episodeImage;
    this.episodeTitle = episodeTitle;
    this.seenIcon = seenIcon;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, the only combination under which addView is not
    // called on parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params here, but attachment waits for the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_episodes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodesListBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so at the break it identifies the failed lookup. For
    // example, if only statusText is missing, the three earlier lookups succeed and the message
    // names statusText.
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

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // Construction happens only after all four lookups succeed, so no holder ever has a null
      // field.
      return new ItemEpisodesListBinding((MaterialCardView) rootView, episodeImage, episodeTitle,
          seenIcon, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
