/*
 * Binds a layout made of a single ImageView, exposing that view both as the root and as
 * cardHeaderIcon.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class CardHeaderIconBinding implements ViewBinding {
    private final ImageView rootView;

    public final ImageView cardHeaderIcon;

    private CardHeaderIconBinding(ImageView rootView, 
                                  ImageView cardHeaderIcon) {
        this.rootView = rootView;
        this.cardHeaderIcon = cardHeaderIcon;
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }

    public static CardHeaderIconBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        // bind casts the root instead of searching for a child, so any root that is not an
        // ImageView fails with ClassCastException here. A null root has already been rejected by
        // the check above.
        ImageView cardHeaderIcon = (ImageView) rootView;

        return new CardHeaderIconBinding(
            (ImageView) rootView, 
            cardHeaderIcon
        );
    }
}
