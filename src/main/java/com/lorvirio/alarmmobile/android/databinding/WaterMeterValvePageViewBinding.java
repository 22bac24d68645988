/*
 * Wraps the water_meter_valve_page_view layout, whose only bound view is its root
 * ConstraintLayout. As a result, inflate and bind perform no child lookups, and getRoot and
 * rootLayout return the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import com.lorvirio.alarmmobile.android.R;

public final class WaterMeterValvePageViewBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    /**
     * Same reference as rootView, because bind fills both by casting the root.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private WaterMeterValvePageViewBinding(
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static WaterMeterValvePageViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToRoot set to false, the inflater returns the inflated root itself. It is
        // attached below, which needs a non-null parent when attachToParent is true.
        android.view.View root = inflater.inflate(R.layout.water_meter_valve_page_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static WaterMeterValvePageViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // With no child lookups that could fail, this check is the only place bind throws
        // NullPointerException. Its message names the argument rather than a resource ID.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a ConstraintLayout throws ClassCastException here.
        androidx.constraintlayout.widget.ConstraintLayout rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

        return new WaterMeterValvePageViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, rootLayout);
    }
}
