/*
 * Holds typed references to the device dialog header's views and is created only through bind on
 * an already inflated view. bind looks up the glyph first and then the title under the root. It
 * reuses the root FrameLayout itself as the header layout, so rootView and
 * deviceDialogHeaderLayout are the same object.
 */
package com.lorvirio.alarmmobile.presentation.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.presentation.R;

public final class DeviceDialogHeaderBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final ImageView deviceDialogHeaderGlyph;

    public final FrameLayout deviceDialogHeaderLayout;

    public final AlarmTextView deviceDialogTitle;

    private DeviceDialogHeaderBinding(FrameLayout rootView, ImageView deviceDialogHeaderGlyph,
            FrameLayout deviceDialogHeaderLayout, AlarmTextView deviceDialogTitle) {
        this.rootView = rootView;
        this.deviceDialogHeaderGlyph = deviceDialogHeaderGlyph;
        this.deviceDialogHeaderLayout = deviceDialogHeaderLayout;
        this.deviceDialogTitle = deviceDialogTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static DeviceDialogHeaderBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so the exception below names the view that was
        // actually absent; for example, a found glyph with no title reports device_dialog_title.
        int id = R.id.device_dialog_header_glyph;
        ImageView deviceDialogHeaderGlyph = ViewBindings.findChildViewById(rootView, id);
        if (deviceDialogHeaderGlyph != null) {
            // This cast throws ClassCastException if the root is not a FrameLayout.
            FrameLayout deviceDialogHeaderLayout = (FrameLayout) rootView;
            id = R.id.device_dialog_title;
            AlarmTextView deviceDialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (deviceDialogTitle != null) {
                return new DeviceDialogHeaderBinding(deviceDialogHeaderLayout, deviceDialogHeaderGlyph, deviceDialogHeaderLayout, deviceDialogTitle);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
