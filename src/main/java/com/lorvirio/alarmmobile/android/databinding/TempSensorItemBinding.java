/*
 * Binds a temperature sensor row: a ConstraintLayout root holding a checkbox, text views for the
 * current temperature and the name, and a type glyph. inflate builds the row from its layout and
 * passes the root to bind. bind can also be called on its own; it resolves the four children by id
 * and throws if any of them is absent. Each field keeps the same view object for the binding's
 * lifetime.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;

public final class TempSensorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrandedCheckBox brandedCheckBox;

  @NonNull
  public final AlarmTextView tempSensorCurrentTemperature;

  @NonNull
  public final AlarmTextView tempSensorName;

  @NonNull
  public final ImageView tempSensorTypeGlyph;

  private TempSensorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandedCheckBox brandedCheckBox,
      @NonNull AlarmTextView tempSensorCurrentTemperature, @NonNull AlarmTextView tempSensorName,
      @NonNull ImageView tempSensorTypeGlyph) {
    this.rootView = rootView;
    this.brandedCheckBox = brandedCheckBox;
    this.tempSensorCurrentTemperature = tempSensorCurrentTemperature;
    this.tempSensorName = tempSensorName;
    this.tempSensorTypeGlyph = tempSensorTypeGlyph;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempSensorItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the new row itself rather than parent. parent
    // is used here only to build layout params.
    View root = inflater.inflate(R.layout.temp_sensor_item, parent, false);
    // When attachToParent is true, the row joins parent before binding. bind then sees the same
    // tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempSensorItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id of that view when the block is left.
    int id;
    missingId: {
      // Lookups run in field order, and the first null ends the block, so later ids are not
      // searched.
      id = R.id.brandedCheckBox;
      BrandedCheckBox brandedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (brandedCheckBox == null) {
        break missingId;
      }

      id = R.id.temp_sensor_current_temperature;
      AlarmTextView tempSensorCurrentTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tempSensorCurrentTemperature == null) {
        break missingId;
      }

      id = R.id.temp_sensor_name;
      AlarmTextView tempSensorName = ViewBindings.findChildViewById(rootView, id);
      if (tempSensorName == null) {
        break missingId;
      }

      id = R.id.temp_sensor_type_glyph;
      ImageView tempSensorTypeGlyph = ViewBindings.findChildViewById(rootView, id);
      if (tempSensorTypeGlyph == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException when the row's root is not a ConstraintLayout.
      return new TempSensorItemBinding((ConstraintLayout) rootView, brandedCheckBox,
          tempSensorCurrentTemperature, tempSensorName, tempSensorTypeGlyph);
    }
    // For example, a layout lacking temp_sensor_name leaves id at R.id.temp_sensor_name, and the
    // exception message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
