/*
 * Binds the favorite cartoons layout to typed fields, so callers reach its container, list and
 * toolbar without their own id lookups. Both inflate overloads inflate the layout and pass its
 * root to bind. bind resolves each required child in turn and throws a NullPointerException naming
 * the first id it cannot find. A successful bind yields an instance whose fields are all non-null
 * and are never reassigned.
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

public final class ActivityFavoriteCartoonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addContainer;

  @NonNull
  public final RecyclerView cartoonsRecyclerview;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  /**
   * Holds the same object as rootView, because bind fills both from one cast of the root.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * Private, so every instance comes from bind after all lookups have succeeded.
   */
  private ActivityFavoriteCartoonsBinding(@NonNull LinearLayout rootView,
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
  public static ActivityFavoriteCartoonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the caller decides where the returned root
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFavoriteCartoonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while always saying false lets the parent supply layout parameters
    // without adding the root yet. parent must be non-null whenever attachToParent is true, or
    // addView below throws.
    View root = inflater.inflate(R.layout.activity_favorite_cartoons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFavoriteCartoonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order written, and the first null jumps past the return. id then still
    // holds that view's id: if only the toolbar is absent, the block ends with id set to the
    // toolbar id.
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

      // The root must itself be a LinearLayout; any other root type throws ClassCastException here
      // instead of the missing-view error.
      LinearLayout main = (LinearLayout) rootView;

      return new ActivityFavoriteCartoonsBinding((LinearLayout) rootView, addContainer,
          cartoonsRecyclerview, binding_includedToolbar, main);
    }
    // Turns the numeric id into its full package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
