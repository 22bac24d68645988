/*
 * Binds the action sheet button layout, whose root view is itself an AlarmButton, so the button
 * field and getRoot return the same object and bind performs no child lookups.
 */
package com.lorvirio.alarmmobile.common.actionsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.common.actionsheet.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;

import java.util.Objects;

public final class BaseActionSheetButtonBinding implements ViewBinding {
    @NonNull
    public final AlarmButton actionSheetButton;
    @NonNull
    private final AlarmButton rootView;

    private BaseActionSheetButtonBinding(@NonNull AlarmButton alarmButton) {
        this.rootView = alarmButton;
        this.actionSheetButton = alarmButton;
    }

    @NonNull
    public static BaseActionSheetButtonBinding bind(@NonNull View view) {
        // Only null is rejected here; a view that is not an AlarmButton fails with
        // ClassCastException on the next line.
        Objects.requireNonNull(view, "rootView");
        return new BaseActionSheetButtonBinding((AlarmButton) view);
    }

    @NonNull
    public static BaseActionSheetButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false; when z is true the button is added to viewGroup by hand, so
        // viewGroup must then be non-null.
        View inflate = layoutInflater.inflate(R.layout.base_action_sheet_button, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public AlarmButton getRoot() {
        return this.rootView;
    }
}
