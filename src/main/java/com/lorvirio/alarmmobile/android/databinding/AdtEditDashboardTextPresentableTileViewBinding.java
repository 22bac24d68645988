/*
 * Binds the edit-dashboard text tile, whose ConstraintLayout root also serves as the clickable
 * tile area. Only bind is offered, so the caller must already hold a view built from this layout.
 * bind looks up seven children in the order they are declared, stops at the first absent one and
 * reports its resource name. When all are found it passes the root twice, as rootView and as
 * tileClickableLayout, so both fields point to the same object.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * The view binding for the adt_edit_dashboard_text_presentable_tile_view layout
 */
public final class AdtEditDashboardTextPresentableTileViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; the same instance as tileClickableLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout adtFrameAddAndRemove;

    @NonNull
    public final ImageView adtImageAddAndRemove;

    @NonNull
    public final ImageView deviceIcon;

    @NonNull
    public final AlarmTextView deviceName;

    @NonNull
    public final AlarmTextView deviceStatus;

    @NonNull
    public final FrameLayout layoutBackground;

    @NonNull
    public final AlarmTextView textValue;

    /**
     * Not a child lookup: bind fills this from the root itself, so it is never a separate view.
     */
    @NonNull
    public final ConstraintLayout tileClickableLayout;

    private AdtEditDashboardTextPresentableTileViewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout adtFrameAddAndRemove, @NonNull ImageView adtImageAddAndRemove, @NonNull ImageView deviceIcon, @NonNull AlarmTextView deviceName, @NonNull AlarmTextView deviceStatus, @NonNull FrameLayout layoutBackground, @NonNull AlarmTextView textValue, @NonNull ConstraintLayout tileClickableLayout) {
        this.rootView = rootView;
        this.adtFrameAddAndRemove = adtFrameAddAndRemove;
        this.adtImageAddAndRemove = adtImageAddAndRemove;
        this.deviceIcon = deviceIcon;
        this.deviceName = deviceName;
        this.deviceStatus = deviceStatus;
        this.layoutBackground = layoutBackground;
        this.textValue = textValue;
        this.tileClickableLayout = tileClickableLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdtEditDashboardTextPresentableTileViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id first and breaks on null, so the throw below always names the lookup
        // that failed; with device_name missing, for example, the frame, image and icon are found,
        // id is R.id.device_name, and the message ends in device_name.
        missingId: {
            id = R.id.adt_frame_add_and_remove;
            // The add-and-remove frame and its image are found independently; findChildViewById
            // searches the whole subtree under the root, so the image need not be a direct child
            // of the root.
            FrameLayout adtFrameAddAndRemove = ViewBindings.findChildViewById(rootView, id);
            if (adtFrameAddAndRemove == null) {
                break missingId;
            }

            id = R.id.adt_image_add_and_remove;
            ImageView adtImageAddAndRemove = ViewBindings.findChildViewById(rootView, id);
            if (adtImageAddAndRemove == null) {
                break missingId;
            }

            id = R.id.device_icon;
            ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
            if (deviceIcon == null) {
                break missingId;
            }

            id = R.id.device_name;
            AlarmTextView deviceName = ViewBindings.findChildViewById(rootView, id);
            if (deviceName == null) {
                break missingId;
            }

            id = R.id.device_status;
            AlarmTextView deviceStatus = ViewBindings.findChildViewById(rootView, id);
            if (deviceStatus == null) {
                break missingId;
            }

            id = R.id.layout_background;
            FrameLayout layoutBackground = ViewBindings.findChildViewById(rootView, id);
            if (layoutBackground == null) {
                break missingId;
            }

            id = R.id.text_value;
            AlarmTextView textValue = ViewBindings.findChildViewById(rootView, id);
            if (textValue == null) {
                break missingId;
            }

            // The root view itself is the clickable tile layout
            ConstraintLayout tileClickableLayout = (ConstraintLayout) rootView;

            // The cast succeeds only if the root is a ConstraintLayout; the earlier local cast
            // already made the same check.
            return new AdtEditDashboardTextPresentableTileViewBinding((ConstraintLayout) rootView,
                    adtFrameAddAndRemove, adtImageAddAndRemove, deviceIcon, deviceName, deviceStatus,
                    layoutBackground, textValue, tileClickableLayout);
        }
        // Only a break reaches this; the missing child is reported as a NullPointerException
        // carrying the resource name, not the raw int.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
