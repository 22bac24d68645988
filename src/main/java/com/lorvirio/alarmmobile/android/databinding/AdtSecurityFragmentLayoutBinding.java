/*
 * Binds the adt security fragment layout, whose root is an AlarmSwipeRefreshLayout that wraps the
 * alarm view, a paging device view, two text views and four LinearLayout containers. bind fetches
 * the eight children one by one, in declaration order, and gives up at the first absent one by
 * breaking out of the missingId block with its id still set. The root is not looked up: it is cast
 * and passed as both rootView and swipeRefreshView. Only bind exists, so the caller supplies a
 * view already inflated from this layout.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.view.AdtAlarmView;
import com.lorvirio.alarmmobile.android.view.PagingDevicePresentableView;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * The viewbinding for the adt_security_fragment_layout layout
 */
public final class AdtSecurityFragmentLayoutBinding implements ViewBinding {
    /**
     * Also stored in swipeRefreshView; both refer to the same root instance.
     */
    @NonNull
    private final AlarmSwipeRefreshLayout rootView;

    @NonNull
    public final AdtAlarmView adtAlarmView;

    @NonNull
    public final AlarmTextView optionalText;

    @NonNull
    public final PagingDevicePresentableView partitionPagingDeviceView;

    @NonNull
    public final AlarmTextView securityActiveSensorsText;

    @NonNull
    public final LinearLayout securityFragmentActiveSensorsList;

    @NonNull
    public final LinearLayout securityFragmentArmingOptionsLayout;

    @NonNull
    public final LinearLayout securityFragmentButtonsLayout;

    @NonNull
    public final LinearLayout securityFragmentControlsSensorsLayout;

    @NonNull
    public final AlarmSwipeRefreshLayout swipeRefreshView;

    private AdtSecurityFragmentLayoutBinding(@NonNull AlarmSwipeRefreshLayout rootView, @NonNull AdtAlarmView adtAlarmView, @NonNull AlarmTextView optionalText, @NonNull PagingDevicePresentableView partitionPagingDeviceView, @NonNull AlarmTextView securityActiveSensorsText, @NonNull LinearLayout securityFragmentActiveSensorsList, @NonNull LinearLayout securityFragmentArmingOptionsLayout, @NonNull LinearLayout securityFragmentButtonsLayout, @NonNull LinearLayout securityFragmentControlsSensorsLayout, @NonNull AlarmSwipeRefreshLayout swipeRefreshView) {
        this.rootView = rootView;
        this.adtAlarmView = adtAlarmView;
        this.optionalText = optionalText;
        this.partitionPagingDeviceView = partitionPagingDeviceView;
        this.securityActiveSensorsText = securityActiveSensorsText;
        this.securityFragmentActiveSensorsList = securityFragmentActiveSensorsList;
        this.securityFragmentArmingOptionsLayout = securityFragmentArmingOptionsLayout;
        this.securityFragmentButtonsLayout = securityFragmentButtonsLayout;
        this.securityFragmentControlsSensorsLayout = securityFragmentControlsSensorsLayout;
        this.swipeRefreshView = swipeRefreshView;
    }

    @Override
    @NonNull
    public AlarmSwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdtSecurityFragmentLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The eight lookups run in this order, so when several children are absent the message
        // names the first; for instance with optional_text and security_active_sensors_text both
        // gone, adt_alarm_view is found, id becomes R.id.optional_text and the block exits there.
        missingId: {
            id = R.id.adt_alarm_view;
            // findChildViewById searches below rootView, never rootView itself, which is why the
            // swipe refresh view is taken from the root by cast instead.
            AdtAlarmView adtAlarmView = ViewBindings.findChildViewById(rootView, id);
            if (adtAlarmView == null) {
                break missingId;
            }

            id = R.id.optional_text;
            AlarmTextView optionalText = ViewBindings.findChildViewById(rootView, id);
            if (optionalText == null) {
                break missingId;
            }

            id = R.id.partition_paging_device_view;
            // An id that exists but belongs to a view of another type fails on this assignment
            // with ClassCastException, not through the missing-id path.
            PagingDevicePresentableView partitionPagingDeviceView = ViewBindings.findChildViewById(rootView, id);
            if (partitionPagingDeviceView == null) {
                break missingId;
            }

            id = R.id.security_active_sensors_text;
            AlarmTextView securityActiveSensorsText = ViewBindings.findChildViewById(rootView, id);
            if (securityActiveSensorsText == null) {
                break missingId;
            }

            id = R.id.security_fragment_active_sensors_list;
            LinearLayout securityFragmentActiveSensorsList = ViewBindings.findChildViewById(rootView, id);
            if (securityFragmentActiveSensorsList == null) {
                break missingId;
            }

            id = R.id.security_fragment_arming_options_layout;
            LinearLayout securityFragmentArmingOptionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (securityFragmentArmingOptionsLayout == null) {
                break missingId;
            }

            id = R.id.security_fragment_buttons_layout;
            LinearLayout securityFragmentButtonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (securityFragmentButtonsLayout == null) {
                break missingId;
            }

            id = R.id.security_fragment_controls_sensors_layout;
            LinearLayout securityFragmentControlsSensorsLayout = ViewBindings.findChildViewById(rootView, id);
            if (securityFragmentControlsSensorsLayout == null) {
                break missingId;
            }

            // The root must be an AlarmSwipeRefreshLayout; otherwise this cast throws
            // ClassCastException after all eight children were found.
            AlarmSwipeRefreshLayout swipeRefreshView = (AlarmSwipeRefreshLayout) rootView;

            return new AdtSecurityFragmentLayoutBinding((AlarmSwipeRefreshLayout) rootView, adtAlarmView,
                    optionalText, partitionPagingDeviceView, securityActiveSensorsText,
                    securityFragmentActiveSensorsList, securityFragmentArmingOptionsLayout,
                    securityFragmentButtonsLayout, securityFragmentControlsSensorsLayout, swipeRefreshView);
        }
        // Reached only by a break; id then holds the failed lookup, and getResourceName gives its
        // full name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
