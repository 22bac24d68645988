/*
 * Wraps the add-family-member bottom-sheet action item, whose root is itself the single
 * AlarmTextView, so no child lookup is needed. inflate builds the view from the layout and hands
 * it to bind, which checks for null, casts the root and stores it twice: once as the root and once
 * as action.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * The viewbinding for the add_family_member_bottom_sheet_action_item layout
 */
public final class AddFamilyMemberBottomSheetActionItemBinding implements ViewBinding {
    @NonNull
    private final AlarmTextView rootView;

    @NonNull
    public final AlarmTextView action;

    private AddFamilyMemberBottomSheetActionItemBinding(@NonNull AlarmTextView rootView, @NonNull AlarmTextView action) {
        this.rootView = rootView;
        this.action = action;
    }

    @Override
    @NonNull
    public AlarmTextView getRoot() {
        return rootView;
    }

    @NonNull
    public static AddFamilyMemberBottomSheetActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item itself rather than the parent, while
        // parent still supplies layout parameters; the item is added by hand below, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.add_family_member_bottom_sheet_action_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AddFamilyMemberBottomSheetActionItemBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same object backs both getRoot and action; a root that is not an AlarmTextView fails
        // here with ClassCastException.
        AlarmTextView action = (AlarmTextView) rootView;

        return new AddFamilyMemberBottomSheetActionItemBinding((AlarmTextView) rootView, action);
    }
}
