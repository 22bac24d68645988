/*
 * Binds one remote temperature sensor row: a LinearLayout with two glyph images and name,
 * temperature, humidity and offline texts. inflate builds the row and hands it to bind, which also
 * serves rows inflated elsewhere. bind resolves the six children in the order below, returns a
 * binding only when all exist, and otherwise throws with the missing id's resource name.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class RemoteTemperatureSensorViewHolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rtsGlyph;

  @NonNull
  public final AlarmTextView rtsHumidity;

  @NonNull
  public final ImageView rtsHumidityGlyph;

  @NonNull
  public final AlarmTextView rtsName;

  @NonNull
  public final AlarmTextView rtsOffline;

  @NonNull
  public final AlarmTextView rtsTemp;

  private RemoteTemperatureSensorViewHolderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rtsGlyph, @NonNull AlarmTextView rtsHumidity,
      @NonNull ImageView rtsHumidityGlyph, @NonNull AlarmTextView rtsName,
      @NonNull AlarmTextView rtsOffline, @NonNull AlarmTextView rtsTemp) {
    this.rootView = rootView;
    this.rtsGlyph = rtsGlyph;
    this.rtsHumidity = rtsHumidity;
    this.rtsHumidityGlyph = rtsHumidityGlyph;
    this.rtsName = rtsName;
    this.rtsOffline = rtsOffline;
    this.rtsTemp = rtsTemp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteTemperatureSensorViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params. attachToRoot is false so the row, not the parent, is
    // returned and bound.
    View root = inflater.inflate(R.layout.remote_temperature_sensor_view_holder, parent, false);
    if (attachToParent) {
      // The row is attached only on request, after inflation, so root still refers to the row.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteTemperatureSensorViewHolderBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups follow this order. If rts_glyph and rts_humidity are found but rts_humidity_glyph
      // is not, id ends as R.id.rts_humidity_glyph and rts_name, rts_offline and rts_temp are
      // skipped.
      id = R.id.rts_glyph;
      // The two glyphs are read as ImageView and the rest as AlarmTextView. The generic lookup
      // casts to the local's declared type, so a view of another class under one of these ids
      // throws ClassCastException.
      ImageView rtsGlyph = ViewBindings.findChildViewById(rootView, id);
      if (rtsGlyph == null) {
        break missingId;
      }

      id = R.id.rts_humidity;
      AlarmTextView rtsHumidity = ViewBindings.findChildViewById(rootView, id);
      if (rtsHumidity == null) {
        break missingId;
      }

      id = R.id.rts_humidity_glyph;
      ImageView rtsHumidityGlyph = ViewBindings.findChildViewById(rootView, id);
      if (rtsHumidityGlyph == null) {
        break missingId;
      }

      id = R.id.rts_name;
      AlarmTextView rtsName = ViewBindings.findChildViewById(rootView, id);
      if (rtsName == null) {
        break missingId;
      }

      id = R.id.rts_offline;
      AlarmTextView rtsOffline = ViewBindings.findChildViewById(rootView, id);
      if (rtsOffline == null) {
        break missingId;
      }

      id = R.id.rts_temp;
      AlarmTextView rtsTemp = ViewBindings.findChildViewById(rootView, id);
      if (rtsTemp == null) {
        break missingId;
      }

      // This is reached only after all six children exist. The root must be a LinearLayout or the
      // cast throws.
      return new RemoteTemperatureSensorViewHolderBinding((LinearLayout) rootView, rtsGlyph,
          rtsHumidity, rtsHumidityGlyph, rtsName, rtsOffline, rtsTemp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
