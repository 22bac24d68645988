/*
 * Holds typed references to the views of the device controls settings row so callers avoid
 * repeated lookups. inflate builds the view tree from the layout resource and hands it to bind.
 * bind looks up each required child by id and either builds the binding or throws, naming the
 * first id it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class DeviceControlsSettingsRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of searching its children for it.
   */
  @NonNull
  public final ConstraintLayout deviceControlsSettingsRow;

  @NonNull
  public final AlarmTextView enabled;

  @NonNull
  public final RtlImageView rowArrow;

  @NonNull
  public final AlarmTextView systemName;

  private DeviceControlsSettingsRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout deviceControlsSettingsRow, @NonNull AlarmTextView enabled,
      @NonNull RtlImageView rowArrow, @NonNull AlarmTextView systemName) {
    this.rootView = rootView;
    this.deviceControlsSettingsRow = deviceControlsSettingsRow;
    this.enabled = enabled;
    this.rowArrow = rowArrow;
    this.systemName = systemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceControlsSettingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while false leaves attaching to
    // the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.device_controls_settings_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceControlsSettingsRowBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so a break out of this labeled block
    // reaches the throw with the id that failed; the checks stop at the first miss.
    missingId: {
      ConstraintLayout deviceControlsSettingsRow = (ConstraintLayout) rootView;

      id = R.id.enabled;
      AlarmTextView enabled = ViewBindings.findChildViewById(rootView, id);
      if (enabled == null) {
        break missingId;
      }

      id = R.id.row_arrow;
      RtlImageView rowArrow = ViewBindings.findChildViewById(rootView, id);
      if (rowArrow == null) {
        break missingId;
      }

      id = R.id.system_name;
      AlarmTextView systemName = ViewBindings.findChildViewById(rootView, id);
      if (systemName == null) {
        break missingId;
      }

      return new DeviceControlsSettingsRowBinding((ConstraintLayout) rootView,
          deviceControlsSettingsRow, enabled, rowArrow, systemName);
    }
    // For example, if enabled is found but row_arrow is not, id is still R.id.row_arrow here and
    // the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
