/*
 * Holds typed references to the maintenance alert screen: a RecyclerView of alerts, two text views
 * and three AlarmButton actions under a ConstraintLayout root. bind takes a hierarchy that is
 * already inflated and checks six ids in a fixed order. It then either passes all the views to the
 * private constructor or throws, naming the first id it could not find. The binding only gathers
 * references; it sets no adapter, text or click handling.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CarMaintenanceAlertFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is found as a child of the root; its adapter and layout manager are not set here.
     */
    @NonNull
    public final RecyclerView alertsRecyclerView;

    @NonNull
    public final AlarmTextView carDescription;

    @NonNull
    public final AlarmButton logMaintenanceButton;

    @NonNull
    public final AlarmTextView maintenanceDueHeader;

    @NonNull
    public final AlarmButton remindMeAgainButton;

    @NonNull
    public final AlarmButton updateReminderScheduleButton;

    private CarMaintenanceAlertFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView alertsRecyclerView, @NonNull AlarmTextView carDescription,
            @NonNull AlarmButton logMaintenanceButton, @NonNull AlarmTextView maintenanceDueHeader,
            @NonNull AlarmButton remindMeAgainButton, @NonNull AlarmButton updateReminderScheduleButton) {
        this.rootView = rootView;
        this.alertsRecyclerView = alertsRecyclerView;
        this.carDescription = carDescription;
        this.logMaintenanceButton = logMaintenanceButton;
        this.maintenanceDueHeader = maintenanceDueHeader;
        this.remindMeAgainButton = remindMeAgainButton;
        this.updateReminderScheduleButton = updateReminderScheduleButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarMaintenanceAlertFragmentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up; it is reported if that view is missing.
        int id;
        // Each step stores the id before its lookup, so after a break the code below the block
        // knows which view was absent. If only update_reminder_schedule_button is missing, the
        // first five lookups succeed and the message names that last id.
        missingId: {
            id = R.id.alerts_recycler_view;
            RecyclerView alertsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (alertsRecyclerView == null) {
                break missingId;
            }

            id = R.id.car_description;
            AlarmTextView carDescription = ViewBindings.findChildViewById(rootView, id);
            if (carDescription == null) {
                break missingId;
            }

            id = R.id.log_maintenance_button;
            AlarmButton logMaintenanceButton = ViewBindings.findChildViewById(rootView, id);
            if (logMaintenanceButton == null) {
                break missingId;
            }

            id = R.id.maintenance_due_header;
            AlarmTextView maintenanceDueHeader = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDueHeader == null) {
                break missingId;
            }

            id = R.id.remind_me_again_button;
            AlarmButton remindMeAgainButton = ViewBindings.findChildViewById(rootView, id);
            if (remindMeAgainButton == null) {
                break missingId;
            }

            id = R.id.update_reminder_schedule_button;
            AlarmButton updateReminderScheduleButton = ViewBindings.findChildViewById(rootView, id);
            if (updateReminderScheduleButton == null) {
                break missingId;
            }

            // The cast needs the root to be a ConstraintLayout; otherwise ClassCastException is
            // thrown even though every child was found.
            return new CarMaintenanceAlertFragmentBinding((ConstraintLayout) rootView, alertsRecyclerView,
                    carDescription, logMaintenanceButton, maintenanceDueHeader, remindMeAgainButton,
                    updateReminderScheduleButton);
        }
        // The throw is reached only through a break, so id always holds a value assigned inside
        // the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
