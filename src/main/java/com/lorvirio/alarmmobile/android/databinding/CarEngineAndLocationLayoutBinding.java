/*
 * Holds the engine icon, engine status text and location text of a ConstraintLayout root, which is
 * also exposed as carArmingEngineLocationContent. inflate builds the tree from
 * car_engine_and_location_layout and passes the root to bind, and bind alone can wrap a tree built
 * elsewhere. bind casts the root first, then resolves the three children in order and throws
 * naming the first that is absent. A returned binding therefore has every field non-null.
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

public final class CarEngineAndLocationLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root view itself under its layout id name; it is the same object getRoot returns.
     */
    @NonNull
    public final ConstraintLayout carArmingEngineLocationContent;

    @NonNull
    public final ImageView carEngineIcon;

    @NonNull
    public final AlarmTextView carEngineStatusText;

    @NonNull
    public final AlarmTextView carLocationText;

    private CarEngineAndLocationLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout carArmingEngineLocationContent,
            @NonNull ImageView carEngineIcon, @NonNull AlarmTextView carEngineStatusText,
            @NonNull AlarmTextView carLocationText) {
        this.rootView = rootView;
        this.carArmingEngineLocationContent = carArmingEngineLocationContent;
        this.carEngineIcon = carEngineIcon;
        this.carEngineStatusText = carEngineStatusText;
        this.carLocationText = carLocationText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarEngineAndLocationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the inflater still uses parent for layout params; the root is
        // then added only when asked, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.car_engine_and_location_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarEngineAndLocationLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing child view.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root of the wrong type fails with
            // ClassCastException even when all three children exist.
            ConstraintLayout carArmingEngineLocationContent = (ConstraintLayout) rootView;
            id = R.id.car_engine_icon;
            ImageView carEngineIcon = ViewBindings.findChildViewById(rootView, id);
            if (carEngineIcon == null) {
                break missingId;
            }

            id = R.id.car_engine_status_text;
            AlarmTextView carEngineStatusText = ViewBindings.findChildViewById(rootView, id);
            if (carEngineStatusText == null) {
                break missingId;
            }

            id = R.id.car_location_text;
            AlarmTextView carLocationText = ViewBindings.findChildViewById(rootView, id);
            if (carLocationText == null) {
                break missingId;
            }

            return new CarEngineAndLocationLayoutBinding((ConstraintLayout) rootView,
                    carArmingEngineLocationContent, carEngineIcon, carEngineStatusText,
                    carLocationText);
        }
        // Runs only after a break; if car_engine_icon is present but car_engine_status_text is
        // not, id holds the status-text id and car_location_text is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
