/*
 * Binds the remote temperature sensors screen: a LinearLayout root with an averaging header and
 * description, then two sections, occupied and select, each made of a heading, a divider and a
 * LinearLayout list. inflate builds the tree from
 * R.layout.thermostat_remote_temperature_sensors_fragment and calls bind. bind resolves eight ids
 * in order and builds the instance only when none of them is missing. Nothing in this code adds
 * children to the two list fields.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ThermostatRemoteTemperatureSensorsFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AlarmTextView averagingEnabledDescription;

    @NonNull
    public final AlarmTextView averagingEnabledHeader;

    /**
     * Typed as plain View, so the divider may be any view class in the layout and no cast can fail
     * for it.
     */
    @NonNull
    public final View occupiedHeadingDivider;

    @NonNull
    public final AlarmTextView occupiedRemoteTempSensorsHeading;

    /**
     * Exposed as a LinearLayout so callers can add or remove child views on it directly.
     */
    @NonNull
    public final LinearLayout occupiedRemoteTempSensorsList;

    @NonNull
    public final View selectHeadingDivider;

    @NonNull
    public final AlarmTextView selectRemoteTempSensorsHeading;

    @NonNull
    public final LinearLayout selectRemoteTempSensorsList;

    /**
     * Private; reached only from bind after all eight views have been found.
     */
    private ThermostatRemoteTemperatureSensorsFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull AlarmTextView averagingEnabledDescription,
            @NonNull AlarmTextView averagingEnabledHeader, @NonNull View occupiedHeadingDivider,
            @NonNull AlarmTextView occupiedRemoteTempSensorsHeading,
            @NonNull LinearLayout occupiedRemoteTempSensorsList,
            @NonNull View selectHeadingDivider,
            @NonNull AlarmTextView selectRemoteTempSensorsHeading,
            @NonNull LinearLayout selectRemoteTempSensorsList) {
        this.rootView = rootView;
        this.averagingEnabledDescription = averagingEnabledDescription;
        this.averagingEnabledHeader = averagingEnabledHeader;
        this.occupiedHeadingDivider = occupiedHeadingDivider;
        this.occupiedRemoteTempSensorsHeading = occupiedRemoteTempSensorsHeading;
        this.occupiedRemoteTempSensorsList = occupiedRemoteTempSensorsList;
        this.selectHeadingDivider = selectHeadingDivider;
        this.selectRemoteTempSensorsHeading = selectRemoteTempSensorsHeading;
        this.selectRemoteTempSensorsList = selectRemoteTempSensorsList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThermostatRemoteTemperatureSensorsFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the fragment root, not parent, is returned and bound; parent
        // only contributes layout parameters here.
        View root = inflater.inflate(R.layout.thermostat_remote_temperature_sensors_fragment,
                parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThermostatRemoteTemperatureSensorsFragmentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Lookups follow alphabetical id order, with the occupied section checked before the
            // select section, so if both headings are missing,
            // occupied_remote_temp_sensors_heading is the name reported.
            id = R.id.averaging_enabled_description;
            AlarmTextView averagingEnabledDescription = ViewBindings.findChildViewById(rootView, id);
            if (averagingEnabledDescription == null) {
                break missingId;
            }

            id = R.id.averaging_enabled_header;
            AlarmTextView averagingEnabledHeader = ViewBindings.findChildViewById(rootView, id);
            if (averagingEnabledHeader == null) {
                break missingId;
            }

            id = R.id.occupied_heading_divider;
            // A view of any class with this id passes, so only its absence can fail this step.
            View occupiedHeadingDivider = ViewBindings.findChildViewById(rootView, id);
            if (occupiedHeadingDivider == null) {
                break missingId;
            }

            id = R.id.occupied_remote_temp_sensors_heading;
            AlarmTextView occupiedRemoteTempSensorsHeading = ViewBindings.findChildViewById(rootView, id);
            if (occupiedRemoteTempSensorsHeading == null) {
                break missingId;
            }

            id = R.id.occupied_remote_temp_sensors_list;
            LinearLayout occupiedRemoteTempSensorsList = ViewBindings.findChildViewById(rootView, id);
            if (occupiedRemoteTempSensorsList == null) {
                break missingId;
            }

            id = R.id.select_heading_divider;
            View selectHeadingDivider = ViewBindings.findChildViewById(rootView, id);
            if (selectHeadingDivider == null) {
                break missingId;
            }

            id = R.id.select_remote_temp_sensors_heading;
            AlarmTextView selectRemoteTempSensorsHeading = ViewBindings.findChildViewById(rootView, id);
            if (selectRemoteTempSensorsHeading == null) {
                break missingId;
            }

            id = R.id.select_remote_temp_sensors_list;
            LinearLayout selectRemoteTempSensorsList = ViewBindings.findChildViewById(rootView, id);
            if (selectRemoteTempSensorsList == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout and runs only after all eight lookups succeed.
            return new ThermostatRemoteTemperatureSensorsFragmentBinding((LinearLayout) rootView,
                    averagingEnabledDescription, averagingEnabledHeader, occupiedHeadingDivider,
                    occupiedRemoteTempSensorsHeading, occupiedRemoteTempSensorsList,
                    selectHeadingDivider, selectRemoteTempSensorsHeading,
                    selectRemoteTempSensorsList);
        }
        // id holds the id of the failed lookup, and getResourceName expands it to a name such as
        // package:id/select_heading_divider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
