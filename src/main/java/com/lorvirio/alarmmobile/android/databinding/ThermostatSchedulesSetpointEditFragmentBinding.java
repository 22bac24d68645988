/*
 * Binds a setpoint editing screen whose root is a ScrollView, exposing its paired sensor list,
 * text and icon views, a warning group and two nested controller bindings. bind checks each child
 * id in order. For the cool and heat controller ids, it first finds the included root view, then
 * hands it to the controller binding's own bind and stores the resulting objects instead of raw
 * views. Any missing id ends with a NullPointerException, so a returned instance always has every
 * field filled.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class ThermostatSchedulesSetpointEditFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final RecyclerView pairedTempSensorsRecyclerView;

  @NonNull
  public final RtlImageView scheduleTypeIcon;

  @NonNull
  public final AlarmTextView setSetpointsFlavorText;

  /**
   * Group whose visibility applies to the warning views it references, so the warning can be shown
   * or hidden as one unit.
   */
  @NonNull
  public final Group setpointWarningMessage;

  @NonNull
  public final AlarmTextView setpointWarningText;

  @NonNull
  public final AlarmTextView tempSensorFlavorText;

  /**
   * A nested binding object, not a View: the cool controller's children are reached through its
   * fields, and its root through getRoot.
   */
  @NonNull
  public final ThermostatSchedulesSetpointControllerLayoutBinding thermostatCoolSetpointController;

  /**
   * Same binding class as the cool controller, but a separate instance over the heat controller's
   * own subtree.
   */
  @NonNull
  public final ThermostatSchedulesSetpointControllerLayoutBinding thermostatHeatSetpointController;

  @NonNull
  public final RtlImageView warningMessageInfoGlyph;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View warningMessageRoundedRectangle;

  /**
   * Private; receives the two controller bindings that the nested bind calls have already built.
   */
  private ThermostatSchedulesSetpointEditFragmentBinding(@NonNull ScrollView rootView,
      @NonNull RecyclerView pairedTempSensorsRecyclerView,
      @NonNull RtlImageView scheduleTypeIcon,
      @NonNull AlarmTextView setSetpointsFlavorText, @NonNull Group setpointWarningMessage,
      @NonNull AlarmTextView setpointWarningText, @NonNull AlarmTextView tempSensorFlavorText,
      @NonNull ThermostatSchedulesSetpointControllerLayoutBinding thermostatCoolSetpointController,
      @NonNull ThermostatSchedulesSetpointControllerLayoutBinding thermostatHeatSetpointController,
      @NonNull RtlImageView warningMessageInfoGlyph,
      @NonNull View warningMessageRoundedRectangle) {
    this.rootView = rootView;
    this.pairedTempSensorsRecyclerView = pairedTempSensorsRecyclerView;
    this.scheduleTypeIcon = scheduleTypeIcon;
    this.setSetpointsFlavorText = setSetpointsFlavorText;
    this.setpointWarningMessage = setpointWarningMessage;
    this.setpointWarningText = setpointWarningText;
    this.tempSensorFlavorText = tempSensorFlavorText;
    this.thermostatCoolSetpointController = thermostatCoolSetpointController;
    this.thermostatHeatSetpointController = thermostatHeatSetpointController;
    this.warningMessageInfoGlyph = warningMessageInfoGlyph;
    this.warningMessageRoundedRectangle = warningMessageRoundedRectangle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Checks ids in field order; a failure inside a nested controller is reported by that
   * controller's bind, not by the block below.
   */
  @NonNull
  public static ThermostatSchedulesSetpointEditFragmentBinding bind(@NonNull View rootView) {
    // Every failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.paired_temp_sensors_recycler_view;
      RecyclerView pairedTempSensorsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pairedTempSensorsRecyclerView == null) {
        break missingId;
      }

      id = R.id.schedule_type_icon;
      RtlImageView scheduleTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTypeIcon == null) {
        break missingId;
      }

      id = R.id.set_setpoints_flavor_text;
      AlarmTextView setSetpointsFlavorText = ViewBindings.findChildViewById(rootView, id);
      if (setSetpointsFlavorText == null) {
        break missingId;
      }

      id = R.id.setpoint_warning_message;
      Group setpointWarningMessage = ViewBindings.findChildViewById(rootView, id);
      if (setpointWarningMessage == null) {
        break missingId;
      }

      id = R.id.setpoint_warning_text;
      AlarmTextView setpointWarningText = ViewBindings.findChildViewById(rootView, id);
      if (setpointWarningText == null) {
        break missingId;
      }

      id = R.id.temp_sensor_flavor_text;
      AlarmTextView tempSensorFlavorText = ViewBindings.findChildViewById(rootView, id);
      if (tempSensorFlavorText == null) {
        break missingId;
      }

      id = R.id.thermostat_cool_setpoint_controller;
      // Found as a plain View because only its root is needed here; the typed children come from
      // the nested bind that follows.
      View thermostatCoolSetpointController = ViewBindings.findChildViewById(rootView, id);
      if (thermostatCoolSetpointController == null) {
        break missingId;
      }
      // If this included layout lacks a child, such as temperature_setpoint, the nested bind
      // throws its own NullPointerException naming that id. That exception leaves this method
      // directly without going through the missingId break, and the heat controller is never
      // checked.
      ThermostatSchedulesSetpointControllerLayoutBinding binding_thermostatCoolSetpointController = ThermostatSchedulesSetpointControllerLayoutBinding.bind(thermostatCoolSetpointController);

      id = R.id.thermostat_heat_setpoint_controller;
      View thermostatHeatSetpointController = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHeatSetpointController == null) {
        break missingId;
      }
      // Runs only after the cool controller fully succeeded. Because the nested bind searches only
      // under this view, the shared child ids do not clash with the cool controller's.
      ThermostatSchedulesSetpointControllerLayoutBinding binding_thermostatHeatSetpointController = ThermostatSchedulesSetpointControllerLayoutBinding.bind(thermostatHeatSetpointController);

      id = R.id.warning_message_info_glyph;
      RtlImageView warningMessageInfoGlyph = ViewBindings.findChildViewById(rootView, id);
      if (warningMessageInfoGlyph == null) {
        break missingId;
      }

      id = R.id.warning_message_rounded_rectangle;
      View warningMessageRoundedRectangle = ViewBindings.findChildViewById(rootView, id);
      if (warningMessageRoundedRectangle == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the root is some other type; the two
      // controller arguments are binding objects, matching their fields.
      return new ThermostatSchedulesSetpointEditFragmentBinding((ScrollView) rootView,
          pairedTempSensorsRecyclerView, scheduleTypeIcon, setSetpointsFlavorText,
          setpointWarningMessage, setpointWarningText, tempSensorFlavorText,
          binding_thermostatCoolSetpointController, binding_thermostatHeatSetpointController,
          warningMessageInfoGlyph, warningMessageRoundedRectangle);
    }
    // id still holds the first id that was not found. A missing view inside a controller never
    // reaches here, because that failure throws inside the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
