/*
 * Binds the water_usage_page_view layout: a combined chart, a range description, and three usage
 * rows. The primary and secondary rows are description and value text pairs, and the tertiary row
 * is a description with a glyph and a chevron image. inflate builds the tree, and bind resolves
 * all nine children by ID in field order. bind stops at the first missing child with a
 * NullPointerException that names its resource. Unlike the other bindings in this document, it
 * keeps no rootLayout field, so the root is reachable only through getRoot.
 */
package com.lorvirio.alarmmobile.android.databinding;

import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

/**
 * The constructor is private, so instances come only from bind, and every field is therefore
 * non-null.
 */
public final class WaterUsagePageViewBinding implements androidx.viewbinding.ViewBinding {
    /**
     * The only reference to the root. There is no public alias, so callers go through getRoot.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterPrimaryUsageInstanceDescription;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterPrimaryUsageInstanceValue;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterSecondaryUsageInstanceDescription;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterSecondaryUsageInstanceValue;
    @androidx.annotation.NonNull
    public final android.widget.ImageView waterTertiaryUsageInstanceChevron;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterTertiaryUsageInstanceDescription;
    @androidx.annotation.NonNull
    public final android.widget.ImageView waterTertiaryUsageInstanceGlyph;
    /**
     * Typed as AlarmCombinedChart, so the view under water_usage_chart must be of that class or a
     * subclass, or bind fails with ClassCastException.
     */
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.android.view.chart.AlarmCombinedChart waterUsageChart;
    @androidx.annotation.NonNull
    public final com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterUsageDataRangeDescription;

    /**
     * Stores the arguments without checks, and bind passes them in field order. Six parameters are
     * AlarmTextView and two are ImageView, so swapping a same-typed pair would compile and quietly
     * bind the wrong views.
     */
    private WaterUsagePageViewBinding(
        @androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterPrimaryUsageInstanceDescription,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterPrimaryUsageInstanceValue,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterSecondaryUsageInstanceDescription,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterSecondaryUsageInstanceValue,
        @androidx.annotation.NonNull android.widget.ImageView waterTertiaryUsageInstanceChevron,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterTertiaryUsageInstanceDescription,
        @androidx.annotation.NonNull android.widget.ImageView waterTertiaryUsageInstanceGlyph,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.android.view.chart.AlarmCombinedChart waterUsageChart,
        @androidx.annotation.NonNull com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterUsageDataRangeDescription) {
        this.rootView = rootView;
        this.waterPrimaryUsageInstanceDescription = waterPrimaryUsageInstanceDescription;
        this.waterPrimaryUsageInstanceValue = waterPrimaryUsageInstanceValue;
        this.waterSecondaryUsageInstanceDescription = waterSecondaryUsageInstanceDescription;
        this.waterSecondaryUsageInstanceValue = waterSecondaryUsageInstanceValue;
        this.waterTertiaryUsageInstanceChevron = waterTertiaryUsageInstanceChevron;
        this.waterTertiaryUsageInstanceDescription = waterTertiaryUsageInstanceDescription;
        this.waterTertiaryUsageInstanceGlyph = waterTertiaryUsageInstanceGlyph;
        this.waterUsageChart = waterUsageChart;
        this.waterUsageDataRangeDescription = waterUsageDataRangeDescription;
    }

