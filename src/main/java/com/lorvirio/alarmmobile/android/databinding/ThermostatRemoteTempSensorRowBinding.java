/*
 * Binds one remote temperature sensor row: a ConstraintLayout root holding a check box, name,
 * temperature and humidity texts, two glyph images and a horizontal guideline. inflate creates the
 * row from R.layout.thermostat_remote_temp_sensor_row and passes it to bind. bind resolves seven
 * ids in order and constructs the binding only after all of them are found, so every field is set.
 * Each call to inflate yields a new row with its own binding, so several rows can be bound and
 * used at once.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.commonui.view.BrandedCheckBox;

public final class ThermostatRemoteTempSensorRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BrandedCheckBox tempSensorCheckBox;

    /**
     * A Guideline is a non-drawing positioning helper of ConstraintLayout, yet it is still
     * required here: if it is removed from the layout, bind throws just as it does for a visible
     * child.
     */
    @NonNull
    public final Guideline tempSensorHorizontalGuideline;

    @NonNull
    public final AlarmTextView tempSensorHumidity;

    @NonNull
    public final ImageView tempSensorHumidityGlyph;

    @NonNull
    public final AlarmTextView tempSensorName;

    @NonNull
    public final ImageView tempSensorStatusGlyph;

    @NonNull
    public final AlarmTextView tempSensorTemp;

    private ThermostatRemoteTempSensorRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull BrandedCheckBox tempSensorCheckBox,
            @NonNull Guideline tempSensorHorizontalGuideline,
            @NonNull AlarmTextView tempSensorHumidity,
            @NonNull ImageView tempSensorHumidityGlyph, @NonNull AlarmTextView tempSensorName,
            @NonNull ImageView tempSensorStatusGlyph, @NonNull AlarmTextView tempSensorTemp) {
        this.rootView = rootView;
        this.tempSensorCheckBox = tempSensorCheckBox;
        this.tempSensorHorizontalGuideline = tempSensorHorizontalGuideline;
        this.tempSensorHumidity = tempSensorHumidity;
        this.tempSensorHumidityGlyph = tempSensorHumidityGlyph;
        this.tempSensorName = tempSensorName;
        this.tempSensorStatusGlyph = tempSensorStatusGlyph;
        this.tempSensorTemp = tempSensorTemp;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThermostatRemoteTempSensorRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the row layout parameters from parent
        // without adding it, and makes inflate return the row itself rather than parent.
        View root = inflater.inflate(R.layout.thermostat_remote_temp_sensor_row, parent, false);
        if (attachToParent) {
            // Taken only when attachToParent is true, which requires a non-null parent; the row is
            // appended after any existing children.
            parent.addView(root);
        }
        // bind runs after the optional attach, so a failed lookup leaves the row already inside
        // parent.
        return bind(root);
    }

    @NonNull
    public static ThermostatRemoteTempSensorRowBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.temp_sensor_check_box;
            // The assignment is typed, so if the view under this id is not a BrandedCheckBox, a
            // ClassCastException is thrown here instead of the missing-view error.
            BrandedCheckBox tempSensorCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (tempSensorCheckBox == null) {
                break missingId;
            }

            id = R.id.temp_sensor_horizontal_guideline;
            Guideline tempSensorHorizontalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (tempSensorHorizontalGuideline == null) {
                break missingId;
            }

            id = R.id.temp_sensor_humidity;
            AlarmTextView tempSensorHumidity = ViewBindings.findChildViewById(rootView, id);
            if (tempSensorHumidity == null) {
                break missingId;
            }

            id = R.id.temp_sensor_humidity_glyph;
            ImageView tempSensorHumidityGlyph = ViewBindings.findChildViewById(rootView, id);
            if (tempSensorHumidityGlyph == null) {
                break missingId;
            }

            id = R.id.temp_sensor_name;
            AlarmTextView tempSensorName = ViewBindings.findChildViewById(rootView, id);
            if (tempSensorName == null) {
                break missingId;
            }

            id = R.id.temp_sensor_status_glyph;
            ImageView tempSensorStatusGlyph = ViewBindings.findChildViewById(rootView, id);
            if (tempSensorStatusGlyph == null) {
                break missingId;
            }

            id = R.id.temp_sensor_temp;
            AlarmTextView tempSensorTemp = ViewBindings.findChildViewById(rootView, id);
            if (tempSensorTemp == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ThermostatRemoteTempSensorRowBinding((ConstraintLayout) rootView,
                    tempSensorCheckBox, tempSensorHorizontalGuideline, tempSensorHumidity,
                    tempSensorHumidityGlyph, tempSensorName, tempSensorStatusGlyph, tempSensorTemp);
        }
        // Turns the numeric id into a readable name such as package:id/temp_sensor_name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
