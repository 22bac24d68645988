/*
 * Binds a device row: a device glyph and an error glyph, name and status texts inside a text
 * layout, and a malfunction row with its own glyph and text. Only bind is offered, so callers pass
 * in a view tree they have already inflated. bind resolves eight children by id in a fixed order
 * and throws on the first one missing. The root stays a plain View, so no particular container
 * type is required.
 */
package com.lorvirio.alarmmobile.commonui.databinding;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.commonui.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

/**
 * A view binding for the simple device view in the commonUI module
 */
@SuppressLint("NonConstantResourceId")
public final class SimpleDeviceViewBinding implements ViewBinding {
    /**
     * This is kept as a plain View because bind never casts it; the root's type is whatever view
     * the caller passes.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView deviceErrorGlyph;

    @NonNull
    public final ImageView deviceGlyph;

    @NonNull
    public final AlarmTextView deviceMalfunction;

    @NonNull
    public final ImageView deviceMalfunctionGlyph;

    @NonNull
    public final AlarmTextView deviceName;

    @NonNull
    public final AlarmTextView deviceStatus;

    @NonNull
    public final LinearLayout layoutMalfunctionRow;

    @NonNull
    public final LinearLayout layoutText;

    private SimpleDeviceViewBinding(@NonNull View rootView,
                                    @NonNull ImageView deviceErrorGlyph,
                                    @NonNull ImageView deviceGlyph,
                                    @NonNull AlarmTextView deviceMalfunction,
                                    @NonNull ImageView deviceMalfunctionGlyph,
                                    @NonNull AlarmTextView deviceName,
                                    @NonNull AlarmTextView deviceStatus,
                                    @NonNull LinearLayout layoutMalfunctionRow,
                                    @NonNull LinearLayout layoutText) {
        this.rootView = rootView;
        this.deviceErrorGlyph = deviceErrorGlyph;
        this.deviceGlyph = deviceGlyph;
        this.deviceMalfunction = deviceMalfunction;
        this.deviceMalfunctionGlyph = deviceMalfunctionGlyph;
        this.deviceName = deviceName;
        this.deviceStatus = deviceStatus;
        this.layoutMalfunctionRow = layoutMalfunctionRow;
        this.layoutText = layoutText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleDeviceViewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in the written order, and each first stores its id. For example, a tree that
        // has device_name but lacks device_status breaks out after five successful finds, with id
        // equal to R.id.device_status, and that id's resource name goes into the exception
        // message.
        missingId: {
            id = R.id.device_error_glyph;
            ImageView deviceErrorGlyph = ViewBindings.findChildViewById(rootView, id);
            if (deviceErrorGlyph == null) {
                break missingId;
            }

            id = R.id.device_glyph;
            ImageView deviceGlyph = ViewBindings.findChildViewById(rootView, id);
            if (deviceGlyph == null) {
                break missingId;
            }

            id = R.id.device_malfunction;
            AlarmTextView deviceMalfunction = ViewBindings.findChildViewById(rootView, id);
            if (deviceMalfunction == null) {
                break missingId;
            }

            id = R.id.device_malfunction_glyph;
            ImageView deviceMalfunctionGlyph = ViewBindings.findChildViewById(rootView, id);
            if (deviceMalfunctionGlyph == null) {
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

            // The two LinearLayout containers are looked up last, so a missing glyph or text is
            // reported before a missing container.
            id = R.id.layout_malfunction_row;
            LinearLayout layoutMalfunctionRow = ViewBindings.findChildViewById(rootView, id);
            if (layoutMalfunctionRow == null) {
                break missingId;
            }

            id = R.id.layout_text;
            LinearLayout layoutText = ViewBindings.findChildViewById(rootView, id);
            if (layoutText == null) {
                break missingId;
            }

            // All eight views are passed by position, and the order must match the constructor's
            // parameters. Several of them share a type, so swapping two would still compile but
            // bind the wrong views to the fields.
            return new SimpleDeviceViewBinding(rootView, deviceErrorGlyph, deviceGlyph,
                    deviceMalfunction, deviceMalfunctionGlyph, deviceName, deviceStatus,
                    layoutMalfunctionRow, layoutText);
        }
        // This line is reached only through a break from the block above. getResourceName needs
        // the root's resources and turns the stored id into a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
