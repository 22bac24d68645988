/*
 * Wraps an inflated water_meter_valve_device_view layout in an object whose final fields point at
 * its child views, so callers reach them without repeated ID lookups. inflate builds the view tree
 * and hands its root to bind. bind resolves each required child by ID in a fixed order, builds a
 * nested WaterStatusViewBinding for the status sub-layout, and constructs the binding only after
 * every lookup has succeeded. The first absent child stops binding with a NullPointerException
 * that names that child's resource. Instances hold references into the same view tree they were
 * bound from and never change after construction.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * Holds one reference per required child plus the root. The constructor is private, so every
 * instance comes from bind, which ensures no field is null.
 */
public final class WaterMeterValveDeviceViewBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Kept private and exposed through getRoot, as the ViewBinding interface requires. It is the
     * same object as rootLayout.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline endVerticalCenterGuideline;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Barrier horizontalBarrier;
    /**
     * bind fills this by casting the root itself rather than by a child lookup, so rootLayout ==
     * getRoot() always holds.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Guideline startVerticalCenterGuideline;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterDailyAverage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView waterMeterDailyAverageGlyph;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterDeviceName;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.android.view.gauge.GaugeView waterMeterGauge;
    /**
     * A ConstraintLayout Group applies visibility changes to every view it references, so toggling
     * it changes those views together rather than one at a time.
     */
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.Group waterMeterGaugeGroup;
    @androidx.annotation.NonNull
    public final android.widget.ImageView waterMeterIssueGlyph;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterIssueTimestamp;
    @androidx.annotation.NonNull
    public final android.widget.ImageView waterMeterMalfunctionGlyph;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterStatus;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterUsage;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterVolumeUnit;
    /**
     * This is a nested binding, not a View. It is built by WaterStatusViewBinding.bind on the
     * child found under water_status_view, so its own children are already resolved. Use
     * waterStatusView.getRoot() to reach the included view itself.
     */
    @androidx.annotation.NonNull
    public final WaterStatusViewBinding waterStatusView;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout waterValveButton;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout waterValveButtonBackground;
    @androidx.annotation.NonNull
    public final android.widget.ImageView waterValveButtonGlyph;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterValveButtonLabel;

    /**
     * Only stores references, because bind does all validation before this runs. Many parameters
     * share a type, so swapping two arguments would still compile but would bind the wrong views.
     * Keep the call in bind in step with this order.
     */
    private WaterMeterValveDeviceViewBinding(
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline endVerticalCenterGuideline,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.Barrier horizontalBarrier,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.Guideline startVerticalCenterGuideline,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterDailyAverage,
        @androidx.annotation.NonNull android.widget.ImageView waterMeterDailyAverageGlyph,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterDeviceName,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.android.view.gauge.GaugeView waterMeterGauge,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.Group waterMeterGaugeGroup,
        @androidx.annotation.NonNull android.widget.ImageView waterMeterIssueGlyph,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterIssueTimestamp,
        @androidx.annotation.NonNull android.widget.ImageView waterMeterMalfunctionGlyph,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterStatus,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterUsage,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterVolumeUnit,
        @androidx.annotation.NonNull WaterStatusViewBinding waterStatusView,
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout waterValveButton,
        @androidx.annotation.NonNull android.widget.LinearLayout waterValveButtonBackground,
        @androidx.annotation.NonNull android.widget.ImageView waterValveButtonGlyph,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterValveButtonLabel) {
        this.rootView = rootView;
        this.endVerticalCenterGuideline = endVerticalCenterGuideline;
        this.horizontalBarrier = horizontalBarrier;
        this.rootLayout = rootLayout;
        this.startVerticalCenterGuideline = startVerticalCenterGuideline;
        this.waterMeterDailyAverage = waterMeterDailyAverage;
        this.waterMeterDailyAverageGlyph = waterMeterDailyAverageGlyph;
        this.waterMeterDeviceName = waterMeterDeviceName;
        this.waterMeterGauge = waterMeterGauge;
        this.waterMeterGaugeGroup = waterMeterGaugeGroup;
        this.waterMeterIssueGlyph = waterMeterIssueGlyph;
        this.waterMeterIssueTimestamp = waterMeterIssueTimestamp;
        this.waterMeterMalfunctionGlyph = waterMeterMalfunctionGlyph;
        this.waterMeterStatus = waterMeterStatus;
        this.waterMeterUsage = waterMeterUsage;
        this.waterMeterVolumeUnit = waterMeterVolumeUnit;
        this.waterStatusView = waterStatusView;
        this.waterValveButton = waterValveButton;
        this.waterValveButtonBackground = waterValveButtonBackground;
        this.waterValveButtonGlyph = waterValveButtonGlyph;
        this.waterValveButtonLabel = waterValveButtonLabel;
    }

    /**
     * Returns the top-level ConstraintLayout captured at bind time. The return type is narrowed
     * from the View that the ViewBinding interface declares.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates and binds in one call. When attachToParent is true, parent must be non-null,
     * because parent.addView would throw NullPointerException on a null parent.
     */
    @androidx.annotation.NonNull
    public static WaterMeterValveDeviceViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot makes the inflater return the layout's own root instead
        // of parent, and bind needs that root. A non-null parent still supplies the root's layout
        // params.
        android.view.View root = inflater.inflate(R.layout.water_meter_valve_device_view, parent, false);
        // Adding the view by hand after inflation keeps root pointing at the inflated layout while
        // still appending it as the last child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding failures propagate from here. If attachToParent was true, the view has already
        // been added to parent by the time bind throws.
        return bind(root);
    }

    /**
     * Accepts any already inflated view whose root is a ConstraintLayout containing every required
     * ID. Lookups run in field order and stop at the first missing child. For example, a layout
     * lacking both horizontal_barrier and water_meter_usage reports only horizontal_barrier.
     */
    @androidx.annotation.NonNull
    public static WaterMeterValveDeviceViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Each lookup sets id first, so a break reports the view that is missing.
        int id;
        // The labelled block is a single exit for every failed lookup. A break skips the
        // constructor call and falls through to the error path after the block, while success
        // returns from inside it.
        missingId: {
            id = R.id.end_vertical_center_guideline;
            // findChildViewById returns null when no view with this ID is found. The result type
            // is inferred from the local variable, so a view of another class under this ID fails
            // with ClassCastException instead of the missing-view error.
            androidx.constraintlayout.widget.Guideline endVerticalCenterGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endVerticalCenterGuideline == null) {
                break missingId;
            }

            id = R.id.horizontal_barrier;
            androidx.constraintlayout.widget.Barrier horizontalBarrier = ViewBindings.findChildViewById(rootView, id);
            if (horizontalBarrier == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a ConstraintLayout
            // throws ClassCastException. The cast comes after the first two lookups, so a missing
            // guideline or barrier is reported before a wrong root type.
            androidx.constraintlayout.widget.ConstraintLayout rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

            id = R.id.start_vertical_center_guideline;
            androidx.constraintlayout.widget.Guideline startVerticalCenterGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startVerticalCenterGuideline == null) {
                break missingId;
            }

            id = R.id.water_meter_daily_average;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterDailyAverage = ViewBindings.findChildViewById(rootView, id);
            if (waterMeterDailyAverage == null) {
                break missingId;
            }

            id = R.id.water_meter_daily_average_glyph;
            android.widget.ImageView waterMeterDailyAverageGlyph = ViewBindings.findChildViewById(rootView, id);
            if (waterMeterDailyAverageGlyph == null) {
                break missingId;
            }

            id = R.id.water_meter_device_name;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (waterMeterDeviceName == null) {
                break missingId;
            }

            id = R.id.water_meter_gauge;
            com.lorvirio.alarmmobile.android.view.gauge.GaugeView waterMeterGauge = ViewBindings.findChildViewById(rootView, id);
            if (waterMeterGauge == null) {
                break missingId;
            }

            id = R.id.water_meter_gauge_group;
            androidx.constraintlayout.widget.Group waterMeterGaugeGroup = ViewBindings.findChildViewById(rootView, id);
            if (waterMeterGaugeGroup == null) {
                break missingId;
            }

            id = R.id.water_meter_issue_glyph;
            android.widget.ImageView waterMeterIssueGlyph = ViewBindings.findChildViewById(rootView, id);
            if (waterMeterIssueGlyph == null) {
                break missingId;
            }

            id = R.id.water_meter_issue_timestamp;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterIssueTimestamp = ViewBindings.findChildViewById(rootView, id);
            if (waterMeterIssueTimestamp == null) {
                break missingId;
            }

            id = R.id.water_meter_malfunction_glyph;
            android.widget.ImageView waterMeterMalfunctionGlyph = ViewBindings.findChildViewById(rootView, id);
            if (waterMeterMalfunctionGlyph == null) {
                break missingId;
            }

            id = R.id.water_meter_status;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterStatus = ViewBindings.findChildViewById(rootView, id);
            if (waterMeterStatus == null) {
                break missingId;
            }

            id = R.id.water_meter_usage;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterUsage = ViewBindings.findChildViewById(rootView, id);
            if (waterMeterUsage == null) {
                break missingId;
            }

            id = R.id.water_meter_volume_unit;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterMeterVolumeUnit = ViewBindings.findChildViewById(rootView, id);
            if (waterMeterVolumeUnit == null) {
                break missingId;
            }

            id = R.id.water_status_view;
            // Fetched as a plain View because it is the root of an included layout, which gets its
            // own binding next.
            View waterStatusView = ViewBindings.findChildViewById(rootView, id);
            if (waterStatusView == null) {
                break missingId;
            }
            // The nested bind can throw its own NullPointerException for water_status_description
            // or water_status_glyph. That exception leaves this method directly and skips the
            // error path below. The included root must also be a ConstraintLayout.
            WaterStatusViewBinding binding_waterStatusView = WaterStatusViewBinding.bind(waterStatusView);

            id = R.id.water_valve_button;
            androidx.constraintlayout.widget.ConstraintLayout waterValveButton = ViewBindings.findChildViewById(rootView, id);
            if (waterValveButton == null) {
                break missingId;
            }

            id = R.id.water_valve_button_background;
            android.widget.LinearLayout waterValveButtonBackground = ViewBindings.findChildViewById(rootView, id);
            if (waterValveButtonBackground == null) {
                break missingId;
            }

            id = R.id.water_valve_button_glyph;
            android.widget.ImageView waterValveButtonGlyph = ViewBindings.findChildViewById(rootView, id);
            if (waterValveButtonGlyph == null) {
                break missingId;
            }

            id = R.id.water_valve_button_label;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterValveButtonLabel = ViewBindings.findChildViewById(rootView, id);
            if (waterValveButtonLabel == null) {
                break missingId;
            }

            // Reached only when every lookup found its view, so all arguments are non-null.
            // rootView is cast again to fit the constructor's parameter type, and it is the same
            // object as rootLayout.
            return new WaterMeterValveDeviceViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, endVerticalCenterGuideline,
                    horizontalBarrier, rootLayout, startVerticalCenterGuideline, waterMeterDailyAverage,
                    waterMeterDailyAverageGlyph, waterMeterDeviceName, waterMeterGauge, waterMeterGaugeGroup,
                    waterMeterIssueGlyph, waterMeterIssueTimestamp, waterMeterMalfunctionGlyph, waterMeterStatus,
                    waterMeterUsage, waterMeterVolumeUnit, binding_waterStatusView, waterValveButton,
                    waterValveButtonBackground, waterValveButtonGlyph, waterValveButtonLabel);
        }
        // id still holds the ID whose lookup failed. getResourceName turns it into a readable
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // No instance exists at this point, because the constructor never ran. The caller gets
        // only the exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
