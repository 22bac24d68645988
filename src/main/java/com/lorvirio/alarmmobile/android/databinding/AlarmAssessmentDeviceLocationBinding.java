/*
 * Binds the alarm assessment device location layout, whose ConstraintLayout root doubles as
 * nearbyDevicesView. bind checks the label, casts the root, then finds the header view and wraps
 * it in its own NearbyDevicesViewMapBinding before finding the icon. A missing child at any of the
 * three lookups breaks to the error path with its id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * The ViewBinding for the alarm_assessment_device_location.xml layout
 */
public final class AlarmAssessmentDeviceLocationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AlarmTextView nearbyDevicesLabel;

    @NonNull
    public final ConstraintLayout nearbyDevicesView;

    /**
     * A nested binding rather than a view; its views are reached through it, and its root is the
     * view with id nearby_devices_view_header.
     */
    @NonNull
    public final NearbyDevicesViewMapBinding nearbyDevicesViewHeader;

    @NonNull
    public final ImageView viewMoreIcon;

    private AlarmAssessmentDeviceLocationBinding(@NonNull ConstraintLayout rootView, @NonNull AlarmTextView nearbyDevicesLabel, @NonNull ConstraintLayout nearbyDevicesView, @NonNull NearbyDevicesViewMapBinding nearbyDevicesViewHeader, @NonNull ImageView viewMoreIcon) {
        this.rootView = rootView;
        this.nearbyDevicesLabel = nearbyDevicesLabel;
        this.nearbyDevicesView = nearbyDevicesView;
        this.nearbyDevicesViewHeader = nearbyDevicesViewHeader;
        this.viewMoreIcon = viewMoreIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlarmAssessmentDeviceLocationBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.nearby_devices_label;
            AlarmTextView nearbyDevicesLabel = ViewBindings.findChildViewById(rootView, id);
            if (nearbyDevicesLabel == null) {
                break missingId;
            }

            // The root view itself is the nearby devices view
            ConstraintLayout nearbyDevicesView = (ConstraintLayout) rootView;

            id = R.id.nearby_devices_view_header;
            // Held as a plain View because it is only handed to the nested binding's bind below.
            View nearbyDevicesViewHeader = ViewBindings.findChildViewById(rootView, id);
            if (nearbyDevicesViewHeader == null) {
                break missingId;
            }
            // Runs before view_more_icon is checked, so anything the nested bind throws surfaces
            // before the icon is looked up.
            NearbyDevicesViewMapBinding binding_nearbyDevicesViewHeader = NearbyDevicesViewMapBinding.bind(nearbyDevicesViewHeader);

            id = R.id.view_more_icon;
            ImageView viewMoreIcon = ViewBindings.findChildViewById(rootView, id);
            if (viewMoreIcon == null) {
                break missingId;
            }

            return new AlarmAssessmentDeviceLocationBinding((ConstraintLayout) rootView, nearbyDevicesLabel,
                    nearbyDevicesView, binding_nearbyDevicesViewHeader, viewMoreIcon);
        }
        // id holds whichever of the three looked-up ids was not found; a root of the wrong type
        // fails at its cast instead and is never reported this way.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
