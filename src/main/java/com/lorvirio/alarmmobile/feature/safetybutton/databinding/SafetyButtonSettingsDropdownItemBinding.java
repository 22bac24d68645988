/*
 * Binds a settings row made of an icon, a label and a spinner for choosing a value. bind searches
 * beneath an already-inflated ConstraintLayout root for the three IDs in order. It returns a
 * binding holding typed references to them, or throws a NullPointerException naming the first ID
 * not found.
 */
package com.lorvirio.alarmmobile.feature.safetybutton.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;
import com.lorvirio.alarmmobile.feature.safetybutton.R;

public final class SafetyButtonSettingsDropdownItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RtlImageView settingsItemIcon;

  @NonNull
  public final AlarmTextView settingsItemLabel;

  /**
   * An AppCompatSpinner shows one selected item and opens a dropdown list. Its adapter and
   * listener are set by callers, not here.
   */
  @NonNull
  public final AppCompatSpinner settingsItemSpinner;

  private SafetyButtonSettingsDropdownItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RtlImageView settingsItemIcon, @NonNull AlarmTextView settingsItemLabel,
      @NonNull AppCompatSpinner settingsItemSpinner) {
    this.rootView = rootView;
    this.settingsItemIcon = settingsItemIcon;
    this.settingsItemLabel = settingsItemLabel;
    this.settingsItemSpinner = settingsItemSpinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyButtonSettingsDropdownItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.settings_item_icon;
      RtlImageView settingsItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemIcon == null) {
        break missingId;
      }

      id = R.id.settings_item_label;
      AlarmTextView settingsItemLabel = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemLabel == null) {
        break missingId;
      }

      id = R.id.settings_item_spinner;
      AppCompatSpinner settingsItemSpinner = ViewBindings.findChildViewById(rootView, id);
      if (settingsItemSpinner == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the row's root is not a ConstraintLayout.
      return new SafetyButtonSettingsDropdownItemBinding((ConstraintLayout) rootView,
          settingsItemIcon, settingsItemLabel, settingsItemSpinner);
    }
    // Example: if only the spinner is missing, the icon and label lookups succeed, and id is left
    // at R.id.settings_item_spinner, which getResourceName reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
