/*
 * Wraps the item_movie_grid layout in a holder with a MaterialCardView root, a movie ImageView and
 * a title TextView. Each inflate overload builds the view tree, adds it to a parent only when
 * asked, and ends in bind. bind resolves the two children by ID in order and constructs the
 * immutable holder. A missing child ends bind with a NullPointerException that names its ID.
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

public final class ItemMovieGridBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView movieImg;

  @NonNull
  public final TextView movieTitle;

  private ItemMovieGridBinding(@NonNull MaterialCardView rootView, @NonNull ImageView movieImg,
      @NonNull TextView movieTitle) {
    this.rootView = rootView;
    this.movieImg = movieImg;
    this.movieTitle = movieTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMovieGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means no layout params come from a container and addView is
    // never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that attachment is done by hand below; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_movie_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieGridBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: any failed lookup breaks straight to the error path with id naming that
    // lookup. movieImg is searched before movieTitle.
    missingId: {
      id = R.id.movieImg;
      ImageView movieImg = ViewBindings.findChildViewById(rootView, id);
      if (movieImg == null) {
        break missingId;
      }

      id = R.id.movieTitle;
      TextView movieTitle = ViewBindings.findChildViewById(rootView, id);
      if (movieTitle == null) {
        break missingId;
      }

      // The root must be a MaterialCardView for this cast to succeed.
      return new ItemMovieGridBinding((MaterialCardView) rootView, movieImg, movieTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
