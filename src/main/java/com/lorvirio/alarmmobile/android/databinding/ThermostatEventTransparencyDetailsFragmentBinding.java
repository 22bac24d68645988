/*
 * Gives typed access to the event transparency details screen: a ScrollView root plus six
 * descendants, among them a title, description and icon, a settings button and a message line.
 * bind is the only way to build an instance. It resolves the six ids in a fixed order and calls
 * the private constructor only once all are present, so every public field is non-null. The first
 * absent id aborts with a NullPointerException that names it, and a root that is not a ScrollView
 * fails at the cast.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.ActionButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ThermostatEventTransparencyDetailsFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    /**
     * ActionButton and AlarmTextView are app view types; a view with this id but a different class
     * fails the typed assignment in bind.
     */
    @NonNull
    public final ActionButton temperatureSettingsButton;

    @NonNull
    public final AlarmTextView temperatureSettingsFlairMessage;

    @NonNull
    public final TextView thermostatEventTransparencyDesc;

    @NonNull
    public final ImageView thermostatEventTransparencyIcon;

    @NonNull
    public final LinearLayout thermostatEventTransparencyLayout;

    @NonNull
    public final TextView thermostatEventTransparencyTitle;

    /**
     * Stores references only and does no checks of its own, relying on bind to pass non-null
     * views.
     */
    private ThermostatEventTransparencyDetailsFragmentBinding(@NonNull ScrollView rootView,
            @NonNull ActionButton temperatureSettingsButton,
            @NonNull AlarmTextView temperatureSettingsFlairMessage,
            @NonNull TextView thermostatEventTransparencyDesc,
            @NonNull ImageView thermostatEventTransparencyIcon,
            @NonNull LinearLayout thermostatEventTransparencyLayout,
            @NonNull TextView thermostatEventTransparencyTitle) {
        this.rootView = rootView;
        this.temperatureSettingsButton = temperatureSettingsButton;
        this.temperatureSettingsFlairMessage = temperatureSettingsFlairMessage;
        this.thermostatEventTransparencyDesc = thermostatEventTransparencyDesc;
        this.thermostatEventTransparencyIcon = thermostatEventTransparencyIcon;
        this.thermostatEventTransparencyLayout = thermostatEventTransparencyLayout;
        this.thermostatEventTransparencyTitle = thermostatEventTransparencyTitle;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ThermostatEventTransparencyDetailsFragmentBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // Lookups run in alphabetical order of id name, so when several are missing the
            // earliest in this order is reported; if the icon and title are both absent,
            // thermostat_event_transparency_icon appears in the message.
            id = R.id.temperature_settings_button;
            ActionButton temperatureSettingsButton = ViewBindings.findChildViewById(rootView, id);
            if (temperatureSettingsButton == null) {
                break missingId;
            }

            id = R.id.temperature_settings_flair_message;
            AlarmTextView temperatureSettingsFlairMessage = ViewBindings.findChildViewById(rootView, id);
            if (temperatureSettingsFlairMessage == null) {
                break missingId;
            }

            id = R.id.thermostat_event_transparency_desc;
            TextView thermostatEventTransparencyDesc = ViewBindings.findChildViewById(rootView, id);
            if (thermostatEventTransparencyDesc == null) {
                break missingId;
            }

            id = R.id.thermostat_event_transparency_icon;
            ImageView thermostatEventTransparencyIcon = ViewBindings.findChildViewById(rootView, id);
            if (thermostatEventTransparencyIcon == null) {
                break missingId;
            }

            // The layout is looked up as a child, so on this screen it sits beneath the ScrollView
            // rather than being the root.
            id = R.id.thermostat_event_transparency_layout;
            LinearLayout thermostatEventTransparencyLayout = ViewBindings.findChildViewById(rootView, id);
            if (thermostatEventTransparencyLayout == null) {
                break missingId;
            }

            id = R.id.thermostat_event_transparency_title;
            TextView thermostatEventTransparencyTitle = ViewBindings.findChildViewById(rootView, id);
            if (thermostatEventTransparencyTitle == null) {
                break missingId;
            }

            return new ThermostatEventTransparencyDetailsFragmentBinding((ScrollView) rootView,
                    temperatureSettingsButton, temperatureSettingsFlairMessage,
                    thermostatEventTransparencyDesc, thermostatEventTransparencyIcon,
                    thermostatEventTransparencyLayout, thermostatEventTransparencyTitle);
        }
        // id is read here only after a break, so it always holds the id of the lookup that
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
