/*
 * Gives typed access to the player screen in activity_exoplayer: a PlayerView, a top control bar,
 * star, download, fullscreen, share and report icons, a no-signal icon and a progress bar. Callers
 * use either inflate overload, and both hand the new tree to bind. bind looks up ten children by
 * id, one after another, and stops at the first one it cannot find, throwing with that id's
 * resource name. Only when all ten are found does it build the immutable binding. The root
 * FrameLayout is also stored in the public field root, so root and getRoot return the same object.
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

public final class ActivityExoplayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Paired with filledStar; both are bound, and which one shows is left to the caller.
   */
  @NonNull
  public final ImageView emptyStar;

  @NonNull
  public final ImageView filledStar;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivFullScreen;

  @NonNull
  public final ImageView noSignalIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView report;

  /**
   * Not looked up by id; this is the root view itself, the same object returned by getRoot.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView share;

  @NonNull
  public final LinearLayout topControls;

  @NonNull
  public final PlayerView videoView;

  private ActivityExoplayerBinding(@NonNull FrameLayout rootView, @NonNull ImageView emptyStar,
      @NonNull ImageView filledStar, @NonNull ImageView ivDownload, @NonNull ImageView ivFullScreen,
      @NonNull ImageView noSignalIcon, @NonNull ProgressBar progressBar, @NonNull ImageView report,
      @NonNull FrameLayout root, @NonNull ImageView share, @NonNull LinearLayout topControls,
      @NonNull PlayerView videoView) {
    this.rootView = rootView;
    this.emptyStar = emptyStar;
    this.filledStar = filledStar;
    this.ivDownload = ivDownload;
    this.ivFullScreen = ivFullScreen;
    this.noSignalIcon = noSignalIcon;
    this.progressBar = progressBar;
    this.report = report;
    this.root = root;
    this.share = share;
    this.topControls = topControls;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExoplayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExoplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local root here is the freshly inflated tree, not the root field; attaching happens only
    // in the next step, and it throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.activity_exoplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExoplayerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives all lookups one failure exit; id is assigned before each lookup, so
    // on a break it names exactly the view that was missing.
    missingId: {
      id = R.id.emptyStar;
      ImageView emptyStar = ViewBindings.findChildViewById(rootView, id);
      if (emptyStar == null) {
        break missingId;
      }

      id = R.id.filledStar;
      ImageView filledStar = ViewBindings.findChildViewById(rootView, id);
      if (filledStar == null) {
        break missingId;
      }

      id = R.id.ivDownload;
      ImageView ivDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivDownload == null) {
        break missingId;
      }

      id = R.id.ivFullScreen;
      ImageView ivFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScreen == null) {
        break missingId;
      }

      id = R.id.noSignalIcon;
      ImageView noSignalIcon = ViewBindings.findChildViewById(rootView, id);
      if (noSignalIcon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.report;
      ImageView report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      // Taken from the root with a cast instead of a lookup, so it never triggers the missing-id
      // path but throws ClassCastException for a non-FrameLayout root; id still holds report's id
      // here, which is harmless because share's id is assigned next.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.topControls;
      LinearLayout topControls = ViewBindings.findChildViewById(rootView, id);
      if (topControls == null) {
        break missingId;
      }

      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reaching this line means every lookup returned non-null, so every public field of the
      // binding is set.
      return new ActivityExoplayerBinding((FrameLayout) rootView, emptyStar, filledStar, ivDownload,
          ivFullScreen, noSignalIcon, progressBar, report, root, share, topControls, videoView);
    }
    // getResourceName expands the numeric id into the id's full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
