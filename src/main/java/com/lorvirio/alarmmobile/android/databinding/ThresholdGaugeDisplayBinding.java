/*
 * Binds the threshold gauge display layout, rooted at a ConstraintLayout, to typed references: a
 * ThresholdGaugeView, an icon, a title, a subtitle and a horizontal Guideline. inflate inflates
 * R.layout.threshold_gauge_display, optionally attaches it to a parent, and passes the tree to
 * bind. bind finds each id in order, returns a filled object only if all five are present, and
 * otherwise throws naming the first id it did not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.gauge.ThresholdGaugeView;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class ThresholdGaugeDisplayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ThresholdGaugeView gaugeGraph;

    @NonNull
    public final ImageView gaugeIcon;

    @NonNull
    public final AlarmTextView gaugeSubtitle;

    @NonNull
    public final AlarmTextView gaugeTitle;

    /**
     * The Guideline is required too, so a layout without this guideline fails to bind even though
     * a Guideline draws nothing itself.
     */
    @NonNull
    public final Guideline horizontalGuideline;

    private ThresholdGaugeDisplayBinding(@NonNull ConstraintLayout rootView,
            @NonNull ThresholdGaugeView gaugeGraph, @NonNull ImageView gaugeIcon,
            @NonNull AlarmTextView gaugeSubtitle, @NonNull AlarmTextView gaugeTitle,
            @NonNull Guideline horizontalGuideline) {
        this.rootView = rootView;
        this.gaugeGraph = gaugeGraph;
        this.gaugeIcon = gaugeIcon;
        this.gaugeSubtitle = gaugeSubtitle;
        this.gaugeTitle = gaugeTitle;
        this.horizontalGuideline = horizontalGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ThresholdGaugeDisplayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When parent is non-null, it only provides layout parameters here. Attaching to it
        // happens separately and needs a non-null parent.
        View root = inflater.inflate(R.layout.threshold_gauge_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ThresholdGaugeDisplayBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in field order and stop at the first null, so id then still holds the id
        // that failed.
        missingId: {
            id = R.id.gauge_graph;
            ThresholdGaugeView gaugeGraph = ViewBindings.findChildViewById(rootView, id);
            if (gaugeGraph == null) {
                break missingId;
            }

            id = R.id.gauge_icon;
            ImageView gaugeIcon = ViewBindings.findChildViewById(rootView, id);
            if (gaugeIcon == null) {
                break missingId;
            }

            id = R.id.gauge_subtitle;
            AlarmTextView gaugeSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (gaugeSubtitle == null) {
                break missingId;
            }

            id = R.id.gauge_title;
            AlarmTextView gaugeTitle = ViewBindings.findChildViewById(rootView, id);
            if (gaugeTitle == null) {
                break missingId;
            }

            id = R.id.horizontal_guideline;
            // The view under this id must actually be a Guideline, or the assignment's cast throws
            // ClassCastException instead of the missing-view exception.
            Guideline horizontalGuideline = ViewBindings.findChildViewById(rootView, id);
            if (horizontalGuideline == null) {
                break missingId;
            }

            return new ThresholdGaugeDisplayBinding((ConstraintLayout) rootView, gaugeGraph,
                    gaugeIcon, gaugeSubtitle, gaugeTitle, horizontalGuideline);
        }
        // For example, if gauge_subtitle is absent, gauge_graph and gauge_icon are found first,
        // the break leaves id at R.id.gauge_subtitle, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
