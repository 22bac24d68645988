/*
 * Wraps an image-thumbnail card so callers reach its image and progress spinner through typed
 * fields. The static bind method checks that both children exist under the given card and then
 * hands them to the private constructor, which is the only place the fields are set. The root card
 * is stored twice, as rootView and as imageThumbnailHolder.
 */
package com.lorvirio.alarmmobile.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.view.AspectRatioImageViewNew;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public final class ImageThumbnailBinding implements ViewBinding {

@NonNull
@Override
public CardView getRoot() {
    return rootView;
}
private final CardView rootView;

public final CardView imageThumbnailHolder;
public final AspectRatioImageViewNew thumbnailImage;
public final BrandedProgressBar thumbnailProgressBar;
private ImageThumbnailBinding(@NonNull CardView rootView, @NonNull CardView imageThumbnailHolder, @NonNull AspectRatioImageViewNew thumbnailImage, @NonNull BrandedProgressBar thumbnailProgressBar) {
    this.rootView = rootView;
    this.imageThumbnailHolder = imageThumbnailHolder;
    this.thumbnailImage = thumbnailImage;
    this.thumbnailProgressBar = thumbnailProgressBar;
}

@NonNull
public static ImageThumbnailBinding bind(@NonNull View view) {
    // The cast throws ClassCastException unless the view passed in is itself a CardView, and the
    // same object then serves as the holder field.
    CardView imageThumbnailHolder = (CardView) view;

    int viewId = R.id.thumbnail_image;
    // findChildViewById searches beneath the root. The result type is inferred from the
    // assignment, so a view with this ID but another class fails here with ClassCastException
    // rather than returning null.
    AspectRatioImageViewNew thumbnailImage = ViewBindings.findChildViewById(view, viewId);
    if (thumbnailImage != null) {
        viewId = R.id.thumbnail_progress_bar;
        BrandedProgressBar thumbnailProgressBar = ViewBindings.findChildViewById(view, viewId);
        if (thumbnailProgressBar != null) {
            return new ImageThumbnailBinding((CardView) view, imageThumbnailHolder, thumbnailImage, thumbnailProgressBar);
        }
    }
    // Reached only when a lookup failed. viewId still holds the ID being searched, so a missing
    // progress bar is reported by its own resource name, not the image's.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
}

}
