/*
 * Holds the car icon, status text and armed-or-disarmed text of a ConstraintLayout root, and
 * exposes that root again as carArmingStatusContent. inflate builds the tree from
 * car_arming_status_layout and passes it to bind, which can also wrap an existing tree. bind
 * checks car_armed_disarmed_text, casts the root, then checks car_icon and car_status_text, and
 * throws with the name of the first absent id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class CarArmingStatusLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AlarmTextView carArmedDisarmedText;

    /**
     * Refers to the root view itself, so this field and getRoot return the same object.
     */
    @NonNull
    public final ConstraintLayout carArmingStatusContent;

    @NonNull
    public final ImageView carIcon;

    @NonNull
    public final AlarmTextView carStatusText;

    private CarArmingStatusLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AlarmTextView carArmedDisarmedText,
            @NonNull ConstraintLayout carArmingStatusContent, @NonNull ImageView carIcon,
            @NonNull AlarmTextView carStatusText) {
        this.rootView = rootView;
        this.carArmedDisarmedText = carArmedDisarmedText;
        this.carArmingStatusContent = carArmingStatusContent;
        this.carIcon = carIcon;
        this.carStatusText = carStatusText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarArmingStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated with false and added afterwards, so it is attached only on request;
        // a true flag with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.car_arming_status_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarArmingStatusLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.car_armed_disarmed_text;
            AlarmTextView carArmedDisarmedText = ViewBindings.findChildViewById(rootView, id);
            if (carArmedDisarmedText == null) {
                break missingId;
            }

            // This cast comes after the first lookup. For a root that is not a ConstraintLayout
            // and lacks car_armed_disarmed_text, the NullPointerException for the missing text is
            // thrown first; when the text is present, the ClassCastException is thrown here
            // instead.
            ConstraintLayout carArmingStatusContent = (ConstraintLayout) rootView;

            id = R.id.car_icon;
            ImageView carIcon = ViewBindings.findChildViewById(rootView, id);
            if (carIcon == null) {
                break missingId;
            }

            id = R.id.car_status_text;
            AlarmTextView carStatusText = ViewBindings.findChildViewById(rootView, id);
            if (carStatusText == null) {
                break missingId;
            }

            return new CarArmingStatusLayoutBinding((ConstraintLayout) rootView,
                    carArmedDisarmedText, carArmingStatusContent, carIcon, carStatusText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
