/*
 * Binds a ConstraintLayout-rooted layout to seven final view fields: two images, two text views,
 * two buttons and a nested ConstraintLayout. The one-argument inflate delegates with no parent,
 * and the three-argument one inflates the layout and hands the root to bind. bind searches for the
 * seven children in field order. It returns a binding through the private constructor only when
 * all are present; otherwise it throws, naming the first missing id.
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
import com.lorvirio.alarmmobile.commonui.view.AlarmButton;
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView;

public final class GoogleRequestAccessActivityBinding implements ViewBinding {
    /**
     * Kept private and returned by getRoot, typed as ConstraintLayout because bind casts the root
     * to it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView adtLogo;

    @NonNull
    public final AlarmTextView body;

    @NonNull
    public final ConstraintLayout containerLogo;

    @NonNull
    public final AlarmButton finish;

    @NonNull
    public final ImageView googleLogo;

    @NonNull
    public final AlarmButton gotoHomeButton;

    @NonNull
    public final AlarmTextView title;

    /**
     * Private; bind is the only caller, so each argument has already been checked for null.
     */
    private GoogleRequestAccessActivityBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView adtLogo, @NonNull AlarmTextView body,
            @NonNull ConstraintLayout containerLogo, @NonNull AlarmButton finish,
            @NonNull ImageView googleLogo, @NonNull AlarmButton gotoHomeButton,
            @NonNull AlarmTextView title) {
        this.rootView = rootView;
        this.adtLogo = adtLogo;
        this.body = body;
        this.containerLogo = containerLogo;
        this.finish = finish;
        this.googleLogo = googleLogo;
        this.gotoHomeButton = gotoHomeButton;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GoogleRequestAccessActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a tree with no parent and no attaching, leaving its placement to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GoogleRequestAccessActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the call return the new root rather than parent; a true
        // attachToParent needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.google_request_access_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * containerLogo is found by searching below rootView like the other children, not taken from
     * the root. Example: if finish is absent, adt_logo, body and container_logo are found, and id
     * holds R.id.finish at the break. google_logo, goto_home_button and title are then never
     * searched.
     */
    @NonNull
    public static GoogleRequestAccessActivityBinding bind(@NonNull View rootView) {
        // On a missing child, id holds its resource id for the error below.
        int id;
        missingId: {
            id = R.id.adt_logo;
            ImageView adtLogo = ViewBindings.findChildViewById(rootView, id);
            if (adtLogo == null) {
                break missingId;
            }

            id = R.id.body;
            AlarmTextView body = ViewBindings.findChildViewById(rootView, id);
            if (body == null) {
                break missingId;
            }

            id = R.id.container_logo;
            ConstraintLayout containerLogo = ViewBindings.findChildViewById(rootView, id);
            if (containerLogo == null) {
                break missingId;
            }

            id = R.id.finish;
            AlarmButton finish = ViewBindings.findChildViewById(rootView, id);
            if (finish == null) {
                break missingId;
            }

            id = R.id.google_logo;
            ImageView googleLogo = ViewBindings.findChildViewById(rootView, id);
            if (googleLogo == null) {
                break missingId;
            }

            id = R.id.goto_home_button;
            AlarmButton gotoHomeButton = ViewBindings.findChildViewById(rootView, id);
            if (gotoHomeButton == null) {
                break missingId;
            }

            id = R.id.title;
            AlarmTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if rootView is not a ConstraintLayout.
            return new GoogleRequestAccessActivityBinding((ConstraintLayout) rootView, adtLogo, body,
                    containerLogo, finish, googleLogo, gotoHomeButton, title);
        }
        // Turns the numeric id into its package:type/entry resource name so the thrown message
        // identifies the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
