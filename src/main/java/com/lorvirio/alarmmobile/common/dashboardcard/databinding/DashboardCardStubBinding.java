/*
 * Inflates or binds the full dashboard card. The MaterialCardView root holds a card container, a
 * frame layout, and two nested sections bound through DashboardCardHeaderBinding and
 * DashboardCardContentBinding. bind finds each section's root by id and passes it to that
 * section's own bind. A missing view inside a section therefore surfaces from the nested call,
 * while a missing section root surfaces from this class's error path.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.common.dashboardcard.R;
import com.google.android.material.card.MaterialCardView;

public final class DashboardCardStubBinding implements ViewBinding {
    private final MaterialCardView rootView;

    public final LinearLayout cardContainer;

    /**
     * This field holds the nested binding, not a view; its getRoot returns the FrameLayout found
     * under card_fragment_parent_container.
     */
    public final DashboardCardContentBinding cardFragmentParentContainer;

    public final FrameLayout cardFrameLayout;

    /**
     * Likewise a nested binding, whose root is the view found under card_main_layer.
     */
    public final DashboardCardHeaderBinding cardMainLayer;

    private DashboardCardStubBinding(MaterialCardView rootView, 
                                     LinearLayout cardContainer,
                                     DashboardCardContentBinding cardFragmentParentContainer,
                                     FrameLayout cardFrameLayout,
                                     DashboardCardHeaderBinding cardMainLayer) {
        this.rootView = rootView;
        this.cardContainer = cardContainer;
        this.cardFragmentParentContainer = cardFragmentParentContainer;
        this.cardFrameLayout = cardFrameLayout;
        this.cardMainLayer = cardMainLayer;
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }

    public static DashboardCardStubBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The view is inflated without attaching and added manually when attachToParent is true,
        // so parent may be null only when that flag is false.
        View root = inflater.inflate(R.layout.dashboard_card_stub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DashboardCardStubBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.card_container;
            LinearLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
            if (cardContainer == null) {
                break missingId;
            }

            id = R.id.card_fragment_parent_container;
            View cardFragmentParentContainerView = ViewBindings.findChildViewById(rootView, id);
            if (cardFragmentParentContainerView == null) {
                break missingId;
            }
            // The nested bind runs immediately, so the content children are checked before
            // card_frame_layout is looked up. Its own NullPointerException propagates unchanged
            // rather than breaking to the error path below.
            DashboardCardContentBinding cardFragmentParentContainer = DashboardCardContentBinding.bind(cardFragmentParentContainerView);

            id = R.id.card_frame_layout;
            FrameLayout cardFrameLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardFrameLayout == null) {
                break missingId;
            }

            id = R.id.card_main_layer;
            View cardMainLayerView = ViewBindings.findChildViewById(rootView, id);
            if (cardMainLayerView == null) {
                break missingId;
            }
            // The header section is checked last, so a missing arrow, text or stub is reported
            // only after every other part of the card has been found.
            DashboardCardHeaderBinding cardMainLayer = DashboardCardHeaderBinding.bind(cardMainLayerView);

            return new DashboardCardStubBinding((MaterialCardView) rootView, cardContainer,
                    cardFragmentParentContainer, cardFrameLayout, cardMainLayer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
