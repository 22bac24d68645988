/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes its three text views as
 * final fields. inflate builds the view tree detached from the parent, attaches it only on
 * request, and then passes it to bind. bind looks up each child by ID in a fixed order and either
 * returns a fully populated binding or throws. Each instance holds references to exactly one view
 * tree and shares no state with other instances.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SolarEfficiencyExplainerActionSheetTopItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final AlarmTextView solarDialogBody;
    public final AlarmTextView solarDialogTitle;
    public final AlarmTextView solarRecyclerViewTitle;

    private SolarEfficiencyExplainerActionSheetTopItemBinding(ConstraintLayout rootView, AlarmTextView solarDialogBody, AlarmTextView solarDialogTitle, AlarmTextView solarRecyclerViewTitle) {
        this.rootView = rootView;
        this.solarDialogBody = solarDialogBody;
        this.solarDialogTitle = solarDialogTitle;
        this.solarRecyclerViewTitle = solarRecyclerViewTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * The view is inflated with attachToRoot false and then added with addView, so the returned
     * view is always the inflated root rather than the parent, which lets bind cast it. When
     * attachToParent is true, parent must be non-null or addView fails.
     */
    public static SolarEfficiencyExplainerActionSheetTopItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.solar_efficiency_explainer_action_sheet_top_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static SolarEfficiencyExplainerActionSheetTopItemBinding bind(View rootView) {
        // id is reassigned before every lookup so that the message thrown at the end names the
        // first missing view. For example, if the body is found but the title is absent, id still
        // holds solar_dialog_title when control reaches the throw.
        int id = R.id.solar_dialog_body;
        AlarmTextView solarDialogBody = (AlarmTextView) ViewBindings.findChildViewById(rootView, id);
        if (solarDialogBody != null) {
            id = R.id.solar_dialog_title;
            AlarmTextView solarDialogTitle = (AlarmTextView) ViewBindings.findChildViewById(rootView, id);
            if (solarDialogTitle != null) {
                id = R.id.solar_recycler_view_title;
                AlarmTextView solarRecyclerViewTitle = (AlarmTextView) ViewBindings.findChildViewById(rootView, id);
                if (solarRecyclerViewTitle != null) {
                    // The cast assumes the root is a ConstraintLayout; any other root type raises
                    // ClassCastException instead of the NullPointerException below.
                    return new SolarEfficiencyExplainerActionSheetTopItemBinding((ConstraintLayout) rootView, solarDialogBody, solarDialogTitle, solarRecyclerViewTitle);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
