/*
 * Binds an already built ConstraintLayout-rooted tree to an ImageView and a BrandedProgressBar
 * found by id. With no inflate method here, bind looks both up in order. It constructs the binding
 * only when both exist; otherwise it throws, naming the missing one.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class ImageSensorDetailsContentPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final BrandedProgressBar thumbnailProgressBar;

    private ImageSensorDetailsContentPageBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView thumbnailImage,
            @NonNull BrandedProgressBar thumbnailProgressBar) {
        this.rootView = rootView;
        this.thumbnailImage = thumbnailImage;
        this.thumbnailProgressBar = thumbnailProgressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Example: if thumbnail_image is present but thumbnail_progress_bar is not, id ends as
     * R.id.thumbnail_progress_bar and the message names it. If thumbnail_image is missing, the
     * progress bar is never searched.
     */
    @NonNull
    public static ImageSensorDetailsContentPageBinding bind(@NonNull View rootView) {
        // On a missing child, id holds its resource id for the error below.
        int id;
        missingId: {
            id = R.id.thumbnail_image;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = R.id.thumbnail_progress_bar;
            BrandedProgressBar thumbnailProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailProgressBar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ImageSensorDetailsContentPageBinding((ConstraintLayout) rootView,
                    thumbnailImage, thumbnailProgressBar);
        }
        // Turns the failing id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
