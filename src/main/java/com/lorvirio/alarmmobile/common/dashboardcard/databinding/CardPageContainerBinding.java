/*
 * Inflates or binds the card page container layout, whose root LinearLayout is also exposed as
 * container. inflate always inflates the view detached, adds it to the parent itself when asked,
 * and then passes the view to bind.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.lorvirio.alarmmobile.common.dashboardcard.R;

public final class CardPageContainerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout container;

    private CardPageContainerBinding(LinearLayout rootView, 
                                     LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CardPageContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false stops the inflater from attaching the view, so attachment happens only
        // through the addView below. With attachToParent true, parent must be non-null or addView
        // throws.
        View root = inflater.inflate(R.layout.card_page_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CardPageContainerBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        // The root itself is the container, so no id lookup is needed.
        LinearLayout container = (LinearLayout) rootView;

        return new CardPageContainerBinding(
            (LinearLayout) rootView, 
            container
        );
    }
}
