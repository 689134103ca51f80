/*
 * Binds the fragment_episode_dates layout: a FrameLayout root with seven day sections, one per
 * weekday, plus a ProgressBar and the FrameLayout holding it. The inflate overloads inflate the
 * layout and hand its root to bind. bind finds each day container by id and wraps it in an
 * ItemEpisodeDayBinding through that class's own bind, then finds the two progress views. Lookups
 * run in a fixed order, alphabetical by day name and then the progress views, and the first absent
 * id ends the search with an exception, so no partly filled instance is returned.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmelia.anime.R;

public final class FragmentEpisodeDatesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each day field holds a nested ItemEpisodeDayBinding built from the view with the matching day
   * id, not the view itself, so that section's children are reached through this object.
   */
  @NonNull
  public final ItemEpisodeDayBinding dayFriday;

  @NonNull
  public final ItemEpisodeDayBinding dayMonday;

  @NonNull
  public final ItemEpisodeDayBinding daySaturday;

  @NonNull
  public final ItemEpisodeDayBinding daySunday;

  @NonNull
  public final ItemEpisodeDayBinding dayThursday;

  @NonNull
  public final ItemEpisodeDayBinding dayTuesday;

  @NonNull
  public final ItemEpisodeDayBinding dayWednesday;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout progressBarLayout;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private FragmentEpisodeDatesBinding(@NonNull FrameLayout rootView,
      @NonNull ItemEpisodeDayBinding dayFriday, @NonNull ItemEpisodeDayBinding dayMonday,
      @NonNull ItemEpisodeDayBinding daySaturday, @NonNull ItemEpisodeDayBinding daySunday,
      @NonNull ItemEpisodeDayBinding dayThursday, @NonNull ItemEpisodeDayBinding dayTuesday,
      @NonNull ItemEpisodeDayBinding dayWednesday, @NonNull ProgressBar progress,
      @NonNull FrameLayout progressBarLayout) {
    this.rootView = rootView;
    this.dayFriday = dayFriday;
    this.dayMonday = dayMonday;
    this.daySaturday = daySaturday;
    this.daySunday = daySunday;
    this.dayThursday = dayThursday;
    this.dayTuesday = dayTuesday;
    this.dayWednesday = dayWednesday;
    this.progress = progress;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEpisodeDatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, the usual choice when the caller places the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEpisodeDatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here whatever attachToParent says, so the returned root is always the
    // layout's own FrameLayout; the parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_episode_dates, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEpisodeDatesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id variable is updated before every lookup, so after a break it names the view that was
    // not found.
    missingId: {
      id = R.id.day_friday;
      View dayFriday = ViewBindings.findChildViewById(rootView, id);
      if (dayFriday == null) {
        break missingId;
      }
      // Each nested binding is created right after its container is found and before the next
      // lookup, so an exception from ItemEpisodeDayBinding.bind surfaces before any later id is
      // checked.
      ItemEpisodeDayBinding binding_dayFriday = ItemEpisodeDayBinding.bind(dayFriday);

      id = R.id.day_monday;
      View dayMonday = ViewBindings.findChildViewById(rootView, id);
      if (dayMonday == null) {
        break missingId;
      }
      ItemEpisodeDayBinding binding_dayMonday = ItemEpisodeDayBinding.bind(dayMonday);

      id = R.id.day_saturday;
      View daySaturday = ViewBindings.findChildViewById(rootView, id);
      if (daySaturday == null) {
        break missingId;
      }
      ItemEpisodeDayBinding binding_daySaturday = ItemEpisodeDayBinding.bind(daySaturday);

      id = R.id.day_sunday;
      View daySunday = ViewBindings.findChildViewById(rootView, id);
      if (daySunday == null) {
        break missingId;
      }
      ItemEpisodeDayBinding binding_daySunday = ItemEpisodeDayBinding.bind(daySunday);

      id = R.id.day_thursday;
      View dayThursday = ViewBindings.findChildViewById(rootView, id);
      if (dayThursday == null) {
        break missingId;
      }
      ItemEpisodeDayBinding binding_dayThursday = ItemEpisodeDayBinding.bind(dayThursday);

      id = R.id.day_tuesday;
      View dayTuesday = ViewBindings.findChildViewById(rootView, id);
      if (dayTuesday == null) {
        break missingId;
      }
      ItemEpisodeDayBinding binding_dayTuesday = ItemEpisodeDayBinding.bind(dayTuesday);

      id = R.id.day_wednesday;
      View dayWednesday = ViewBindings.findChildViewById(rootView, id);
      if (dayWednesday == null) {
        break missingId;
      }
      ItemEpisodeDayBinding binding_dayWednesday = ItemEpisodeDayBinding.bind(dayWednesday);

      // The progress views are looked up only after all seven days are found, so a layout missing
      // both day_tuesday and progress reports day_tuesday.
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

      // Casting the root throws ClassCastException unless bind was given the FrameLayout at the
      // top of this layout.
      return new FragmentEpisodeDatesBinding((FrameLayout) rootView, binding_dayFriday, binding_dayMonday, binding_daySaturday, binding_daySunday, binding_dayThursday, binding_dayTuesday, binding_dayWednesday, progress, progressBarLayout);
    }
    // For a missing day_monday, getResourceName yields com.ixmelia.anime:id/day_monday, which is
    // appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
