/*
 * Holds typed references to the views of the fragment_latest_cartoons layout: a RecyclerView, a
 * ProgressBar, the FrameLayout around the progress bar and a SwipeRefreshLayout under a
 * FrameLayout root. The path always runs from inflate, which builds the view tree from the layout,
 * to bind, which resolves each child by id and passes them to the private constructor. bind also
 * works on its own for a tree inflated elsewhere. It either returns a complete instance or throws
 * naming the first child it could not find.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmelia.anime.R;

public final class FragmentLatestCartoonsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView cartoonsRecyclerview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressBarLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentLatestCartoonsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView cartoonsRecyclerview, @NonNull ProgressBar progress,
      @NonNull FrameLayout progressBarLayout, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.cartoonsRecyclerview = cartoonsRecyclerview;
    this.progress = progress;
    this.progressBarLayout = progressBarLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLatestCartoonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root carries no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLatestCartoonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, even when attachToParent is true, so bind always gets the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_latest_cartoons, parent, false);
    if (attachToParent) {
      // Attaching is done manually after inflation; a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLatestCartoonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are declared, and id is set before each one so the
    // failure branch below knows which view was absent.
    missingId: {
      id = R.id.cartoons_recyclerview;
      RecyclerView cartoonsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (cartoonsRecyclerview == null) {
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

      id = R.id.swipe_refresh_layout;
      // Checked last, so if both this and cartoons_recyclerview are missing, the message names
      // cartoons_recyclerview.
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws ClassCastException if bind was given a view
      // of another type.
      return new FragmentLatestCartoonsBinding((FrameLayout) rootView, cartoonsRecyclerview,
          progress, progressBarLayout, swipeRefreshLayout);
    }
    // On failure, getResourceName turns the numeric id into a name such as
    // com.ixmelia.anime:id/swipe_refresh_layout for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
