/*
 * Binds a selectable action sheet row: a FrameLayout root with an item icon, an item name
 * AlarmTextView and a selection check ImageView. inflate builds the row from its layout without
 * attaching it, adds it to viewGroup only when z is true, and then calls bind. bind finds the
 * three children by ID in icon, name, check order and either returns a binding holding all of them
 * or throws a NullPointerException naming the first one not found.
 */
package com.lorvirio.alarmmobile.common.actionsheet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.common.actionsheet.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class SelectableActionSheetRowItemBinding implements ViewBinding {
    @NonNull
    public final ImageView itemIcon;
    @NonNull
    public final AlarmTextView itemName;
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView selectionCheck;

    private SelectableActionSheetRowItemBinding(@NonNull FrameLayout frameLayout, @NonNull ImageView imageView, @NonNull AlarmTextView alarmTextView, @NonNull ImageView imageView2) {
        this.rootView = frameLayout;
        this.itemIcon = imageView;
        this.itemName = alarmTextView;
        this.selectionCheck = imageView2;
    }

    @NonNull
    public static SelectableActionSheetRowItemBinding bind(@NonNull View view) {
        // Each step overwrites i before its lookup so the shared throw below reports the exact ID
        // that failed; with icon and name present but no check, the message names selection_check.
        int i = R.id.item_icon;
        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView2 != null) {
            i = R.id.item_name;
            AlarmTextView alarmTextView = (AlarmTextView) ViewBindings.findChildViewById(view, i);
            if (alarmTextView != null) {
                i = R.id.selection_check;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView3 != null) {
                    // The FrameLayout cast happens only after all three children are found; a root
                    // of another type then throws ClassCastException.
                    return new SelectableActionSheetRowItemBinding((FrameLayout) view, imageView2, alarmTextView, imageView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static SelectableActionSheetRowItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.selectable_action_sheet_row_item, viewGroup, false);
        // z true adds the row to viewGroup explicitly, so a null viewGroup is only acceptable when
        // z is false.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
