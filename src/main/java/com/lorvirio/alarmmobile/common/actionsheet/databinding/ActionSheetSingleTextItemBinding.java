/*
 * Wraps a single-text action sheet row whose layout root is itself the text view, so bind only
 * casts the given view and both fields point to the same AlarmTextView.
 */
package com.lorvirio.alarmmobile.common.actionsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.common.actionsheet.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

import java.util.Objects;

public final class ActionSheetSingleTextItemBinding implements ViewBinding {
    @NonNull
    public final AlarmTextView actionSheetText;
    @NonNull
    private final AlarmTextView rootView;

    private ActionSheetSingleTextItemBinding(@NonNull AlarmTextView alarmTextView) {
        this.rootView = alarmTextView;
        this.actionSheetText = alarmTextView;
    }

    @NonNull
    public static ActionSheetSingleTextItemBinding bind(@NonNull View view) {
        // Only null is rejected here; a view that is not an AlarmTextView throws
        // ClassCastException on the cast below.
        Objects.requireNonNull(view, "rootView");
        return new ActionSheetSingleTextItemBinding((AlarmTextView) view);
    }

    @NonNull
    public static ActionSheetSingleTextItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is false, so viewGroup only supplies layout params; when z is true the view
        // is added by hand, which then requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.action_sheet_single_text_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public AlarmTextView getRoot() {
        return this.rootView;
    }
}
