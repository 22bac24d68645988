/*
 * Holds typed references to the car location screen: a map fragment container, a loading overlay,
 * a progress bar and two floating action buttons under a FrameLayout root. Only bind is offered
 * here, so the caller supplies a hierarchy that is already inflated. bind checks five ids in turn
 * and either builds the binding or throws, naming the first absent one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class CarLocationFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FragmentContainerView carMapFragment;

    @NonNull
    public final FrameLayout carMapLoadingView;

    @NonNull
    public final FloatingActionButton currentCarLocation;

    @NonNull
    public final FloatingActionButton getDirections;

    @NonNull
    public final ProgressBar progressBar;

    private CarLocationFragmentBinding(@NonNull FrameLayout rootView,
            @NonNull FragmentContainerView carMapFragment, @NonNull FrameLayout carMapLoadingView,
            @NonNull FloatingActionButton currentCarLocation, @NonNull FloatingActionButton getDirections,
            @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.carMapFragment = carMapFragment;
        this.carMapLoadingView = carMapLoadingView;
        this.currentCarLocation = currentCarLocation;
        this.getDirections = getDirections;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarLocationFragmentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up; it is reported if that view is missing.
        int id;
        // A null lookup breaks to the throw after this block, with id set to that view. For
        // example, if car_map_fragment is present and car_map_loading_view is absent, id is
        // R.id.car_map_loading_view and the remaining three views are never looked up.
        missingId: {
            id = R.id.car_map_fragment;
            FragmentContainerView carMapFragment = ViewBindings.findChildViewById(rootView, id);
            if (carMapFragment == null) {
                break missingId;
            }

            id = R.id.car_map_loading_view;
            FrameLayout carMapLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (carMapLoadingView == null) {
                break missingId;
            }

            id = R.id.current_car_location;
            FloatingActionButton currentCarLocation = ViewBindings.findChildViewById(rootView, id);
            if (currentCarLocation == null) {
                break missingId;
            }

            id = R.id.get_directions;
            FloatingActionButton getDirections = ViewBindings.findChildViewById(rootView, id);
            if (getDirections == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // This is reached only when all five lookups succeed. The cast requires the root to be
            // a FrameLayout; any other type throws ClassCastException.
            return new CarLocationFragmentBinding((FrameLayout) rootView, carMapFragment,
                    carMapLoadingView, currentCarLocation, getDirections, progressBar);
        }
        // The message holds the resource name of the id rather than its number, so the absent view
        // can be traced in the layout file.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
