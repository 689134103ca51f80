/*
 * Binds the main screen layout to typed fields: a drawer, a navigation view, a fragment host, a
 * content area, a progress bar with its frame, a container and the toolbar. The root is a
 * FrameLayout. Both inflate overloads funnel into bind, which finds each child by id in a set
 * order and throws a NullPointerException naming the first one absent. Unlike the other screens
 * there is no field aliasing the root; the drawer is a child looked up like any other. getRoot
 * therefore returns the FrameLayout, not the drawer.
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
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.ixmelia.anime.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addContainer;

  /**
   * Found by id beneath the root, so it is a separate view from rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressBarLayout;

  /**
   * Private; bind supplies the arguments in exactly this order after checking each.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout addContainer,
      @NonNull DrawerLayout drawerLayout, @NonNull LayoutToolbarBinding includedToolbar,
      @NonNull LinearLayout mainContent, @NonNull FragmentContainerView navHostFragment,
      @NonNull NavigationView navView, @NonNull ProgressBar progress,
      @NonNull FrameLayout progressBarLayout) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.drawerLayout = drawerLayout;
    this.includedToolbar = includedToolbar;
    this.mainContent = mainContent;
    this.navHostFragment = navHostFragment;
    this.navView = navView;
    this.progress = progress;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. If attachToParent is true, parent must be non-null for
    // the add below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first missing view stops the checks and leaves id on it. With nav_view and progress both
    // absent, nav_view is reported because it is checked earlier.
    missingId: {
      id = R.id.add_container;
      LinearLayout addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The toolbar's binding is built straight away, before the remaining children are checked.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.main_content;
      LinearLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.navHostFragment;
      // Must be a FragmentContainerView, or the typed assignment throws ClassCastException.
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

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

      // The FrameLayout cast happens only here, after all eight lookups. A root of another type
      // passes every check and only then throws ClassCastException.
      return new ActivityMainBinding((FrameLayout) rootView, addContainer, drawerLayout,
          binding_includedToolbar, mainContent, navHostFragment, navView, progress,
          progressBarLayout);
    }
    // Gives the message the resource name of the id left from the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
