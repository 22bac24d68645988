/*
 * Binds a ScrollView-rooted layout to typed fields for a bar chart, a switch with two text labels
 * and a guideline, a title, an info container and a nested tips section. inflate creates the
 * layout detached, adds it to the parent if asked, and hands it to bind. bind looks up each child
 * ID in order, wraps the tips view in its own binding, and constructs the object only when all
 * lookups succeed. A failed lookup ends in a NullPointerException naming the first absent ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.chart.AlarmBarChart;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class AmbientCareGiverBatteryHistoryFragmentBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final AlarmBarChart barChart;

    /**
     * Typed only as View, so callers need a cast to use anything more specific.
     */
    @NonNull
    public final View batteryInfoContainer;

    /**
     * This holds a nested binding built from the view with ID battery_tips, not that view itself.
     */
    @NonNull
    public final AmbientCareGiverHistoryScreenTipsViewBinding batteryTips;

    @NonNull
    public final AlarmTextView batteryTitle;

    /**
     * Filled with the root cast to ScrollView, so it is the same object getRoot returns.
     */
    @NonNull
    public final ScrollView careReceiverScrollView;

    @NonNull
    public final SwitchCompat daysSpanSwitch;

    @NonNull
    public final Guideline daysSpanSwitchGuideline;

    @NonNull
    public final AlarmTextView sevenDaysText;

    @NonNull
    public final AlarmTextView threeDaysText;

    private AmbientCareGiverBatteryHistoryFragmentBinding(@NonNull ScrollView rootView,
            @NonNull AlarmBarChart barChart, @NonNull View batteryInfoContainer,
            @NonNull AmbientCareGiverHistoryScreenTipsViewBinding batteryTips,
            @NonNull AlarmTextView batteryTitle, @NonNull ScrollView careReceiverScrollView,
            @NonNull SwitchCompat daysSpanSwitch, @NonNull Guideline daysSpanSwitchGuideline,
            @NonNull AlarmTextView sevenDaysText, @NonNull AlarmTextView threeDaysText) {
        this.rootView = rootView;
        this.barChart = barChart;
        this.batteryInfoContainer = batteryInfoContainer;
        this.batteryTips = batteryTips;
        this.batteryTitle = batteryTitle;
        this.careReceiverScrollView = careReceiverScrollView;
        this.daysSpanSwitch = daysSpanSwitch;
        this.daysSpanSwitchGuideline = daysSpanSwitchGuideline;
        this.sevenDaysText = sevenDaysText;
        this.threeDaysText = threeDaysText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AmbientCareGiverBatteryHistoryFragmentBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ambient_care_giver_battery_history_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attaching happens before bind, so if a child is absent the exception is thrown after the
        // view has already been added to the parent.
        return bind(root);
    }

    @NonNull
    public static AmbientCareGiverBatteryHistoryFragmentBinding bind(@NonNull View rootView) {
        // Any missing child view breaks out of the block so its ID can be reported.
        int id;
        missingId: {
            id = R.id.bar_chart;
            AlarmBarChart barChart = ViewBindings.findChildViewById(rootView, id);
            if (barChart == null) {
                break missingId;
            }

            id = R.id.battery_info_container;
            View batteryInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (batteryInfoContainer == null) {
                break missingId;
            }

            id = R.id.battery_tips;
            // The tips section is found as a plain View first so that its null check uses the same
            // break path as the other children; only then is it wrapped.
            View batteryTips = ViewBindings.findChildViewById(rootView, id);
            if (batteryTips == null) {
                break missingId;
            }
            // The nested bind uses the found view as its root; any exception it throws passes
            // straight out of this method.
            AmbientCareGiverHistoryScreenTipsViewBinding batteryTipsBinding = AmbientCareGiverHistoryScreenTipsViewBinding.bind(batteryTips);

            id = R.id.battery_title;
            AlarmTextView batteryTitle = ViewBindings.findChildViewById(rootView, id);
            if (batteryTitle == null) {
                break missingId;
            }

            // No lookup happens and id is unchanged, so a root that is not a ScrollView fails here
            // with ClassCastException, not the missing-view message.
            ScrollView careReceiverScrollView = (ScrollView) rootView;

            id = R.id.days_span_switch;
            SwitchCompat daysSpanSwitch = ViewBindings.findChildViewById(rootView, id);
            if (daysSpanSwitch == null) {
                break missingId;
            }

            id = R.id.days_span_switch_guideline;
            Guideline daysSpanSwitchGuideline = ViewBindings.findChildViewById(rootView, id);
            if (daysSpanSwitchGuideline == null) {
                break missingId;
            }

            id = R.id.seven_days_text;
            AlarmTextView sevenDaysText = ViewBindings.findChildViewById(rootView, id);
            if (sevenDaysText == null) {
                break missingId;
            }

            id = R.id.three_days_text;
            AlarmTextView threeDaysText = ViewBindings.findChildViewById(rootView, id);
            if (threeDaysText == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded; the nested binding, not the raw tips
            // view, goes to the constructor.
            return new AmbientCareGiverBatteryHistoryFragmentBinding((ScrollView) rootView, barChart,
                    batteryInfoContainer, batteryTipsBinding, batteryTitle, careReceiverScrollView,
                    daysSpanSwitch, daysSpanSwitchGuideline, sevenDaysText, threeDaysText);
        }
        // The resource name of the last ID assigned before the break is used; that is exactly the
        // ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
