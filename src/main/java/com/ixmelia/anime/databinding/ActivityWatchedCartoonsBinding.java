/*
 * Binds the watched list screen layout: a LinearLayout root with a LinearLayout named
 * addContainer, a RecyclerView and an included toolbar. inflate creates the view tree and bind
 * turns it into this holder. bind checks addContainer, then cartoons_recyclerview, then
 * included_toolbar, and casts the root last.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmelia.anime.R;

public final class ActivityWatchedCartoonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addContainer;

  @NonNull
  public final RecyclerView cartoonsRecyclerview;

  /**
   * Nested toolbar binding, not a View; LayoutToolbarBinding.bind builds it from the view under
   * included_toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Private; instances come only from bind, after all three lookups return non-null views.
   */
  private ActivityWatchedCartoonsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addContainer, @NonNull RecyclerView cartoonsRecyclerview,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.cartoonsRecyclerview = cartoonsRecyclerview;
    this.includedToolbar = includedToolbar;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWatchedCartoonsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWatchedCartoonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so root is the layout's own top view. When attachToParent is true it is
    // added to parent afterwards, and a null parent there throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_watched_cartoons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWatchedCartoonsBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.add_container;
      LinearLayout addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.cartoons_recyclerview;
      RecyclerView cartoonsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (cartoonsRecyclerview == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      // The cast comes after the lookups here. A wrong root type with all three children present
      // throws ClassCastException instead of the missing-view exception.
      LinearLayout main = (LinearLayout) rootView;

      return new ActivityWatchedCartoonsBinding((LinearLayout) rootView, addContainer,
          cartoonsRecyclerview, binding_includedToolbar, main);
    }
    // For example, a root holding add_container but no cartoons_recyclerview leaves id at
    // R.id.cartoons_recyclerview, which the message then names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
