/*
 * Gives typed access to the views of the humidity control settings layout: an on/off switch,
 * minimum and maximum setpoint checkboxes, a range seek bar, a header, and a note. Its FrameLayout
 * root is also exposed as humidityControlLayout. bind runs on an already inflated view. It looks
 * up the child views by id, takes humidityControlLayout by casting the root partway through, and
 * passes everything to the private constructor. The first lookup that finds nothing ends binding
 * with a NullPointerException that names that id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.RangeSeekBar;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch;

public final class ThermostatSettingsHumidityControlSettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Looked up by id under the root. The two setpoint checkboxes are separate fields, so bind does
   * not check that they sit inside this layout.
   */
  @NonNull
  public final LinearLayout humidityCheckboxLayout;

  @NonNull
  public final BrandedCheckBox humidityCheckboxMaximumSetpoint;

  @NonNull
  public final BrandedCheckBox humidityCheckboxMinimumSetpoint;

  /**
   * Same object as rootView. bind assigns it from a cast of the root, not from an id lookup.
   */
  @NonNull
  public final FrameLayout humidityControlLayout;

  @NonNull
  public final AlarmTextView humidityControlNote;

  @NonNull
  public final AlarmTextView humiditySetpointHeaderText;

  @NonNull
  public final BrandedSwitch humidityToggleSwitch;

  @NonNull
  public final RangeSeekBar thermostatHumidityRangeSeekbar;

  /**
   * Private, so only bind builds instances, and it does so only once all seven lookups have
   * returned views.
   */
  private ThermostatSettingsHumidityControlSettingsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout humidityCheckboxLayout,
      @NonNull BrandedCheckBox humidityCheckboxMaximumSetpoint,
      @NonNull BrandedCheckBox humidityCheckboxMinimumSetpoint,
      @NonNull FrameLayout humidityControlLayout, @NonNull AlarmTextView humidityControlNote,
      @NonNull AlarmTextView humiditySetpointHeaderText,
      @NonNull BrandedSwitch humidityToggleSwitch,
      @NonNull RangeSeekBar thermostatHumidityRangeSeekbar) {
    this.rootView = rootView;
    this.humidityCheckboxLayout = humidityCheckboxLayout;
    this.humidityCheckboxMaximumSetpoint = humidityCheckboxMaximumSetpoint;
    this.humidityCheckboxMinimumSetpoint = humidityCheckboxMinimumSetpoint;
    this.humidityControlLayout = humidityControlLayout;
    this.humidityControlNote = humidityControlNote;
    this.humiditySetpointHeaderText = humiditySetpointHeaderText;
    this.humidityToggleSwitch = humidityToggleSwitch;
    this.thermostatHumidityRangeSeekbar = thermostatHumidityRangeSeekbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThermostatSettingsHumidityControlSettingsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Lookups run top to bottom, and the first null one breaks out with its id. For example, a
    // layout missing humidity_control_note reports R.id.humidity_control_note, and the switch and
    // seek bar after it are not searched.
    missingId: {
      id = R.id.humidity_checkbox_layout;
      LinearLayout humidityCheckboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (humidityCheckboxLayout == null) {
        break missingId;
      }

      id = R.id.humidity_checkbox_maximum_setpoint;
      // The generic result is cast to BrandedCheckBox on assignment, so an id on a plain view
      // class throws ClassCastException here instead of the missing-view error.
      BrandedCheckBox humidityCheckboxMaximumSetpoint = ViewBindings.findChildViewById(rootView, id);
      if (humidityCheckboxMaximumSetpoint == null) {
        break missingId;
      }

      id = R.id.humidity_checkbox_minimum_setpoint;
      BrandedCheckBox humidityCheckboxMinimumSetpoint = ViewBindings.findChildViewById(rootView, id);
      if (humidityCheckboxMinimumSetpoint == null) {
        break missingId;
      }

      // The root is cast here, after the three checkbox lookups and before the rest. A
      // non-FrameLayout root therefore throws ClassCastException only when those three views
      // exist, and any view missing later goes unreported.
      FrameLayout humidityControlLayout = (FrameLayout) rootView;

      id = R.id.humidity_control_note;
      AlarmTextView humidityControlNote = ViewBindings.findChildViewById(rootView, id);
      if (humidityControlNote == null) {
        break missingId;
      }

      id = R.id.humidity_setpoint_header_text;
      AlarmTextView humiditySetpointHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (humiditySetpointHeaderText == null) {
        break missingId;
      }

      id = R.id.humidity_toggle_switch;
      BrandedSwitch humidityToggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (humidityToggleSwitch == null) {
        break missingId;
      }

      id = R.id.thermostat_humidity_range_seekbar;
      // RangeSeekBar is the app's own class, and the lookup only checks that a view with this id
      // exists and can be assigned to that type.
      RangeSeekBar thermostatHumidityRangeSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (thermostatHumidityRangeSeekbar == null) {
        break missingId;
      }

      // The root is cast again for the private rootView field. That cast cannot fail, because the
      // earlier cast has already succeeded.
      return new ThermostatSettingsHumidityControlSettingsLayoutBinding((FrameLayout) rootView,
          humidityCheckboxLayout, humidityCheckboxMaximumSetpoint, humidityCheckboxMinimumSetpoint,
          humidityControlLayout, humidityControlNote, humiditySetpointHeaderText,
          humidityToggleSwitch, thermostatHumidityRangeSeekbar);
    }
    // The break leaves id on the view that was not found, and getResourceName turns it into a
    // readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
