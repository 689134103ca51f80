/*
 * Gives typed access to the views of activity_exoplayer_movies, a second player screen with a
 * PlayerView, a top control bar, star, download, fullscreen, share and report icons, a no-signal
 * icon and a progress bar. The inflate overloads create the tree and pass it to bind. bind
 * resolves each child by id in a fixed order and either returns a binding with every field set or
 * throws with the resource name of the first missing id. Several ids differ in spelling from those
 * used for activity_exoplayer, for example empty_star against emptyStar, so each layout can only
 * be bound by its own class.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmelia.anime.R;

public final class ActivityExoplayerMoviesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView emptyStar;

  @NonNull
  public final ImageView filledStar;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivFullScreen;

  /**
   * Named ivReport here, while the other player binding calls its report icon report; code shared
   * between the two screens must use the right name.
   */
  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final ImageView ivShare;

  /**
   * The root view itself, the same object getRoot returns; it is not looked up by id.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ImageView noSignalIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout topControls;

  @NonNull
  public final PlayerView videoView;

  private ActivityExoplayerMoviesBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView emptyStar, @NonNull ImageView filledStar, @NonNull ImageView ivDownload,
      @NonNull ImageView ivFullScreen, @NonNull ImageView ivReport, @NonNull ImageView ivShare,
      @NonNull FrameLayout main, @NonNull ImageView noSignalIcon, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout topControls, @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.emptyStar = emptyStar;
    this.filledStar = filledStar;
    this.ivDownload = ivDownload;
    this.ivFullScreen = ivFullScreen;
    this.ivReport = ivReport;
    this.ivShare = ivShare;
    this.main = main;
    this.noSignalIcon = noSignalIcon;
    this.progressBar = progressBar;
    this.topControls = topControls;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExoplayerMoviesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExoplayerMoviesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; the next step does, and it fails with a null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_exoplayer_movies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExoplayerMoviesBinding bind(@NonNull View rootView) {
    int id;
    // Each missing view breaks out of this block with id holding its id; the order empty_star,
    // filled_star, ivDownload, iv_full_screen, ivReport, ivShare, no_signal_icon, progress_bar,
    // top_controls, video_view decides which one is reported when several are absent.
    missingId: {
      // The lookup uses the snake_case id while the field is camelCase; renaming the id in the
      // layout needs the matching change here.
      id = R.id.empty_star;
      ImageView emptyStar = ViewBindings.findChildViewById(rootView, id);
      if (emptyStar == null) {
        break missingId;
      }

      id = R.id.filled_star;
      ImageView filledStar = ViewBindings.findChildViewById(rootView, id);
      if (filledStar == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.ivReport;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      // A cast of the root instead of a lookup, so it cannot take the missing-id path; a root that
      // is not a FrameLayout throws ClassCastException.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.no_signal_icon;
      ImageView noSignalIcon = ViewBindings.findChildViewById(rootView, id);
      if (noSignalIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.top_controls;
      LinearLayout topControls = ViewBindings.findChildViewById(rootView, id);
      if (topControls == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root appears twice in the arguments, once as rootView and once as main.
      return new ActivityExoplayerMoviesBinding((FrameLayout) rootView, emptyStar, filledStar,
          ivDownload, ivFullScreen, ivReport, ivShare, main, noSignalIcon, progressBar, topControls,
          videoView);
    }
    // getResourceName gives the full resource name of the failed id, making the error point at the
    // exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
