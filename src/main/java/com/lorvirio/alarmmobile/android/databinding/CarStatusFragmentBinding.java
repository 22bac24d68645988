/*
 * Holds typed references to the car status screen, whose root is an AlarmSwipeRefreshLayout
 * wrapping map views, a trouble area and two car info bars. bind walks the children by id in a
 * fixed order. Three children are included layouts, which it hands to their own binding classes'
 * bind, so their inner views are reached through barContainer, barContainerV2 and
 * troubleContainer. Two views, car_map_container and progress_bar, are optional and left null when
 * absent. Every other lookup must succeed, or the method throws naming the missing id.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.AlarmSwipeRefreshLayout;

public final class CarStatusFragmentBinding implements ViewBinding {
    @NonNull
    private final AlarmSwipeRefreshLayout rootView;

    /**
     * This is the binding of the included bar_container layout, not a raw view; its own fields
     * reach the views inside it.
     */
    @NonNull
    public final CarInfoContainerLayoutBinding barContainer;

    @NonNull
    public final CarInfoContainerLayoutV2Binding barContainerV2;

    @NonNull
    public final LinearLayout barTroubleContainer;

    @NonNull
    public final ConstraintLayout carInfoBar;

    /**
     * This is null when the inflated layout has no car_map_container, so callers must check it
     * before use.
     */
    @Nullable
    public final FrameLayout carMapContainer;

    @NonNull
    public final FragmentContainerView carMapFragment;

    @NonNull
    public final FrameLayout carMapLoadingView;

    /**
     * This is the same object as rootView, exposed under the root's own id name.
     */
    @NonNull
    public final AlarmSwipeRefreshLayout carStatusScrollView;

    @NonNull
    public final ImageView fullscreenMapButton;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View mapButton;

    /**
     * This is null when progress_bar is absent from the inflated layout; the binding is still
     * built.
     */
    @Nullable
    public final ProgressBar progressBar;

    @NonNull
    public final TroubleConditionsLayoutBinding troubleContainer;

    @NonNull
    public final ConstraintLayout viewContent;

    private CarStatusFragmentBinding(@NonNull AlarmSwipeRefreshLayout rootView,
            @NonNull CarInfoContainerLayoutBinding barContainer,
            @NonNull CarInfoContainerLayoutV2Binding barContainerV2,
            @NonNull LinearLayout barTroubleContainer, @NonNull ConstraintLayout carInfoBar,
            @Nullable FrameLayout carMapContainer, @NonNull FragmentContainerView carMapFragment,
            @NonNull FrameLayout carMapLoadingView,
            @NonNull AlarmSwipeRefreshLayout carStatusScrollView,
            @NonNull ImageView fullscreenMapButton, @NonNull View mapButton,
            @Nullable ProgressBar progressBar, @NonNull TroubleConditionsLayoutBinding troubleContainer,
            @NonNull ConstraintLayout viewContent) {
        this.rootView = rootView;
        this.barContainer = barContainer;
        this.barContainerV2 = barContainerV2;
        this.barTroubleContainer = barTroubleContainer;
        this.carInfoBar = carInfoBar;
        this.carMapContainer = carMapContainer;
        this.carMapFragment = carMapFragment;
        this.carMapLoadingView = carMapLoadingView;
        this.carStatusScrollView = carStatusScrollView;
        this.fullscreenMapButton = fullscreenMapButton;
        this.mapButton = mapButton;
        this.progressBar = progressBar;
        this.troubleContainer = troubleContainer;
        this.viewContent = viewContent;
    }

    @Override
    @NonNull
    public AlarmSwipeRefreshLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CarStatusFragmentBinding bind(@NonNull View rootView) {
        // id holds the view being looked up; it is reported if that view is missing.
        int id;
        missingId: {
            id = R.id.bar_container;
            View barContainer = ViewBindings.findChildViewById(rootView, id);
            if (barContainer == null) {
                break missingId;
            }
            // The nested bind runs at once, so any failure it raises surfaces before the later
            // views of this layout are checked.
            CarInfoContainerLayoutBinding barContainer1 = CarInfoContainerLayoutBinding.bind(barContainer);

            id = R.id.bar_container_v2;
            View barContainerV2 = ViewBindings.findChildViewById(rootView, id);
            if (barContainerV2 == null) {
                break missingId;
            }
            // This is the second info bar's binding, built the same way as barContainer but from
            // its own binding class.
            CarInfoContainerLayoutV2Binding barContainerV21 = CarInfoContainerLayoutV2Binding.bind(barContainerV2);

            id = R.id.bar_trouble_container;
            LinearLayout barTroubleContainer = ViewBindings.findChildViewById(rootView, id);
            if (barTroubleContainer == null) {
                break missingId;
            }

            id = R.id.car_info_bar;
            ConstraintLayout carInfoBar = ViewBindings.findChildViewById(rootView, id);
            if (carInfoBar == null) {
                break missingId;
            }

            // Optional view, may be absent in some layout variants.
            FrameLayout carMapContainer = ViewBindings.findChildViewById(rootView, R.id.car_map_container);

            // The optional lookup above never assigns id or breaks, so a null carMapContainer
            // cannot trigger the throw.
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

            // The root itself is taken by cast, since findChildViewById searches only descendants.
            // This cast runs before the remaining lookups, so a root of another type fails with
            // ClassCastException even if later views are also missing.
            AlarmSwipeRefreshLayout carStatusScrollView = (AlarmSwipeRefreshLayout) rootView;

            id = R.id.fullscreen_map_button;
            ImageView fullscreenMapButton = ViewBindings.findChildViewById(rootView, id);
            if (fullscreenMapButton == null) {
                break missingId;
            }

            id = R.id.map_button;
            View mapButton = ViewBindings.findChildViewById(rootView, id);
            if (mapButton == null) {
                break missingId;
            }

            // Optional view, may be absent in some layout variants.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);

            // Like car_map_container, progress_bar bypasses id: a layout without it still reaches
            // this check and yields a binding whose progressBar is null.
            id = R.id.trouble_container;
            View troubleContainer = ViewBindings.findChildViewById(rootView, id);
            if (troubleContainer == null) {
                break missingId;
            }
            // This builds the nested binding for the included trouble conditions layout, exposed
            // as troubleContainer.
            TroubleConditionsLayoutBinding troubleContainer1 = TroubleConditionsLayoutBinding.bind(troubleContainer);

            id = R.id.view_content;
            ConstraintLayout viewContent = ViewBindings.findChildViewById(rootView, id);
            if (viewContent == null) {
                break missingId;
            }

            // The root appears twice here, as rootView and as carStatusScrollView; both are the
            // same cast object.
            return new CarStatusFragmentBinding((AlarmSwipeRefreshLayout) rootView, barContainer1,
                    barContainerV21, barTroubleContainer, carInfoBar, carMapContainer, carMapFragment,
                    carMapLoadingView, carStatusScrollView, fullscreenMapButton, mapButton, progressBar,
                    troubleContainer1, viewContent);
        }
        // Only required views can reach this line; optional ones never set id, so they are never
        // named in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
