/*
 * Binds the toggle settings layout, a LinearLayout root holding a title, a subtitle and a
 * BrandedSwitch. inflate builds the layout, adds it to parent on request, and calls bind. bind
 * checks subtitle, switch, then title, which is alphabetical order of their ids, and stops at the
 * first absent one with a NullPointerException naming it. Once bind returns, all three fields are
 * non-null and fixed.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;

public final class ToggleSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AlarmTextView settingsSubtitle;

  @NonNull
  public final BrandedSwitch settingsSwitch;

  @NonNull
  public final AlarmTextView settingsTitle;

  private ToggleSettingsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AlarmTextView settingsSubtitle, @NonNull BrandedSwitch settingsSwitch,
      @NonNull AlarmTextView settingsTitle) {
    this.rootView = rootView;
    this.settingsSubtitle = settingsSubtitle;
    this.settingsSwitch = settingsSwitch;
    this.settingsTitle = settingsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleSettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own LinearLayout, which bind then
    // treats as the root.
    View root = inflater.inflate(R.layout.toggle_settings_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleSettingsLayoutBinding bind(@NonNull View rootView) {
    // Each required lookup breaks out with its id when the view is missing.
    int id;
    // With the title missing but the subtitle and switch present, id ends as settings_title, so
    // the message names only the title.
    missingId: {
      id = R.id.settings_subtitle;
      AlarmTextView settingsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsSubtitle == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      BrandedSwitch settingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      id = R.id.settings_title;
      AlarmTextView settingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingsTitle == null) {
        break missingId;
      }

      // The cast runs after all three lookups; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new ToggleSettingsLayoutBinding((LinearLayout) rootView, settingsSubtitle,
          settingsSwitch, settingsTitle);
    }
    // Converts the last id tried into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
