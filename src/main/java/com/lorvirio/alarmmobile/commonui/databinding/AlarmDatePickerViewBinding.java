/*
 * Wraps the root of the alarm date picker layout and exposes its date picker, its title text view
 * and the root layout as typed final fields. Both inflate overloads create the view tree and pass
 * its root to bind. bind looks up each child by id and builds the object only when every required
 * child is present; otherwise it throws. Once the object is built its fields never change, so
 * callers read them directly instead of searching the tree again.
 */
package com.lorvirio.alarmmobile.commonui.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.view.AccentTextView;

/**
 * A view binding for alarm_date_picker_view.xml in the commonUI module
 */
@SuppressLint("NonConstantResourceId")
public final class AlarmDatePickerViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DatePicker alarmDatePicker;

    @NonNull
    public final AccentTextView alarmDatePickerTitle;

    /**
     * Holds the same object as rootView, because bind casts the root into both slots, so the
     * layout can be reached under this public name as well as through getRoot.
     */
    @NonNull
    public final ConstraintLayout datePickerLayout;

    private AlarmDatePickerViewBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull DatePicker alarmDatePicker,
                                       @NonNull AccentTextView alarmDatePickerTitle,
                                       @NonNull ConstraintLayout datePickerLayout) {
        this.rootView = rootView;
        this.alarmDatePicker = alarmDatePicker;
        this.alarmDatePickerTitle = alarmDatePickerTitle;
        this.datePickerLayout = datePickerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlarmDatePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attaching, the inflated root gets no layout params from a parent
        // at inflation time.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlarmDatePickerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the parent only supplies layout params, and attaching
        // is left to the explicit addView below. When attachToParent is true, parent is
        // dereferenced and must be non-null.
        View root = inflater.inflate(R.layout.alarm_date_picker_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlarmDatePickerViewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so after a break the throw below names the
        // first child that was not found. For example, a layout lacking alarm_date_picker_title
        // fails with that id's resource name.
        missingId: {
            id = R.id.alarm_date_picker;
            DatePicker alarmDatePicker = ViewBindings.findChildViewById(rootView, id);
            if (alarmDatePicker == null) {
                break missingId;
            }

            id = R.id.alarm_date_picker_title;
            AccentTextView alarmDatePickerTitle = ViewBindings.findChildViewById(rootView, id);
            if (alarmDatePickerTitle == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; a root of any other type fails here with
            // a ClassCastException.
            ConstraintLayout datePickerLayout = (ConstraintLayout) rootView;

            return new AlarmDatePickerViewBinding((ConstraintLayout) rootView, alarmDatePicker,
                    alarmDatePickerTitle, datePickerLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
