/*
 * Binds the playlists screen layout: a FrameLayout root with an included toolbar, a RecyclerView
 * and a FrameLayout named progressBarLayout. bind looks each child up under the root and wraps the
 * toolbar's view in its own LayoutToolbarBinding. Only after every check passes does it construct
 * the holder, whose public fields are then fixed for its lifetime.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmelia.anime.R;

public final class ActivityPlaylistsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding of the included toolbar layout, not a raw View; its own fields reach the toolbar's
   * children.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  /**
   * Same FrameLayout object as rootView.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final RecyclerView playlistsRecyclerview;

  @NonNull
  public final FrameLayout progressBarLayout;

  private ActivityPlaylistsBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull FrameLayout main,
      @NonNull RecyclerView playlistsRecyclerview, @NonNull FrameLayout progressBarLayout) {
    this.rootView = rootView;
    this.includedToolbar = includedToolbar;
    this.main = main;
    this.playlistsRecyclerview = playlistsRecyclerview;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlaylistsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlaylistsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and calling addView afterwards keeps root as the layout's own
    // top view for bind. attachToParent true needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_playlists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlaylistsBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The include is found as a plain View under included_toolbar and handed to
      // LayoutToolbarBinding.bind, which builds the nested binding before the remaining lookups
      // run.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      // Root doubles as main; a root that is not a FrameLayout fails this cast with
      // ClassCastException.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.playlists_recyclerview;
      RecyclerView playlistsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (playlistsRecyclerview == null) {
        break missingId;
      }

      id = R.id.progressBarLayout;
      FrameLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      return new ActivityPlaylistsBinding((FrameLayout) rootView, binding_includedToolbar, main,
          playlistsRecyclerview, progressBarLayout);
    }
    // Reached only by a break. For example, a root lacking playlists_recyclerview leaves id at
    // R.id.playlists_recyclerview, and the NullPointerException message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
