/*
 * Holds typed references to the views of a car issue list item: an arrow image, a barrier, two
 * text views and an icon under a ConstraintLayout root. inflate builds the layout from
 * R.layout.car_issue_item and hands its root to bind. bind looks up each child by id and either
 * builds the binding through the private constructor or throws, naming the first id it could not
 * find. All fields are final and set once, so a binding keeps pointing at the same views.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;
import com.lorvirio.alarmmobile.core.view.RtlImageView;

public final class CarIssueItemBinding implements ViewBinding {
    /**
     * The root view, returned by getRoot; it is the same object as carIssueItemContainer.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RtlImageView arrowErrorCodeDetails;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final AlarmTextView carIssueDescription;

    @NonNull
    public final AlarmTextView carIssueDetails;

    @NonNull
    public final ImageView carIssueIcon;

    /**
     * This is the root itself, taken by cast rather than by lookup, so it is identical to
     * getRoot().
     */
    @NonNull
    public final ConstraintLayout carIssueItemContainer;

    private CarIssueItemBinding(@NonNull ConstraintLayout rootView, @NonNull RtlImageView arrowErrorCodeDetails,
            @NonNull Barrier barrier, @NonNull AlarmTextView carIssueDescription,
            @NonNull AlarmTextView carIssueDetails, @NonNull ImageView carIssueIcon,
            @NonNull ConstraintLayout carIssueItemContainer) {
        this.rootView = rootView;
        this.arrowErrorCodeDetails = arrowErrorCodeDetails;
        this.barrier = barrier;
        this.carIssueDescription = carIssueDescription;
        this.carIssueDetails = carIssueDetails;
        this.carIssueIcon = carIssueIcon;
        this.carIssueItemContainer = carIssueItemContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarIssueItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false, inflate returns this layout's own root rather than parent,
        // which is what bind needs; parent still supplies the layout params.
        View root = inflater.inflate(R.layout.car_issue_item, parent, false);
        // parent is dereferenced only here, so it must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CarIssueItemBinding bind(@NonNull View rootView) {
        // id holds the view being looked up; it is reported if that view is missing.
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below. Lookups run in a
        // fixed order, so only the first missing view is reported: if both barrier and
        // car_issue_icon are absent, the message names barrier.
        missingId: {
            id = R.id.arrow_error_code_details;
            RtlImageView arrowErrorCodeDetails = ViewBindings.findChildViewById(rootView, id);
            if (arrowErrorCodeDetails == null) {
                break missingId;
            }

            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.car_issue_description;
            AlarmTextView carIssueDescription = ViewBindings.findChildViewById(rootView, id);
            if (carIssueDescription == null) {
                break missingId;
            }

            id = R.id.car_issue_details;
            AlarmTextView carIssueDetails = ViewBindings.findChildViewById(rootView, id);
            if (carIssueDetails == null) {
                break missingId;
            }

            id = R.id.car_issue_icon;
            ImageView carIssueIcon = ViewBindings.findChildViewById(rootView, id);
            if (carIssueIcon == null) {
                break missingId;
            }

            // findChildViewById searches only below rootView, so the root is taken by cast
            // instead; a root that is not a ConstraintLayout throws ClassCastException here.
            ConstraintLayout carIssueItemContainer = (ConstraintLayout) rootView;

            return new CarIssueItemBinding((ConstraintLayout) rootView, arrowErrorCodeDetails, barrier,
                    carIssueDescription, carIssueDetails, carIssueIcon, carIssueItemContainer);
        }
        // getResourceName turns the numeric id into its full resource name, which goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
