/*
 * Wraps the inflated offline player layout in typed final fields: a FrameLayout root holding a
 * fullscreen ImageView, a ProgressBar and a media3 PlayerView. Both inflate overloads end in bind,
 * which finds every child by ID once, so callers read fields instead of searching the tree again.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmelia.anime.R;

public final class ActivityOfflineExoplayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivFullScreen;

  /**
   * Same FrameLayout object as rootView; bind passes the one cast root into both.
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final PlayerView videoView;

  /**
   * Private, so every instance comes from bind, and only after all three child lookups succeed.
   */
  private ActivityOfflineExoplayerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivFullScreen, @NonNull FrameLayout main, @NonNull ProgressBar progressBar,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.ivFullScreen = ivFullScreen;
    this.main = main;
    this.progressBar = progressBar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfflineExoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfflineExoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns the layout's own top view for bind. If
    // attachToParent is true, the view is added afterwards, and a null parent then throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_offline_exoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfflineExoplayerBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.iv_full_screen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      // The root is cast, not searched for; a root of another view type throws ClassCastException
      // here.
      FrameLayout main = (FrameLayout) rootView;

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.video_view;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityOfflineExoplayerBinding((FrameLayout) rootView, ivFullScreen, main,
          progressBar, videoView);
    }
    // id still holds the lookup that failed. For example, if iv_full_screen is found but
    // progress_bar is not, id stays at R.id.progress_bar, and the message names it in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
