/*
 * Binds the redirect screen layout, a LinearLayout root with two TextViews, one held as
 * btnOpenNewApp and one as tvMessage. bind finds both under the root and builds the holder, and
 * both inflate overloads route through that same bind.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmelia.anime.R;

public final class ActivityRedirectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOpenNewApp;

  /**
   * Same LinearLayout object as rootView.
   */
  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private; only bind creates instances, after both lookups pass.
   */
  private ActivityRedirectBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOpenNewApp,
      @NonNull LinearLayout main, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.btnOpenNewApp = btnOpenNewApp;
    this.main = main;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedirectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedirectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand only when asked. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_redirect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedirectBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.btnOpenNewApp;
      TextView btnOpenNewApp = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenNewApp == null) {
        break missingId;
      }

      // Cast of the root itself; any other root type throws ClassCastException.
      LinearLayout main = (LinearLayout) rootView;

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new ActivityRedirectBinding((LinearLayout) rootView, btnOpenNewApp, main, tvMessage);
    }
    // id keeps the last ID tried. With btnOpenNewApp present and tvMessage absent, the message
    // carries the resource name of R.id.tvMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
