/*
 * Wraps the item_movie layout in a holder with a MaterialCardView root, a movie ImageView and a
 * title TextView. The inflate overloads create the view and optionally add it to a parent. Both
 * then call bind, which finds the two children by ID and returns an immutable holder, or throws a
 * NullPointerException with the resource name of the first child it could not find.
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

public final class ItemMovieBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView movieImg;

  @NonNull
  public final TextView movieTitle;

  private ItemMovieBinding(@NonNull MaterialCardView rootView, @NonNull ImageView movieImg,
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
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params; attachToParent true
    // then relies on a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_movie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMovieBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so the break carries the missing view's ID out of the block. If
    // movieImg is absent, movieTitle is never looked up.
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

      // All children were found at this point; the only remaining failure is a root that is not a
      // MaterialCardView, which throws ClassCastException.
      return new ItemMovieBinding((MaterialCardView) rootView, movieImg, movieTitle);
    }
    // The resource name makes the message readable instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
