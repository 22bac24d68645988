/*
 * Holds typed references to a maintenance-due panel of four title and text pairs: description,
 * last maintenance, maintenance due and reminder schedule. All of them are AlarmTextView children
 * of a ConstraintLayout root. inflate builds R.layout.car_maintenance_due_layout and hands the
 * root to bind. bind checks eight ids in turn and throws on the first absent one. Each title and
 * its value are separate views, so setting one does not touch the other.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CarMaintenanceDueLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AlarmTextView descriptionText;

    @NonNull
    public final AlarmTextView descriptionTitle;

    @NonNull
    public final AlarmTextView lastMaintenanceText;

    @NonNull
    public final AlarmTextView lastMaintenanceTitle;

    @NonNull
    public final AlarmTextView maintenanceDueText;

    @NonNull
    public final AlarmTextView maintenanceDueTitle;

    @NonNull
    public final AlarmTextView reminderScheduleText;

    @NonNull
    public final AlarmTextView reminderScheduleTitle;

    /**
     * The parameters follow the same alphabetical order in which bind finds the views. All eight
     * have the same type, so swapping two arguments still compiles but binds the wrong views.
     */
    private CarMaintenanceDueLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AlarmTextView descriptionText, @NonNull AlarmTextView descriptionTitle,
            @NonNull AlarmTextView lastMaintenanceText, @NonNull AlarmTextView lastMaintenanceTitle,
            @NonNull AlarmTextView maintenanceDueText, @NonNull AlarmTextView maintenanceDueTitle,
            @NonNull AlarmTextView reminderScheduleText,
            @NonNull AlarmTextView reminderScheduleTitle) {
        this.rootView = rootView;
        this.descriptionText = descriptionText;
        this.descriptionTitle = descriptionTitle;
        this.lastMaintenanceText = lastMaintenanceText;
        this.lastMaintenanceTitle = lastMaintenanceTitle;
        this.maintenanceDueText = maintenanceDueText;
        this.maintenanceDueTitle = maintenanceDueTitle;
        this.reminderScheduleText = reminderScheduleText;
        this.reminderScheduleTitle = reminderScheduleTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarMaintenanceDueLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the call returns this layout's root instead of parent, and
        // parent only supplies the layout params bind's root will carry.
        View root = inflater.inflate(R.layout.car_maintenance_due_layout, parent, false);
        // parent is dereferenced here, so it must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarMaintenanceDueLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up; it is reported if that view is missing.
        int id;
        // Worked case: if last_maintenance_title is absent, description_text, description_title
        // and last_maintenance_text succeed, the fourth lookup breaks out, and the four later
        // checks are skipped. The message then names last_maintenance_title.
        missingId: {
            id = R.id.description_text;
            AlarmTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.description_title;
            AlarmTextView descriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (descriptionTitle == null) {
                break missingId;
            }

            id = R.id.last_maintenance_text;
            AlarmTextView lastMaintenanceText = ViewBindings.findChildViewById(rootView, id);
            if (lastMaintenanceText == null) {
                break missingId;
            }

            id = R.id.last_maintenance_title;
            AlarmTextView lastMaintenanceTitle = ViewBindings.findChildViewById(rootView, id);
            if (lastMaintenanceTitle == null) {
                break missingId;
            }

            id = R.id.maintenance_due_text;
            AlarmTextView maintenanceDueText = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDueText == null) {
                break missingId;
            }

            id = R.id.maintenance_due_title;
            AlarmTextView maintenanceDueTitle = ViewBindings.findChildViewById(rootView, id);
            if (maintenanceDueTitle == null) {
                break missingId;
            }

            id = R.id.reminder_schedule_text;
            AlarmTextView reminderScheduleText = ViewBindings.findChildViewById(rootView, id);
            if (reminderScheduleText == null) {
                break missingId;
            }

            id = R.id.reminder_schedule_title;
            AlarmTextView reminderScheduleTitle = ViewBindings.findChildViewById(rootView, id);
            if (reminderScheduleTitle == null) {
                break missingId;
            }

            // The argument order must match the constructor's, because every view shares one type
            // and a mix-up would not be caught at compile time. The cast also needs the root to be
            // a ConstraintLayout.
            return new CarMaintenanceDueLayoutBinding((ConstraintLayout) rootView, descriptionText,
                    descriptionTitle, lastMaintenanceText, lastMaintenanceTitle, maintenanceDueText,
                    maintenanceDueTitle, reminderScheduleText, reminderScheduleTitle);
        }
        // id is always set by the step that broke out, so the name reported is the view that was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
