/*
 * Binds the water status sub-layout: a ConstraintLayout root with a description text view and a
 * glyph image. It offers bind but no inflate, so in this document it is reached from
 * WaterMeterValveDeviceViewBinding and WaterValveDeviceViewBinding, each passing the included view
 * it found. A missing child stops binding with a NullPointerException that names that view's
 * resource ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class WaterStatusViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Filled by casting the root rather than by an ID lookup, so it is the same object as
     * getRoot().
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterStatusDescription;
    @androidx.annotation.NonNull
    public final android.widget.ImageView waterStatusGlyph;

    private WaterStatusViewBinding(
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterStatusDescription,
        @androidx.annotation.NonNull android.widget.ImageView waterStatusGlyph) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.waterStatusDescription = waterStatusDescription;
        this.waterStatusGlyph = waterStatusGlyph;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static WaterStatusViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Each lookup sets id first, so a break reports the view that is missing.
        int id;
        missingId: {
            // The root cast comes before any lookup, so a wrong root type raises
            // ClassCastException before a missing child can be reported.
            androidx.constraintlayout.widget.ConstraintLayout rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = R.id.water_status_description;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterStatusDescription = ViewBindings.findChildViewById(rootView, id);
            if (waterStatusDescription == null) {
                break missingId;
            }

            // Reached only after the description was found. If both children are absent, only
            // water_status_description is named.
            id = R.id.water_status_glyph;
            android.widget.ImageView waterStatusGlyph = ViewBindings.findChildViewById(rootView, id);
            if (waterStatusGlyph == null) {
                break missingId;
            }

            // rootView and rootLayout are the same object here. The outer binding stores this
            // instance as its nested status binding.
            return new WaterStatusViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    rootLayout, waterStatusDescription, waterStatusGlyph);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
