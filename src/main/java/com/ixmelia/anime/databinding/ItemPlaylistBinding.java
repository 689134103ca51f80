/*
 * Wraps the item_playlist layout in a holder with a MaterialCardView root, a playlist ImageView
 * and a title TextView. Each inflate overload builds the view, attaches it to a parent only on
 * request, and passes the root to bind. bind finds both children by ID in a fixed order. It
 * returns the immutable holder, or throws a NullPointerException naming the first ID that found no
 * view.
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

public final class ItemPlaylistBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView playlistImg;

  @NonNull
  public final TextView playlistTitle;

  private ItemPlaylistBinding(@NonNull MaterialCardView rootView, @NonNull ImageView playlistImg,
      @NonNull TextView playlistTitle) {
    this.rootView = rootView;
    this.playlistImg = playlistImg;
    this.playlistTitle = playlistTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Gives back the root typed as MaterialCardView, the same object bind received.
    return rootView;
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; the addView below attaches the view and fails if
    // parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.item_playlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlaylistBinding bind(@NonNull View rootView) {
    int id;
    // Searching playlistImg first means a layout missing both children reports playlistImg,
    // because the break happens before playlistTitle is tried.
    missingId: {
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

      // The root is cast rather than looked up, so a root of another view type throws
      // ClassCastException here.
      return new ItemPlaylistBinding((MaterialCardView) rootView, playlistImg, playlistTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
