/*
 * Binds the schedule-settings root LinearLayout and wraps two of its included children, the
 * setpoints row and the type row, each in its own ThermostatSettingsTwoChoiceToggleItemBinding.
 * There is no inflate here: bind receives a view tree that is already built, finds each row by id
 * and binds it before moving to the next. Both wrappers exist only if both rows are found.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class ThermostatEditSchedulesSettingsFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatEditSchedulesSetpointsLayout;

    @NonNull
    public final ThermostatSettingsTwoChoiceToggleItemBinding thermostatEditSchedulesTypeLayout;

    private ThermostatEditSchedulesSettingsFragmentBinding(@NonNull LinearLayout rootView,
            @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatEditSchedulesSetpointsLayout,
            @NonNull ThermostatSettingsTwoChoiceToggleItemBinding thermostatEditSchedulesTypeLayout) {
        this.rootView = rootView;
        this.thermostatEditSchedulesSetpointsLayout = thermostatEditSchedulesSetpointsLayout;
        this.thermostatEditSchedulesTypeLayout = thermostatEditSchedulesTypeLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThermostatEditSchedulesSettingsFragmentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.thermostat_edit_schedules_setpoints_layout;
            // Looked up as a plain View because only the nested binding needs its concrete type.
            View thermostatEditSchedulesSetpointsLayout = ViewBindings.findChildViewById(rootView, id);
            if (thermostatEditSchedulesSetpointsLayout == null) {
                break missingId;
            }
            // The row is bound right after it is found, so any failure inside the nested bind
            // surfaces before the type row is looked up.
            ThermostatSettingsTwoChoiceToggleItemBinding binding_thermostatEditSchedulesSetpointsLayout = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatEditSchedulesSetpointsLayout);

            id = R.id.thermostat_edit_schedules_type_layout;
            View thermostatEditSchedulesTypeLayout = ViewBindings.findChildViewById(rootView, id);
            if (thermostatEditSchedulesTypeLayout == null) {
                break missingId;
            }
            // Uses the same binding class as the setpoints row, so the two rows share one
            // structure but get separate instances.
            ThermostatSettingsTwoChoiceToggleItemBinding binding_thermostatEditSchedulesTypeLayout = ThermostatSettingsTwoChoiceToggleItemBinding.bind(thermostatEditSchedulesTypeLayout);

            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new ThermostatEditSchedulesSettingsFragmentBinding((LinearLayout) rootView,
                    binding_thermostatEditSchedulesSetpointsLayout,
                    binding_thermostatEditSchedulesTypeLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
