/*
 * Binds a LinearLayout whose own root also serves as the thermostatEventTransparencyLayout field,
 * together with an icon and a text view found beneath it. bind checks two ids and builds the
 * instance only when both are found; otherwise it throws a NullPointerException naming the missing
 * id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class ThermostatEventTransparencyLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView thermostatEventTransparencyIcon;

    @NonNull
    public final LinearLayout thermostatEventTransparencyLayout;

    @NonNull
    public final TextView thermostatEventTransparencyText;

    private ThermostatEventTransparencyLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView thermostatEventTransparencyIcon,
            @NonNull LinearLayout thermostatEventTransparencyLayout,
            @NonNull TextView thermostatEventTransparencyText) {
        this.rootView = rootView;
        this.thermostatEventTransparencyIcon = thermostatEventTransparencyIcon;
        this.thermostatEventTransparencyLayout = thermostatEventTransparencyLayout;
        this.thermostatEventTransparencyText = thermostatEventTransparencyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThermostatEventTransparencyLayoutBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            id = R.id.thermostat_event_transparency_icon;
            ImageView thermostatEventTransparencyIcon = ViewBindings.findChildViewById(rootView, id);
            if (thermostatEventTransparencyIcon == null) {
                break missingId;
            }

            // The root view itself is the transparency layout.
            LinearLayout thermostatEventTransparencyLayout = (LinearLayout) rootView;

            id = R.id.thermostat_event_transparency_text;
            TextView thermostatEventTransparencyText = ViewBindings.findChildViewById(rootView, id);
            if (thermostatEventTransparencyText == null) {
                break missingId;
            }

            // The same rootView object is passed twice, so getRoot() and
            // thermostatEventTransparencyLayout are one and the same view.
            return new ThermostatEventTransparencyLayoutBinding((LinearLayout) rootView,
                    thermostatEventTransparencyIcon, thermostatEventTransparencyLayout,
                    thermostatEventTransparencyText);
        }
        // Only the icon or text id can reach here, because the layout field has no lookup that
        // could fail.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
