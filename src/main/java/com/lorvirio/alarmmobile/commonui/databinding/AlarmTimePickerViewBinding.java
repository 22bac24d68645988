/*
 * Wraps the root of the alarm time picker layout and exposes its time picker, its title text view
 * and the root layout as typed final fields. Both inflate overloads build the view tree and pass
 * its root to bind. bind resolves the picker first and then the title, and creates the object only
 * when both exist; otherwise it throws. The fields are final, so a binding keeps pointing at the
 * same views for as long as it lives.
 */
package com.lorvirio.alarmmobile.commonui.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.view.AccentTextView;

/**
 * A view binding for alarm_time_picker_view.xml in the commonUI module
 */
@SuppressLint("NonConstantResourceId")
public final class AlarmTimePickerViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TimePicker alarmTimePicker;

    @NonNull
    public final AccentTextView alarmTimePickerTitle;

    /**
     * Holds the same instance as rootView, because bind assigns the cast root to both, which
     * exposes the root publicly under this name.
     */
    @NonNull
    public final ConstraintLayout timePickerLayout;

    private AlarmTimePickerViewBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull TimePicker alarmTimePicker,
                                       @NonNull AccentTextView alarmTimePickerTitle,
                                       @NonNull ConstraintLayout timePickerLayout) {
        this.rootView = rootView;
        this.alarmTimePicker = alarmTimePicker;
        this.alarmTimePickerTitle = alarmTimePickerTitle;
        this.timePickerLayout = timePickerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlarmTimePickerViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attaching off, so the caller must add the returned root
        // to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlarmTimePickerViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so parent is only used for layout params; attaching
        // happens in the explicit addView. If attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.alarm_time_picker_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlarmTimePickerViewBinding bind(@NonNull View rootView) {
        int id;
        // The id variable is updated before each lookup, so a break leaves it on the missing view.
        // If alarm_time_picker is absent, the message carries that id's resource name and the
        // title is never searched.
        missingId: {
            id = R.id.alarm_time_picker;
            TimePicker alarmTimePicker = ViewBindings.findChildViewById(rootView, id);
            if (alarmTimePicker == null) {
                break missingId;
            }

            id = R.id.alarm_time_picker_title;
            AccentTextView alarmTimePickerTitle = ViewBindings.findChildViewById(rootView, id);
            if (alarmTimePickerTitle == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; any other root type throws a
            // ClassCastException at this cast.
            ConstraintLayout timePickerLayout = (ConstraintLayout) rootView;

            return new AlarmTimePickerViewBinding((ConstraintLayout) rootView, alarmTimePicker,
                    alarmTimePickerTitle, timePickerLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
