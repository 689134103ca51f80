/*
 * Binds the favorite movies layout, with its container, empty view, toolbar and movie list, to
 * typed fields on a CoordinatorLayout root. Both inflate overloads end in bind, which checks each
 * required child by id and returns an instance only when all of them are present. Otherwise it
 * throws a NullPointerException naming the first missing id in its lookup order. That order places
 * the movie list after the root cast, unlike the field order.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmelia.anime.R;

public final class ActivityFavoriteMoviesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout addContainer;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  /**
   * Refers to the root itself, filled from the same cast as rootView.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final RecyclerView moviesRecyclerview;

  /**
   * Every argument has passed a null check in bind before it reaches here.
   */
  private ActivityFavoriteMoviesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addContainer, @NonNull LinearLayout emptyView,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull CoordinatorLayout main,
      @NonNull RecyclerView moviesRecyclerview) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.emptyView = emptyView;
    this.includedToolbar = includedToolbar;
    this.main = main;
    this.moviesRecyclerview = moviesRecyclerview;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The add below runs only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_favorite_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteMoviesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed check leaves id at the view that was missing. If moviesRecyclerview and
    // emptyView are both absent, emptyView is reported because it is checked first.
    missingId: {
      id = R.id.add_container;
      LinearLayout addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.emptyView;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      // The root is cast before the movie list is looked up. A root of the wrong type therefore
      // throws ClassCastException even when the list is also missing.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      // Checked last, so a missing list is reported only once every earlier view has been found.
      id = R.id.moviesRecyclerview;
      RecyclerView moviesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (moviesRecyclerview == null) {
        break missingId;
      }

      return new ActivityFavoriteMoviesBinding((CoordinatorLayout) rootView, addContainer,
          emptyView, binding_includedToolbar, main, moviesRecyclerview);
    }
    // The message carries the readable resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
