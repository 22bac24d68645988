/*
 * Wraps the device controls switch row: inflate creates the view tree and passes it to bind, which
 * requires one child, switch_row, and fails with its resource name if it is absent. The root must
 * be a FrameLayout, because bind casts it without checking.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.AlarmSubtitleRowView;

public final class DeviceControlsSettingsSwitchRowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AlarmSubtitleRowView switchRow;

  private DeviceControlsSettingsSwitchRowBinding(@NonNull FrameLayout rootView,
      @NonNull AlarmSubtitleRowView switchRow) {
    this.rootView = rootView;
    this.switchRow = switchRow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceControlsSettingsSwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the parent's layout params but leaves adding the
    // view to the check below, which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.device_controls_settings_switch_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceControlsSettingsSwitchRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so every missing-view failure from this class reports switch_row.
      id = R.id.switch_row;
      AlarmSubtitleRowView switchRow = ViewBindings.findChildViewById(rootView, id);
      if (switchRow == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after switch_row was found, so a wrong root class
      // shows up as a ClassCastException, not as a missing-id error.
      return new DeviceControlsSettingsSwitchRowBinding((FrameLayout) rootView, switchRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
