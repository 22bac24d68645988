/*
 * Binds a small setpoint controller layout rooted in a ConstraintLayout: an icon, a temperature
 * text between down and up chevron images, and an action text. bind looks up the five children in
 * field order and builds the object only if all of them are present; otherwise it throws, naming
 * the first missing id. The setpoint edit binding calls this bind once for each included
 * controller, so each instance covers its own subtree.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class ThermostatSchedulesSetpointControllerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView setpointTypeIcon;

  @NonNull
  public final RtlImageView temperatureDownChevron;

  @NonNull
  public final AlarmTextView temperatureSetpoint;

  @NonNull
  public final RtlImageView temperatureUpChevron;

  @NonNull
  public final AlarmTextView whenSetpointTypeActionText;

  /**
   * Private; only bind in this class constructs it, after every lookup has passed.
   */
  private ThermostatSchedulesSetpointControllerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView setpointTypeIcon, @NonNull RtlImageView temperatureDownChevron,
      @NonNull AlarmTextView temperatureSetpoint, @NonNull RtlImageView temperatureUpChevron,
      @NonNull AlarmTextView whenSetpointTypeActionText) {
    this.rootView = rootView;
    this.setpointTypeIcon = setpointTypeIcon;
    this.temperatureDownChevron = temperatureDownChevron;
    this.temperatureSetpoint = temperatureSetpoint;
    this.temperatureUpChevron = temperatureUpChevron;
    this.whenSetpointTypeActionText = whenSetpointTypeActionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Searches only beneath the view passed in. Given an included controller root, ids like
   * temperature_setpoint therefore resolve inside that controller, even though another controller
   * on the same screen uses the same ids.
   */
  @NonNull
  public static ThermostatSchedulesSetpointControllerLayoutBinding bind(@NonNull View rootView) {
    // Every failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.setpoint_type_icon;
      ImageView setpointTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (setpointTypeIcon == null) {
        break missingId;
      }

      id = R.id.temperature_down_chevron;
      RtlImageView temperatureDownChevron = ViewBindings.findChildViewById(rootView, id);
      if (temperatureDownChevron == null) {
        break missingId;
      }

      id = R.id.temperature_setpoint;
      AlarmTextView temperatureSetpoint = ViewBindings.findChildViewById(rootView, id);
      if (temperatureSetpoint == null) {
        break missingId;
      }

      id = R.id.temperature_up_chevron;
      RtlImageView temperatureUpChevron = ViewBindings.findChildViewById(rootView, id);
      if (temperatureUpChevron == null) {
        break missingId;
      }

      id = R.id.when_setpoint_type_action_text;
      AlarmTextView whenSetpointTypeActionText = ViewBindings.findChildViewById(rootView, id);
      if (whenSetpointTypeActionText == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new ThermostatSchedulesSetpointControllerLayoutBinding((ConstraintLayout) rootView,
          setpointTypeIcon, temperatureDownChevron, temperatureSetpoint, temperatureUpChevron,
          whenSetpointTypeActionText);
    }
    // Runs only after a break. For example, a missing up chevron leaves id at
    // R.id.temperature_up_chevron, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
