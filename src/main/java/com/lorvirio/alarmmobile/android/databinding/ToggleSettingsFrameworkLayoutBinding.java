/*
 * Binds the toggle settings framework layout: a LinearLayout root containing a help text, a
 * setting name, a BrandedSwitch and an inner toggle LinearLayout. inflate builds the layout
 * without attaching it, adds it to parent on request, and calls bind. bind looks up the four
 * children in the order help text, setting name, switch, toggle layout. Only a full set of finds
 * reaches the private constructor, so every field of a returned binding is non-null; otherwise a
 * NullPointerException names the first id not found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;

public final class ToggleSettingsFrameworkLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView helpText;

  @NonNull
  public final AlarmTextView settingName;

  /**
   * Uses the same settings_switch id as ToggleSettingsLayoutBinding, so the two bindings look up
   * their switch under one resource name.
   */
  @NonNull
  public final BrandedSwitch settingsSwitch;

  /**
   * A LinearLayout found by id under the root; it is a separate object from rootView, although
   * both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout toggleLayout;

  private ToggleSettingsFrameworkLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView helpText, @NonNull AlarmTextView settingName,
      @NonNull BrandedSwitch settingsSwitch, @NonNull LinearLayout toggleLayout) {
    this.rootView = rootView;
    this.helpText = helpText;
    this.settingName = settingName;
    this.settingsSwitch = settingsSwitch;
    this.toggleLayout = toggleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToggleSettingsFrameworkLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated LinearLayout, not parent, is what bind receives and
    // casts.
    View root = inflater.inflate(R.layout.toggle_settings_framework_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToggleSettingsFrameworkLayoutBinding bind(@NonNull View rootView) {
    // Each required lookup breaks out with its id when the view is missing.
    int id;
    // If both the help text and the switch are absent, only help_text is reported, because the
    // block is left at the first failed lookup.
    missingId: {
      id = R.id.help_text;
      TextView helpText = ViewBindings.findChildViewById(rootView, id);
      if (helpText == null) {
        break missingId;
      }

      id = R.id.setting_name;
      AlarmTextView settingName = ViewBindings.findChildViewById(rootView, id);
      if (settingName == null) {
        break missingId;
      }

      id = R.id.settings_switch;
      BrandedSwitch settingsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (settingsSwitch == null) {
        break missingId;
      }

      id = R.id.toggle_layout;
      LinearLayout toggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toggleLayout == null) {
        break missingId;
      }

      // The cast runs after all four lookups; a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new ToggleSettingsFrameworkLayoutBinding((LinearLayout) rootView, helpText, settingName,
          settingsSwitch, toggleLayout);
    }
    // The message holds the full resource name of the last id assigned before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
