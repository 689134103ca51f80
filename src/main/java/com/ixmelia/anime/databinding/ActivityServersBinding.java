/*
 * Binds the servers screen layout: a LinearLayout root with six MaterialButtons, six
 * MaterialCardViews, an included toolbar and a FrameLayout named progressBarLayout. bind resolves
 * them in a fixed order (buttons first, then the toolbar, cards, root and progressBarLayout) and
 * stops at the first one missing. Buttons and cards are separate fields with matching numbers,
 * btnServerN and llServerN for N from 1 to 6. Nothing here ties a button to its card beyond that
 * shared number.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.ixmelia.anime.R;

public final class ActivityServersBinding implements ViewBinding {
  /**
   * Top view of the inflated layout; getRoot returns it, and main holds the same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnServer1;

  @NonNull
  public final MaterialButton btnServer2;

  @NonNull
  public final MaterialButton btnServer3;

  @NonNull
  public final MaterialButton btnServer4;

  @NonNull
  public final MaterialButton btnServer5;

  @NonNull
  public final MaterialButton btnServer6;

  /**
   * Nested binding for the toolbar include, built by LayoutToolbarBinding.bind from the view found
   * under included_toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final MaterialCardView llServer1;

  @NonNull
  public final MaterialCardView llServer2;

  @NonNull
  public final MaterialCardView llServer3;

  @NonNull
  public final MaterialCardView llServer4;

  @NonNull
  public final MaterialCardView llServer5;

  @NonNull
  public final MaterialCardView llServer6;

  /**
   * Alias of rootView; bind passes the same cast root into both.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final FrameLayout progressBarLayout;

  /**
   * Private, with sixteen parameters in the same order bind passes them. Reordering either side
   * would still compile but silently swap views of the same type, such as btnServer2 and
   * btnServer3.
   */
  private ActivityServersBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnServer1, @NonNull MaterialButton btnServer2,
      @NonNull MaterialButton btnServer3, @NonNull MaterialButton btnServer4,
      @NonNull MaterialButton btnServer5, @NonNull MaterialButton btnServer6,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull MaterialCardView llServer1,
      @NonNull MaterialCardView llServer2, @NonNull MaterialCardView llServer3,
      @NonNull MaterialCardView llServer4, @NonNull MaterialCardView llServer5,
      @NonNull MaterialCardView llServer6, @NonNull LinearLayout main,
      @NonNull FrameLayout progressBarLayout) {
    this.rootView = rootView;
    this.btnServer1 = btnServer1;
    this.btnServer2 = btnServer2;
    this.btnServer3 = btnServer3;
    this.btnServer4 = btnServer4;
    this.btnServer5 = btnServer5;
    this.btnServer6 = btnServer6;
    this.includedToolbar = includedToolbar;
    this.llServer1 = llServer1;
    this.llServer2 = llServer2;
    this.llServer3 = llServer3;
    this.llServer4 = llServer4;
    this.llServer5 = llServer5;
    this.llServer6 = llServer6;
    this.main = main;
    this.progressBarLayout = progressBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServersBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, and the view is added afterwards only when asked. A null parent
    // with attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_servers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServersBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one ends in an exception naming its ID.
    int id;
    missingId: {
      // Buttons are checked in number order; if btnServer1 is absent, no other view is looked up.
      id = R.id.btnServer1;
      MaterialButton btnServer1 = ViewBindings.findChildViewById(rootView, id);
      if (btnServer1 == null) {
        break missingId;
      }

      id = R.id.btnServer2;
      MaterialButton btnServer2 = ViewBindings.findChildViewById(rootView, id);
      if (btnServer2 == null) {
        break missingId;
      }

      id = R.id.btnServer3;
      MaterialButton btnServer3 = ViewBindings.findChildViewById(rootView, id);
      if (btnServer3 == null) {
        break missingId;
      }

      id = R.id.btnServer4;
      MaterialButton btnServer4 = ViewBindings.findChildViewById(rootView, id);
      if (btnServer4 == null) {
        break missingId;
      }

      id = R.id.btnServer5;
      MaterialButton btnServer5 = ViewBindings.findChildViewById(rootView, id);
      if (btnServer5 == null) {
        break missingId;
      }

      id = R.id.btnServer6;
      MaterialButton btnServer6 = ViewBindings.findChildViewById(rootView, id);
      if (btnServer6 == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      // Found as a plain View, since only the nested binding keeps typed references to the
      // toolbar's children.
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      // Built before any card lookup, so the toolbar binding exists even when a later card check
      // fails.
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.llServer1;
      MaterialCardView llServer1 = ViewBindings.findChildViewById(rootView, id);
      if (llServer1 == null) {
        break missingId;
      }

      id = R.id.llServer2;
      MaterialCardView llServer2 = ViewBindings.findChildViewById(rootView, id);
      if (llServer2 == null) {
        break missingId;
      }

      id = R.id.llServer3;
      MaterialCardView llServer3 = ViewBindings.findChildViewById(rootView, id);
      if (llServer3 == null) {
        break missingId;
      }

      id = R.id.llServer4;
      MaterialCardView llServer4 = ViewBindings.findChildViewById(rootView, id);
      if (llServer4 == null) {
        break missingId;
      }

      id = R.id.llServer5;
      MaterialCardView llServer5 = ViewBindings.findChildViewById(rootView, id);
      if (llServer5 == null) {
        break missingId;
      }

      id = R.id.llServer6;
      MaterialCardView llServer6 = ViewBindings.findChildViewById(rootView, id);
      if (llServer6 == null) {
        break missingId;
      }

      // Cast of the root rather than a lookup; a root that is not a LinearLayout throws
      // ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.progressBarLayout;
      FrameLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      return new ActivityServersBinding((LinearLayout) rootView, btnServer1, btnServer2, btnServer3,
          btnServer4, btnServer5, btnServer6, binding_includedToolbar, llServer1, llServer2,
          llServer3, llServer4, llServer5, llServer6, main, progressBarLayout);
    }
    // id names the first failed lookup. For example, if all six buttons and the toolbar are found
    // but llServer4 is absent, id stays at R.id.llServer4. llServer5, llServer6 and
    // progressBarLayout are then never checked, and the message cites llServer4.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
