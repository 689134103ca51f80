/*
 * Holds typed references to the fragment_latest_episodes layout: a FrameLayout root holding a
 * RecyclerView, a ProgressBar and the FrameLayout around it, with no refresh container. The
 * inflate overloads build the view tree and pass its root to bind. bind finds the three children
 * by id in a fixed order and creates the instance through the private constructor. A missing child
 * makes bind throw rather than return a partial object, so every public field is non-null once an
 * instance exists.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmelia.anime.R;

public final class FragmentLatestEpisodesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView episodesRecyclerview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressBarLayout;

  private FragmentLatestEpisodesBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView episodesRecyclerview, @NonNull ProgressBar progress,
      @NonNull FrameLayout progressBarLayout) {
    this.rootView = rootView;
    this.episodesRecyclerview = episodesRecyclerview;
    this.progress = progress;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLatestEpisodesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLatestEpisodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The literal false keeps the inflater from attaching, so the value passed to bind is the
    // layout root in every case.
    View root = inflater.inflate(R.layout.fragment_latest_episodes, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when parent is null but attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLatestEpisodesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Setting id before each search lets the failure branch report the first child not found; with
    // all three absent it reports episodes_recyclerview.
    missingId: {
      id = R.id.episodes_recyclerview;
      RecyclerView episodesRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (episodesRecyclerview == null) {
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

      // The cast fails with ClassCastException if bind is called with a root that is not a
      // FrameLayout.
      return new FragmentLatestEpisodesBinding((FrameLayout) rootView, episodesRecyclerview,
          progress, progressBarLayout);
    }
    // With progressBarLayout absent, getResourceName returns
    // com.ixmelia.anime:id/progressBarLayout, which ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
