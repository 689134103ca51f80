/*
 * Binds the settings screen layout: a CoordinatorLayout root holding an included toolbar, seven
 * LinearLayout containers and six TextViews. bind resolves the views in alphabetical order of
 * field name, checking each for null before the next. The private constructor receives them in
 * that same order, and fields stay fixed once it returns. Both inflate overloads end in that
 * single bind call.
 */
package com.ixmelia.anime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixmelia.anime.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, typed as CoordinatorLayout, which getRoot returns as is.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout aboutContainer;

  @NonNull
  public final LinearLayout clearCacheContainer;

  @NonNull
  public final LinearLayout downloadPathContainer;

  /**
   * Nested toolbar binding made by LayoutToolbarBinding.bind from the view under included_toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding includedToolbar;

  @NonNull
  public final LinearLayout languageContainer;

  /**
   * Same CoordinatorLayout object as rootView.
   */
  @NonNull
  public final CoordinatorLayout main;

  @NonNull
  public final LinearLayout privacyPolicyContainer;

  @NonNull
  public final LinearLayout rotationContainer;

  @NonNull
  public final LinearLayout themeContainer;

  @NonNull
  public final TextView tvCacheValue;

  @NonNull
  public final TextView tvDownloadPathValue;

  @NonNull
  public final TextView tvLanguageValue;

  @NonNull
  public final TextView tvRotationValue;

  @NonNull
  public final TextView tvThemeValue;

  @NonNull
  public final TextView tvVersionValue;

  /**
   * Private and called only from bind. Among its thirteen LinearLayout and TextView parameters,
   * swapping two of the same type still compiles but wires the wrong view to a field.
   */
  private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout aboutContainer, @NonNull LinearLayout clearCacheContainer,
      @NonNull LinearLayout downloadPathContainer,
      @NonNull LayoutToolbarBinding includedToolbar, @NonNull LinearLayout languageContainer,
      @NonNull CoordinatorLayout main, @NonNull LinearLayout privacyPolicyContainer,
      @NonNull LinearLayout rotationContainer, @NonNull LinearLayout themeContainer,
      @NonNull TextView tvCacheValue, @NonNull TextView tvDownloadPathValue,
      @NonNull TextView tvLanguageValue, @NonNull TextView tvRotationValue,
      @NonNull TextView tvThemeValue, @NonNull TextView tvVersionValue) {
    this.rootView = rootView;
    this.aboutContainer = aboutContainer;
    this.clearCacheContainer = clearCacheContainer;
    this.downloadPathContainer = downloadPathContainer;
    this.includedToolbar = includedToolbar;
    this.languageContainer = languageContainer;
    this.main = main;
    this.privacyPolicyContainer = privacyPolicyContainer;
    this.rotationContainer = rotationContainer;
    this.themeContainer = themeContainer;
    this.tvCacheValue = tvCacheValue;
    this.tvDownloadPathValue = tvDownloadPathValue;
    this.tvLanguageValue = tvLanguageValue;
    this.tvRotationValue = tvRotationValue;
    this.tvThemeValue = tvThemeValue;
    this.tvVersionValue = tvVersionValue;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root itself. attachToParent true adds
    // it by hand and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view; a missing one ends in an exception naming its ID.
    int id;
    missingId: {
      // First of fourteen lookups. Each assigns id before searching, so a failure leaves id
      // pointing at the view just tried.
      id = R.id.aboutContainer;
      LinearLayout aboutContainer = ViewBindings.findChildViewById(rootView, id);
      if (aboutContainer == null) {
        break missingId;
      }

      id = R.id.clearCacheContainer;
      LinearLayout clearCacheContainer = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheContainer == null) {
        break missingId;
      }

      id = R.id.downloadPathContainer;
      LinearLayout downloadPathContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadPathContainer == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      // Kept as a plain View and wrapped by LayoutToolbarBinding.bind before the language row is
      // looked up.
      View includedToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includedToolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_includedToolbar = LayoutToolbarBinding.bind(includedToolbar);

      id = R.id.languageContainer;
      LinearLayout languageContainer = ViewBindings.findChildViewById(rootView, id);
      if (languageContainer == null) {
        break missingId;
      }

      // The root is cast, not searched; a root of another class throws ClassCastException here.
      CoordinatorLayout main = (CoordinatorLayout) rootView;

      id = R.id.privacyPolicyContainer;
      LinearLayout privacyPolicyContainer = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyContainer == null) {
        break missingId;
      }

      id = R.id.rotationContainer;
      LinearLayout rotationContainer = ViewBindings.findChildViewById(rootView, id);
      if (rotationContainer == null) {
        break missingId;
      }

      id = R.id.themeContainer;
      LinearLayout themeContainer = ViewBindings.findChildViewById(rootView, id);
      if (themeContainer == null) {
        break missingId;
      }

      id = R.id.tvCacheValue;
      TextView tvCacheValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCacheValue == null) {
        break missingId;
      }

      id = R.id.tvDownloadPathValue;
      TextView tvDownloadPathValue = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPathValue == null) {
        break missingId;
      }

      id = R.id.tvLanguageValue;
      TextView tvLanguageValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageValue == null) {
        break missingId;
      }

      id = R.id.tvRotationValue;
      TextView tvRotationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRotationValue == null) {
        break missingId;
      }

      id = R.id.tvThemeValue;
      TextView tvThemeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvThemeValue == null) {
        break missingId;
      }

      id = R.id.tvVersionValue;
      // Last lookup; if it fails after the thirteen before it succeeded, id is
      // R.id.tvVersionValue.
      TextView tvVersionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionValue == null) {
        break missingId;
      }

      return new ActivitySettingsBinding((CoordinatorLayout) rootView, aboutContainer,
          clearCacheContainer, downloadPathContainer, binding_includedToolbar, languageContainer,
          main, privacyPolicyContainer, rotationContainer, themeContainer, tvCacheValue,
          tvDownloadPathValue, tvLanguageValue, tvRotationValue, tvThemeValue, tvVersionValue);
    }
    // id names the first view that could not be found. For example, it is R.id.themeContainer when
    // the first seven lookups pass. getResourceName turns it into a package:id/entry string for
    // the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
