/*
 * Binds a layout holding only an ImageView, which serves as both the root and
 * cardHeaderInnerImage.
 */
package com.lorvirio.alarmmobile.common.dashboardcard.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

public final class CardHeaderInnerImageBinding implements ViewBinding {
    private final ImageView rootView;

    public final ImageView cardHeaderInnerImage;

    private CardHeaderInnerImageBinding(ImageView rootView, 
                                        ImageView cardHeaderInnerImage) {
        this.rootView = rootView;
        this.cardHeaderInnerImage = cardHeaderInnerImage;
    }

    @Override
    public ImageView getRoot() {
        return rootView;
    }

    public static CardHeaderInnerImageBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        // Because the image is the root, bind never uses an id. It fails only on a null root,
        // reported as a NullPointerException naming rootView, or on a root that is not an
        // ImageView.
        ImageView cardHeaderInnerImage = (ImageView) rootView;

        return new CardHeaderInnerImageBinding(
            (ImageView) rootView, 
            cardHeaderInnerImage
        );
    }
}
