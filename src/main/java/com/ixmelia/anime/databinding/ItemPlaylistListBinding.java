/*
 * Wraps the item_playlist_list layout in a holder whose root is a MaterialCardView. It holds three
 * child fields: a nested MaterialCardView, a playlist ImageView and a title TextView. inflate
 * creates the view tree, attaches it on request, and delegates to bind. bind looks up each child
 * by ID in order and returns an immutable holder. If any child is absent, it throws a
 * NullPointerException naming the first missing ID.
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

public final class ItemPlaylistListBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * A second MaterialCardView inside the root; it is a distinct view from rootView even though
   * both have the same type.
   */
  @NonNull
  public final MaterialCardView imageCard;

  @NonNull
  public final ImageView playlistImg;

  @NonNull
  public final TextView playlistTitle;

  private ItemPlaylistListBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView imageCard, @NonNull ImageView playlistImg,
      @NonNull TextView playlistTitle) {
    this.rootView = rootView;
    this.imageCard = imageCard;
    this.playlistImg = playlistImg;
    this.playlistTitle = playlistTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlaylistListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that addView below handles attachment; a true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_playlist_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistListBinding bind(@NonNull View rootView) {
    int id;
    // Order of lookups is imageCard, playlistImg, playlistTitle. id holds the current one, so the
    // break reports the first absent view.
    missingId: {
      id = R.id.imageCard;
      // findChildViewById searches below rootView rather than matching rootView itself, so this
      // finds the nested card and not the root.
      MaterialCardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = R.id.playlistImg;
      ImageView playlistImg = ViewBindings.findChildViewById(rootView, id);
      if (playlistImg == null) {
        break missingId;
      }

      id = R.id.playlistTitle;
      TextView playlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistTitle == null) {
        break missingId;
      }

      // Both card references are set here: the root by cast and imageCard from the lookup, so the
      // root must itself be a MaterialCardView.
      return new ItemPlaylistListBinding((MaterialCardView) rootView, imageCard, playlistImg,
          playlistTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
