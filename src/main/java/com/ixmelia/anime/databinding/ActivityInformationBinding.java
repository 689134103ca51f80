/*
 * Binds the information screen layout to typed fields: two buttons, a thumbnail, a progress bar
 * inside its frame, six text views, a container and the toolbar, all under a CoordinatorLayout
 * root. inflate produces the view tree and hands it to bind. bind checks each child by id in a
 * fixed order and either returns an instance with every field set or throws a NullPointerException
 * naming the first id it failed to find. Fields are public and final, so they are set once in the
 * constructor and read directly by callers.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ixmelia.anime.R;

public final class ActivityInformationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout addContainer;

  /**
   * Typed as MaterialButton, so the view with this id must be that class or a subclass.
   */
  @NonNull
  public final MaterialButton btnMore;

  @NonNull
  public final MaterialButton btnWatch;

  @NonNull
  public final ImageView cartoonThumb;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final CoordinatorLayout main;

  /**
   * A separate field from progressBarLayout, and each is looked up on its own. The layout must
   * contain both.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressBarLayout;

  /**
   * The six text views from here to tvWorldRate share one type, so they differ only by the id each
   * was found under.
   */
  @NonNull
  public final TextView tvAgeRate;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStory;

  @NonNull
  public final TextView tvViewDate;

  @NonNull
  public final TextView tvWorldRate;

  /**
   * The arguments are positional and several share a type, so swapping two TextView arguments in a
   * call still compiles and silently crosses fields. The call in bind must keep the same order as
   * this parameter list.
   */
  private ActivityInformationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addContainer, @NonNull MaterialButton btnMore,
      @NonNull MaterialButton btnWatch, @NonNull ImageView cartoonThumb,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull CoordinatorLayout main,
      @NonNull ProgressBar progress, @NonNull FrameLayout progressBarLayout,
      @NonNull TextView tvAgeRate, @NonNull TextView tvCategory, @NonNull TextView tvStatus,
      @NonNull TextView tvStory, @NonNull TextView tvViewDate, @NonNull TextView tvWorldRate) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.btnMore = btnMore;
    this.btnWatch = btnWatch;
    this.cartoonThumb = cartoonThumb;
    this.includedToolbar = includedToolbar;
    this.main = main;
    this.progress = progress;
    this.progressBarLayout = progressBarLayout;
    this.tvAgeRate = tvAgeRate;
    this.tvCategory = tvCategory;
    this.tvStatus = tvStatus;
    this.tvStory = tvStory;
    this.tvViewDate = tvViewDate;
    this.tvWorldRate = tvWorldRate;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // The same object as main.
    return rootView;
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout parameters at this step. Adding
    // happens just below, and only when attachToParent is true and parent is non-null.
    View root = inflater.inflate(R.layout.activity_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Fourteen lookups run in sequence, and the first null ends the block with id still set to it.
    // If progress and tvStory are both missing, progress is named because it is checked earlier.
    missingId: {
      id = R.id.add_container;
      LinearLayout addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.btnMore;
      // The result is cast to the declared type, so a view with this id of an unrelated class
      // fails with ClassCastException here, not with the missing-view error.
      MaterialButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnWatch;
      MaterialButton btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.cartoonThumb;
      ImageView cartoonThumb = ViewBindings.findChildViewById(rootView, id);
      if (cartoonThumb == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      // The root is cast before the progress and text view checks. A root of the wrong type throws
      // ClassCastException before any later missing view would be reported.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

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

      id = R.id.tvAgeRate;
      TextView tvAgeRate = ViewBindings.findChildViewById(rootView, id);
      if (tvAgeRate == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStory;
      TextView tvStory = ViewBindings.findChildViewById(rootView, id);
      if (tvStory == null) {
        break missingId;
      }

      id = R.id.tvViewDate;
      TextView tvViewDate = ViewBindings.findChildViewById(rootView, id);
      if (tvViewDate == null) {
        break missingId;
      }

      id = R.id.tvWorldRate;
      TextView tvWorldRate = ViewBindings.findChildViewById(rootView, id);
      if (tvWorldRate == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new ActivityInformationBinding((CoordinatorLayout) rootView, addContainer, btnMore,
          btnWatch, cartoonThumb, binding_includedToolbar, main, progress, progressBarLayout,
          tvAgeRate, tvCategory, tvStatus, tvStory, tvViewDate, tvWorldRate);
    }
    // Looks up the name of the id left from the failed check so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
