/*
 * Holds typed references to a LinearLayout row that shows a car location image and two lines of
 * text. inflate creates the layout from R.layout.car_location_layout and passes its root to bind.
 * bind finds the three children by id and throws on the first one it does not find.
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

public final class CarLocationLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AlarmTextView carDetailText;

    @NonNull
    public final ImageView carLocationImage;

    @NonNull
    public final AlarmTextView carMoreDetailText;

    private CarLocationLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull AlarmTextView carDetailText, @NonNull ImageView carLocationImage,
            @NonNull AlarmTextView carMoreDetailText) {
        this.rootView = rootView;
        this.carDetailText = carDetailText;
        this.carLocationImage = carLocationImage;
        this.carMoreDetailText = carMoreDetailText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarLocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is this layout's own root, which bind
        // needs; parent only lends layout params here.
        View root = inflater.inflate(R.layout.car_location_layout, parent, false);
        // Adding the view by hand dereferences parent, so a null parent is allowed only when
        // attachToParent is false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarLocationLayoutBinding bind(@NonNull View rootView) {
        // id holds the view being looked up; it is reported if that view is missing.
        int id;
        // The lookup order is car_detail_text, then car_location_image, then car_more_detail_text.
        // The first null exits the block with id still holding that view's id.
        missingId: {
            id = R.id.car_detail_text;
            AlarmTextView carDetailText = ViewBindings.findChildViewById(rootView, id);
            if (carDetailText == null) {
                break missingId;
            }

            id = R.id.car_location_image;
            ImageView carLocationImage = ViewBindings.findChildViewById(rootView, id);
            if (carLocationImage == null) {
                break missingId;
            }

            id = R.id.car_more_detail_text;
            AlarmTextView carMoreDetailText = ViewBindings.findChildViewById(rootView, id);
            if (carMoreDetailText == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed; otherwise
            // ClassCastException is thrown after every child was found.
            return new CarLocationLayoutBinding((LinearLayout) rootView, carDetailText,
                    carLocationImage, carMoreDetailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
