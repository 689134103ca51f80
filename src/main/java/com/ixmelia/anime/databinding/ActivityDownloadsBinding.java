/*
 * Gives typed access to the views of the activity_downloads layout, so callers do not look
 * children up by id themselves. The inflate overloads build the view tree and always pass it to
 * bind. bind finds each required child in a fixed order and throws if one is absent, so a binding
 * that is returned holds a non-null reference for every field. The root is itself a LinearLayout
 * and is returned both by getRoot and as main.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmelia.anime.R;

public final class ActivityDownloadsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addContainer;

  @NonNull
  public final RecyclerView downloadsRecyclerview;

  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final LinearLayout main;

  private ActivityDownloadsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addContainer, @NonNull RecyclerView downloadsRecyclerview,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull LinearLayout main) {
    this.rootView = rootView;
    this.addContainer = addContainer;
    this.downloadsRecyclerview = downloadsRecyclerview;
    this.includedToolbar = includedToolbar;
    this.main = main;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and the view is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownloadsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done below instead; passing
    // attachToParent as true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownloadsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to a single error path, and id still
    // holds the id that failed; because the checks run in order, only the first absent view is
    // reported.
    missingId: {
      id = R.id.add_container;
      LinearLayout addContainer = ViewBindings.findChildViewById(rootView, id);
      if (addContainer == null) {
        break missingId;
      }

      id = R.id.downloads_recyclerview;
      RecyclerView downloadsRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (downloadsRecyclerview == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // The included toolbar is wrapped in its own binding, which checks its inner views and can
      // throw for them too.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      // The root is cast rather than looked up, so this step cannot fail on a missing id, but any
      // root that is not a LinearLayout throws ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      return new ActivityDownloadsBinding((LinearLayout) rootView, addContainer, downloadsRecyclerview,
          binding_includedToolbar, main);
    }
    // Turns the numeric id into its full resource name so the error says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
