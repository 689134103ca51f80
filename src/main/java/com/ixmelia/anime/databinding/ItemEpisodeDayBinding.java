/*
 * Wraps the item_episode_day layout in a holder with typed fields for its root LinearLayout, a
 * RecyclerView and a title TextView. Both inflate overloads build the view tree and then pass its
 * root to bind. bind finds each child by ID and builds the immutable holder. If the layout lacks
 * either child, bind throws a NullPointerException naming that ID, so the mismatch shows up when
 * the view is created rather than when a field is first used.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmelia.anime.R;

public final class ItemEpisodeDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvDayTitle;

  private ItemEpisodeDayBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvDayTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvDayTitle = tvDayTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater take layout params from
    // parent without adding the view. Adding happens separately below, and parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_episode_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeDayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out leaves id holding the
    // first view that was not found, in lookup order.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvDayTitle;
      TextView tvDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDayTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemEpisodeDayBinding((LinearLayout) rootView, recyclerView, tvDayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
