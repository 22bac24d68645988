/*
 * Holds the battery icon and two detail texts of a LinearLayout root, and exposes that root as
 * carBatteryContainer too. inflate builds the tree from car_battery_layout and calls bind. bind
 * looks up car_battery_icon, car_detail_text and car_more_detail_text in that order and throws
 * with the name of the first absent one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CarBatteryLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as the root; getRoot and this field both return the inflated or bound
     * LinearLayout.
     */
    @NonNull
    public final LinearLayout carBatteryContainer;

    @NonNull
    public final ImageView carBatteryIcon;

    @NonNull
    public final AlarmTextView carDetailText;

    @NonNull
    public final AlarmTextView carMoreDetailText;

    private CarBatteryLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout carBatteryContainer, @NonNull ImageView carBatteryIcon,
            @NonNull AlarmTextView carDetailText, @NonNull AlarmTextView carMoreDetailText) {
        this.rootView = rootView;
        this.carBatteryContainer = carBatteryContainer;
        this.carBatteryIcon = carBatteryIcon;
        this.carDetailText = carDetailText;
        this.carMoreDetailText = carMoreDetailText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarBatteryLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // At this point parent is used only for layout params; attachment happens on the next
        // lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.car_battery_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarBatteryLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The cast comes before id is first assigned, which compiles because no break can
            // happen before the first lookup sets id; a root of the wrong type throws
            // ClassCastException here.
            LinearLayout carBatteryContainer = (LinearLayout) rootView;
            id = R.id.car_battery_icon;
            ImageView carBatteryIcon = ViewBindings.findChildViewById(rootView, id);
            if (carBatteryIcon == null) {
                break missingId;
            }

            id = R.id.car_detail_text;
            AlarmTextView carDetailText = ViewBindings.findChildViewById(rootView, id);
            if (carDetailText == null) {
                break missingId;
            }

            id = R.id.car_more_detail_text;
            AlarmTextView carMoreDetailText = ViewBindings.findChildViewById(rootView, id);
            if (carMoreDetailText == null) {
                break missingId;
            }

            return new CarBatteryLayoutBinding((LinearLayout) rootView, carBatteryContainer,
                    carBatteryIcon, carDetailText, carMoreDetailText);
        }
        // For example, with the icon and first text present but car_more_detail_text absent, id
        // holds that third id, and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
