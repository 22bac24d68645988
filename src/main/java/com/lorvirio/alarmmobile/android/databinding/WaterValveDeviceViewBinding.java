/*
 * Binds water_valve_device_view: a ConstraintLayout root with a guideline, a valve glyph, a name
 * text view, and an included water status sub-layout bound through WaterStatusViewBinding. inflate
 * builds the tree, and bind casts the root and then looks up each child in order. bind stops at
 * the first missing child with a NullPointerException that names it. The nested binding is built
 * before the outer constructor runs, so an instance always carries a fully resolved status
 * binding.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class WaterValveDeviceViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Same object as rootView, because bind fills both by casting the root.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline startVerticalCenterGuideline;
    @androidx.annotation.NonNull
    public final android.widget.ImageView waterValveGlyph;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterValveName;
    /**
     * A nested binding rather than a View. Call its getRoot to reach the included view, and use
     * its fields for the description and glyph.
     */
    @androidx.annotation.NonNull
    public final WaterStatusViewBinding waterValveWaterStatusView;

    /**
     * Stores references without checks. bind has already confirmed that every argument is
     * non-null.
     */
    private WaterValveDeviceViewBinding(
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline startVerticalCenterGuideline,
        @androidx.annotation.NonNull android.widget.ImageView waterValveGlyph,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterValveName,
        @androidx.annotation.NonNull WaterStatusViewBinding waterValveWaterStatusView) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.startVerticalCenterGuideline = startVerticalCenterGuideline;
        this.waterValveGlyph = waterValveGlyph;
        this.waterValveName = waterValveName;
        this.waterValveWaterStatusView = waterValveWaterStatusView;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static WaterValveDeviceViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToRoot set to false, the inflater returns the layout root for bind. When
        // attachToParent is true, parent must be non-null for the addView below.
        android.view.View root = inflater.inflate(R.layout.water_valve_device_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static WaterValveDeviceViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Each lookup sets id first, so a break reports the view that is missing.
        int id;
        missingId: {
            // The root is cast before any lookup, so a wrong root type throws ClassCastException
            // before any missing child is reported.
            androidx.constraintlayout.widget.ConstraintLayout rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = R.id.start_vertical_center_guideline;
            androidx.constraintlayout.widget.Guideline startVerticalCenterGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startVerticalCenterGuideline == null) {
                break missingId;
            }

            id = R.id.water_valve_glyph;
            android.widget.ImageView waterValveGlyph = ViewBindings.findChildViewById(rootView, id);
            if (waterValveGlyph == null) {
                break missingId;
            }

            id = R.id.water_valve_name;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterValveName = ViewBindings.findChildViewById(rootView, id);
            if (waterValveName == null) {
                break missingId;
            }

            id = R.id.water_valve_water_status_view;
            // Fetched as a plain View because it is the root of the included status layout, which
            // is bound separately next.
            View waterValveWaterStatusView = ViewBindings.findChildViewById(rootView, id);
            if (waterValveWaterStatusView == null) {
                break missingId;
            }
            // A failure inside the nested bind throws its own NullPointerException naming
            // water_status_description or water_status_glyph, not water_valve_water_status_view.
            // That exception escapes this method directly.
            WaterStatusViewBinding binding_waterValveWaterStatusView = WaterStatusViewBinding.bind(waterValveWaterStatusView);

            return new WaterValveDeviceViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    rootLayout, startVerticalCenterGuideline, waterValveGlyph, waterValveName,
                    binding_waterValveWaterStatusView);
        }
        // id still holds the ID whose lookup failed, so the message names exactly that view's
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
