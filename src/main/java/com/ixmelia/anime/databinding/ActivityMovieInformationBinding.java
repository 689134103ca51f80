/*
 * Binds the movie information layout to typed fields on a LinearLayout root: an image button, a
 * watch button, a thumbnail, a progress frame, six text views and the toolbar. inflate creates the
 * view tree and bind fills each field by looking its child up by id in a fixed order. bind throws
 * a NullPointerException naming the first id that is not found, so a returned instance never holds
 * a null field. The root is exposed twice, as getRoot and as main. This layout has no container or
 * progress bar field, only the progress frame.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.ixmelia.anime.R;

public final class ActivityMovieInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * An ImageButton, so a view with this id of another class fails the typed lookup in bind.
   */
  @NonNull
  public final ImageButton btnMore;

  @NonNull
  public final MaterialButton btnWatchMovie;

  @NonNull
  public final ImageView cartoonThumb;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  /**
   * The root itself, from the same cast that fills rootView.
   */
  @NonNull
  public final LinearLayout main;

  /**
   * The only progress-related field here; no separate progress bar is looked up.
   */
  @NonNull
  public final FrameLayout progressBarLayout;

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
   * Thirteen positional arguments, several of the same type. The call in bind must follow this
   * order exactly, since a swap between two TextViews compiles without error.
   */
  private ActivityMovieInformationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnMore, @NonNull MaterialButton btnWatchMovie,
      @NonNull ImageView cartoonThumb, @NonNull LayoutToolbarBinding includedToolbar,
      @NonNull LinearLayout main, @NonNull FrameLayout progressBarLayout,
      @NonNull TextView tvAgeRate, @NonNull TextView tvCategory, @NonNull TextView tvStatus,
      @NonNull TextView tvStory, @NonNull TextView tvViewDate, @NonNull TextView tvWorldRate) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnWatchMovie = btnWatchMovie;
    this.cartoonThumb = cartoonThumb;
    this.includedToolbar = includedToolbar;
    this.main = main;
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
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that main holds.
    return rootView;
  }

  @NonNull
  public static ActivityMovieInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent with attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMovieInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The add below happens only on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_movie_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMovieInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Checks stop at the first missing view and keep its id. If btnWatchMovie and tvStory are both
    // absent, btnWatchMovie is named because it comes first.
    missingId: {
      id = R.id.btnMore;
      ImageButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btnWatchMovie;
      // A MaterialButton, unlike btnMore, so each of these two ids needs a view of its own class.
      MaterialButton btnWatchMovie = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchMovie == null) {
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

      // Cast after the toolbar and before the progress frame and text views are checked. A root
      // that is not a LinearLayout throws ClassCastException here, before any later missing view
      // is reported.
      LinearLayout main = (LinearLayout) rootView;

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

      // Runs only once all eleven lookups have returned views.
      return new ActivityMovieInformationBinding((LinearLayout) rootView, btnMore, btnWatchMovie,
          cartoonThumb, binding_includedToolbar, main, progressBarLayout, tvAgeRate, tvCategory,
          tvStatus, tvStory, tvViewDate, tvWorldRate);
    }
    // Maps the failing id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