    /**
     * Returns the ConstraintLayout that bind cast from its argument, narrowed from the View type
     * that the ViewBinding interface declares.
     */
    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates and binds in one call. When attachToParent is true, parent must be non-null, or
     * parent.addView throws NullPointerException.
     */
    @androidx.annotation.NonNull
    public static WaterUsagePageViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // With attachToRoot set to false, the inflater returns this layout's root instead of
        // parent. A non-null parent still supplies the root's layout params.
        android.view.View root = inflater.inflate(R.layout.water_usage_page_view, parent, false);
        if (attachToParent) {
            // Appends the inflated root as parent's last child before binding. The view therefore
            // stays attached even if bind then throws.
            parent.addView(root);
        }
        // Any missing-view or ClassCastException from bind reaches the caller unchanged.
        return bind(root);
    }

    /**
     * Lookups run in field order and stop at the first absent child. For example, a layout missing
     * both water_secondary_usage_instance_value and water_usage_chart reports the former, and the
     * chart is never looked up.
     */
    @androidx.annotation.NonNull
    public static WaterUsagePageViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Each lookup sets id first, so a break reports the view that is missing.
        int id;
        // A break from any failed lookup lands on the error path after this block. Only a complete
        // set of views reaches the return inside it.
        missingId: {
            id = R.id.water_primary_usage_instance_description;
            // findChildViewById returns null when no view with this ID is found. A view of another
            // class under this ID fails with ClassCastException at this assignment instead.
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterPrimaryUsageInstanceDescription = ViewBindings.findChildViewById(rootView, id);
            if (waterPrimaryUsageInstanceDescription == null) {
                break missingId;
            }

            id = R.id.water_primary_usage_instance_value;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterPrimaryUsageInstanceValue = ViewBindings.findChildViewById(rootView, id);
            if (waterPrimaryUsageInstanceValue == null) {
                break missingId;
            }

            id = R.id.water_secondary_usage_instance_description;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterSecondaryUsageInstanceDescription = ViewBindings.findChildViewById(rootView, id);
            if (waterSecondaryUsageInstanceDescription == null) {
                break missingId;
            }

            id = R.id.water_secondary_usage_instance_value;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterSecondaryUsageInstanceValue = ViewBindings.findChildViewById(rootView, id);
            if (waterSecondaryUsageInstanceValue == null) {
                break missingId;
            }

            // This is the first of the two ImageView lookups. Both must resolve to ImageView or a
            // subclass.
            id = R.id.water_tertiary_usage_instance_chevron;
            android.widget.ImageView waterTertiaryUsageInstanceChevron = ViewBindings.findChildViewById(rootView, id);
            if (waterTertiaryUsageInstanceChevron == null) {
                break missingId;
            }

            id = R.id.water_tertiary_usage_instance_description;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterTertiaryUsageInstanceDescription = ViewBindings.findChildViewById(rootView, id);
            if (waterTertiaryUsageInstanceDescription == null) {
                break missingId;
            }

            id = R.id.water_tertiary_usage_instance_glyph;
            android.widget.ImageView waterTertiaryUsageInstanceGlyph = ViewBindings.findChildViewById(rootView, id);
            if (waterTertiaryUsageInstanceGlyph == null) {
                break missingId;
            }

            id = R.id.water_usage_chart;
            com.lorvirio.alarmmobile.android.view.chart.AlarmCombinedChart waterUsageChart = ViewBindings.findChildViewById(rootView, id);
            if (waterUsageChart == null) {
                break missingId;
            }

            id = R.id.water_usage_data_range_description;
            com.lorvirio.alarmmobile.commonui.view.AlarmTextView waterUsageDataRangeDescription = ViewBindings.findChildViewById(rootView, id);
            if (waterUsageDataRangeDescription == null) {
                break missingId;
            }

            // The root is cast only here, after all nine lookups. A non-ConstraintLayout root with
            // every child present therefore throws ClassCastException at this point, not earlier.
            return new WaterUsagePageViewBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView,
                    waterPrimaryUsageInstanceDescription, waterPrimaryUsageInstanceValue,
                    waterSecondaryUsageInstanceDescription, waterSecondaryUsageInstanceValue,
                    waterTertiaryUsageInstanceChevron, waterTertiaryUsageInstanceDescription,
                    waterTertiaryUsageInstanceGlyph, waterUsageChart, waterUsageDataRangeDescription);
        }
        // id still holds the ID of the lookup that failed, and getResourceName turns it into a
        // package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown before any instance exists, so a failed bind leaves nothing partly constructed.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
