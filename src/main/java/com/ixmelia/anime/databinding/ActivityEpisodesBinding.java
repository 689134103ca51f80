/*
 * Gives typed access to the views of the activity_episodes layout: a root FrameLayout holding a
 * container, a coordinator layout, a list, an included toolbar and a progress overlay. Both
 * inflate overloads end in bind. bind resolves every child in a fixed order and either returns a
 * binding whose fields are all non-null or throws naming the first id it could not find. The root
 * is exposed both through getRoot and as main, and it must be a FrameLayout.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmelia.anime.R;

public final class ActivityEpisodesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addContainer;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView episodessRecyclerview;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final FrameLayout main;

  /**
   * Spinner inside the overlay below; callers can show or hide either one.
   */
  @NonNull
  public final ProgressBar progress;

  /**
   * A FrameLayout found by id, separate from the root FrameLayout.
   */
  @NonNull
  public final FrameLayout progressBarLayout;

  private ActivityEpisodesBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addContainer, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull RecyclerView episodessRecyclerview, @NonNull LayoutToolbarBinding includedToolbar,
      @NonNull FrameLayout main, @NonNull ProgressBar progress,
      @NonNull FrameLayout progressBarLayout) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.episodessRecyclerview = episodessRecyclerview;
    this.includedToolbar = includedToolbar;
    this.main = main;
    this.progress = progress;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach, so the returned root has no
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; a true attachToParent needs a non-null parent
    // or addView throws.
    View root = inflater.inflate(R.layout.activity_episodes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEpisodesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order add_container, coordinator_layout, episodessRecyclerview,
    // included_toolbar, progress, progressBarLayout; the first null jumps past the return to the
    // error code with id set to that view's id.
    missingId: {
      id = R.id.add_container;
      LinearLayout addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.coordinator_layout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.episodessRecyclerview;
      RecyclerView episodessRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (episodessRecyclerview == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // Delegates to the toolbar's own binding, which performs its own lookups and can throw for
      // views missing inside the include.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      // No lookup is done for main because it is the root itself, so id is not changed here; the
      // cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBarLayout;
      FrameLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      // The same root object is passed twice, once as rootView and once as main.
      return new ActivityEpisodesBinding((FrameLayout) rootView, addContainer, coordinatorLayout,
          episodessRecyclerview, binding_includedToolbar, main, progress, progressBarLayout);
    }
    // Builds the message from the full resource name of the id that failed, so a missing progress
    // view is reported by its own name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
