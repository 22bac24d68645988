/*
 * Binds the per-system device controls settings screen, holding ten typed children under a
 * ConstraintLayout root. These are texts, a progress bar, a RecyclerView of device types, a
 * switch, and a plain view used as an accessibility group. The caller inflates the layout and
 * calls bind, which looks up every id in alphabetical field order and builds the object only when
 * all are found. The first null lookup ends the labeled block, and the id left behind names the
 * child in the thrown NullPointerException.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;

public final class DeviceControlsSettingsDetailsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedProgressBar availableDevicesProgressBar;

  @NonNull
  public final AlarmTextView controlDevicesText;

  @NonNull
  public final RecyclerView deviceTypes;

  @NonNull
  public final AlarmTextView msaLimitText;

  @NonNull
  public final AlarmTextView noSupportedDevices;

  @NonNull
  public final AlarmTextView passcodeDisclaimer;

  /**
   * The switch is resolved by id like the texts; no state is read or set on it during binding.
   */
  @NonNull
  public final BrandedSwitch rowSwitch;

  @NonNull
  public final AlarmTextView settingSubHeader;

  /**
   * Declared as a plain View, so bind accepts any view type under that id and only checks that it
   * is present.
   */
  @NonNull
  public final View switchAccessibilityGroup;

  @NonNull
  public final AlarmTextView systemName;

  /**
   * Takes the root plus ten children in a fixed order. bind passes them by position, so any
   * reordering of parameters here must be matched in the call below.
   */
  private DeviceControlsSettingsDetailsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedProgressBar availableDevicesProgressBar,
      @NonNull AlarmTextView controlDevicesText, @NonNull RecyclerView deviceTypes,
      @NonNull AlarmTextView msaLimitText, @NonNull AlarmTextView noSupportedDevices,
      @NonNull AlarmTextView passcodeDisclaimer, @NonNull BrandedSwitch rowSwitch,
      @NonNull AlarmTextView settingSubHeader, @NonNull View switchAccessibilityGroup,
      @NonNull AlarmTextView systemName) {
    this.rootView = rootView;
    this.availableDevicesProgressBar = availableDevicesProgressBar;
    this.controlDevicesText = controlDevicesText;
    this.deviceTypes = deviceTypes;
    this.msaLimitText = msaLimitText;
    this.noSupportedDevices = noSupportedDevices;
    this.passcodeDisclaimer = passcodeDisclaimer;
    this.rowSwitch = rowSwitch;
    this.settingSubHeader = settingSubHeader;
    this.switchAccessibilityGroup = switchAccessibilityGroup;
    this.systemName = systemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceControlsSettingsDetailsFragmentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below.
    int id;
    // All ten lookups must succeed; one absent child, wherever it sits, prevents the binding from
    // being built at all.
    missingId: {
      id = R.id.available_devices_progress_bar;
      BrandedProgressBar availableDevicesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (availableDevicesProgressBar == null) {
        break missingId;
      }

      id = R.id.control_devices_text;
      AlarmTextView controlDevicesText = ViewBindings.findChildViewById(rootView, id);
      if (controlDevicesText == null) {
        break missingId;
      }

      id = R.id.device_types;
      // The RecyclerView is bound as a view only; bind sets no adapter or layout manager on it.
      RecyclerView deviceTypes = ViewBindings.findChildViewById(rootView, id);
      if (deviceTypes == null) {
        break missingId;
      }

      id = R.id.msa_limit_text;
      AlarmTextView msaLimitText = ViewBindings.findChildViewById(rootView, id);
      if (msaLimitText == null) {
        break missingId;
      }

      id = R.id.no_supported_devices;
      AlarmTextView noSupportedDevices = ViewBindings.findChildViewById(rootView, id);
      if (noSupportedDevices == null) {
        break missingId;
      }

      id = R.id.passcode_disclaimer;
      AlarmTextView passcodeDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (passcodeDisclaimer == null) {
        break missingId;
      }

      id = R.id.row_switch;
      BrandedSwitch rowSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rowSwitch == null) {
        break missingId;
      }

      id = R.id.setting_sub_header;
      AlarmTextView settingSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (settingSubHeader == null) {
        break missingId;
      }

      id = R.id.switch_accessibility_group;
      // Looked up as a View, so no cast to a narrower widget type happens for this child.
      View switchAccessibilityGroup = ViewBindings.findChildViewById(rootView, id);
      if (switchAccessibilityGroup == null) {
        break missingId;
      }

      id = R.id.system_name;
      AlarmTextView systemName = ViewBindings.findChildViewById(rootView, id);
      if (systemName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every child lookup has passed.
      return new DeviceControlsSettingsDetailsFragmentBinding((ConstraintLayout) rootView,
          availableDevicesProgressBar, controlDevicesText, deviceTypes, msaLimitText,
          noSupportedDevices, passcodeDisclaimer, rowSwitch, settingSubHeader,
          switchAccessibilityGroup, systemName);
    }
    // For example, if row_switch is missing, seven ids have been tried when the break happens. The
    // message reports row_switch and not any id that would have been checked later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
