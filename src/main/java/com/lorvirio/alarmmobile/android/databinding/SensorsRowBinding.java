/*
 * Binds a row laid out in a LinearLayout with a check box, a glyph image, a name and two status
 * texts. bind finds the five children in that order below the root and returns the binding when
 * all are present. Otherwise it throws a NullPointerException naming the first id that was not
 * found. No inflate method exists here, so rows must be inflated elsewhere and passed to bind.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SensorsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox sensorCheckBox;

  @NonNull
  public final ImageView sensorGlyph;

  @NonNull
  public final AlarmTextView sensorName;

  /**
   * Primary and secondary status are separate required views, so bind rejects a layout that has
   * only one of them.
   */
  @NonNull
  public final AlarmTextView sensorStatusPrimary;

  @NonNull
  public final AlarmTextView sensorStatusSecondary;

  private SensorsRowBinding(@NonNull LinearLayout rootView, @NonNull CheckBox sensorCheckBox,
      @NonNull ImageView sensorGlyph, @NonNull AlarmTextView sensorName,
      @NonNull AlarmTextView sensorStatusPrimary, @NonNull AlarmTextView sensorStatusSecondary) {
    this.rootView = rootView;
    this.sensorCheckBox = sensorCheckBox;
    this.sensorGlyph = sensorGlyph;
    this.sensorName = sensorName;
    this.sensorStatusPrimary = sensorStatusPrimary;
    this.sensorStatusSecondary = sensorStatusSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorsRowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Example: a row layout lacking only sensor_status_secondary passes the first four lookups and
    // breaks on the fifth, so the message names sensor_status_secondary.
    missingId: {
      id = R.id.sensor_check_box;
      CheckBox sensorCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (sensorCheckBox == null) {
        break missingId;
      }

      id = R.id.sensor_glyph;
      ImageView sensorGlyph = ViewBindings.findChildViewById(rootView, id);
      if (sensorGlyph == null) {
        break missingId;
      }

      id = R.id.sensor_name;
      AlarmTextView sensorName = ViewBindings.findChildViewById(rootView, id);
      if (sensorName == null) {
        break missingId;
      }

      id = R.id.sensor_status_primary;
      AlarmTextView sensorStatusPrimary = ViewBindings.findChildViewById(rootView, id);
      if (sensorStatusPrimary == null) {
        break missingId;
      }

      id = R.id.sensor_status_secondary;
      AlarmTextView sensorStatusSecondary = ViewBindings.findChildViewById(rootView, id);
      if (sensorStatusSecondary == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups, so a root of another type
      // fails with ClassCastException rather than the missing-id message.
      return new SensorsRowBinding((LinearLayout) rootView, sensorCheckBox, sensorGlyph, sensorName,
          sensorStatusPrimary, sensorStatusSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
