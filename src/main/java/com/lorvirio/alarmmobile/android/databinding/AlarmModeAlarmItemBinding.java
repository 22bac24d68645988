/*
 * Binds the alarm mode alarm item, a LinearLayout root with one AlarmTextView child. inflate
 * creates the view from the layout and passes it to bind, which looks the text up by id and either
 * returns the binding or throws naming the id it could not find.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * The viewbinding for the alarm_mode_alarm_item layout
 */
public final class AlarmModeAlarmItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AlarmTextView alarmModeAlarmText;

    private AlarmModeAlarmItemBinding(@NonNull LinearLayout rootView, @NonNull AlarmTextView alarmModeAlarmText) {
        this.rootView = rootView;
        this.alarmModeAlarmText = alarmModeAlarmText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlarmModeAlarmItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the item itself because attachToRoot is false; parent only
        // contributes layout parameters, and attachToParent true requires a non-null parent for
        // the addView below.
        View root = inflater.inflate(R.layout.alarm_mode_alarm_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlarmModeAlarmItemBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup the labeled block still routes a missing alarm_mode_alarm_text to
        // the shared throw below.
        missingId: {
            id = R.id.alarm_mode_alarm_text;
            AlarmTextView alarmModeAlarmText = ViewBindings.findChildViewById(rootView, id);
            if (alarmModeAlarmText == null) {
                break missingId;
            }

            // The text view is found below the root; the root itself must be a LinearLayout for
            // this cast.
            return new AlarmModeAlarmItemBinding((LinearLayout) rootView, alarmModeAlarmText);
        }
        // id is always R.id.alarm_mode_alarm_text here, the only lookup that can break out of the
        // block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
