/*
 * Binds the favorite episodes layout, with its container, empty view, list and toolbar, to typed
 * fields on a CoordinatorLayout root. inflate builds the view tree and hands it to bind. bind
 * looks up each child by id in a fixed order and either returns a fully filled instance or throws
 * a NullPointerException that names the first id it could not resolve. The root is kept twice,
 * privately for getRoot and publicly as main.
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

public final class ActivityFavoriteEpisodesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout addContainer;

  /**
   * Looked up like the others, so the layout must always contain this view, even when it is
   * hidden.
   */
  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final RecyclerView favoritesRecyclerview;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final CoordinatorLayout main;

  /**
   * Private; the only way in is bind, which guarantees none of these arguments is null.
   */
  private ActivityFavoriteEpisodesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addContainer, @NonNull LinearLayout emptyView,
      @NonNull RecyclerView favoritesRecyclerview, @NonNull LayoutToolbarBinding includedToolbar,
      @NonNull CoordinatorLayout main) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.emptyView = emptyView;
    this.favoritesRecyclerview = favoritesRecyclerview;
    this.includedToolbar = includedToolbar;
    this.main = main;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFavoriteEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; the optional add below keeps that choice with the
    // caller. A true attachToParent with a null parent fails on addView.
    View root = inflater.inflate(R.layout.activity_favorite_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteEpisodesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The checks stop at the first gap. If both emptyView and the toolbar are missing, id is left
    // at the emptyView id, because emptyView is checked first, and only that view is named.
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

      id = R.id.favoritesRecyclerview;
      RecyclerView favoritesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRecyclerview == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      // A root that is not a CoordinatorLayout throws ClassCastException here, after every child
      // has been found.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      return new ActivityFavoriteEpisodesBinding((CoordinatorLayout) rootView, addContainer,
          emptyView, favoritesRecyclerview, binding_includedToolbar, main);
    }
    // Resolves the id kept from the failed lookup into its readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
