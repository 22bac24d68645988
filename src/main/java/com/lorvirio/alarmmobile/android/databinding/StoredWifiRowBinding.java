/*
 * Binds a stored Wi-Fi list row: a ConstraintLayout with a main text, a camera name sub text and
 * an included divider, which is exposed as a nested ListDividerBinding. inflate creates the row
 * detached, attaches it only when asked, and passes it to bind. bind resolves the include first
 * and binds it, then looks up the two text views, throwing on the first absent ID.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;

public final class StoredWifiRowBinding implements ViewBinding {
    /**
     * The field is named after the include's ID. It holds a nested binding, and that binding's
     * getRoot returns the included view.
     */
    public final ListDividerBinding include2;
    private final ConstraintLayout rootView;
    public final TextView storedWifiCameraNameSubText;
    public final TextView storedWifiMainText;

    private StoredWifiRowBinding(ConstraintLayout rootView, ListDividerBinding include2, TextView storedWifiCameraNameSubText, TextView storedWifiMainText) {
        this.rootView = rootView;
        this.include2 = include2;
        this.storedWifiCameraNameSubText = storedWifiCameraNameSubText;
        this.storedWifiMainText = storedWifiMainText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static StoredWifiRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still lets the inflater build layout params for
        // the row's root from that parent, without adding the row to it.
        View view = inflater.inflate(R.layout.stored_wifi_row, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static StoredWifiRowBinding bind(View rootView) {
        int id = R.id.include2;
        View include2View = ViewBindings.findChildViewById(rootView, id);
        if (include2View != null) {
            // The nested bind runs before the text views are checked, so a failure inside the
            // divider layout surfaces before a missing text view would.
            ListDividerBinding include2Binding = ListDividerBinding.bind(include2View);
            id = R.id.stored_wifi_camera_name_sub_text;
            TextView storedWifiCameraNameSubText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (storedWifiCameraNameSubText != null) {
                id = R.id.stored_wifi_main_text;
                // The main text is checked after the sub text. So if both are missing, the message
                // names stored_wifi_camera_name_sub_text.
                TextView storedWifiMainText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (storedWifiMainText != null) {
                    return new StoredWifiRowBinding((ConstraintLayout) rootView, include2Binding, storedWifiCameraNameSubText, storedWifiMainText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
