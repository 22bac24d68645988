/*
 * Holds the views for one frame image and adapts to two item layouts, a thumbnail card and a
 * detail page, by checking the layout id the adapter stored as the view's tag. Only the thumbnail
 * layout has a card, so the selected and initial states recolour that card and do nothing on the
 * detail page. Loading an image hands the download to ImageSensorUtils and then sets accessibility
 * text that names the frame number.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.ui.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.R;
import com.lorvirio.alarmmobile.android.databinding.ImageSensorDetailsContentPageBinding;
import com.lorvirio.alarmmobile.android.databinding.ImageThumbnailBinding;
import com.lorvirio.alarmmobile.android.feature.imagesensor.util.ImageSensorUtils;
import com.lorvirio.alarmmobile.commonui.util.ViewAccessibilityExtensionsKt;
import com.lorvirio.alarmmobile.commonui.view.BrandedProgressBar;

public class ImageRecyclerViewHolder extends RecyclerView.ViewHolder {

    private final ImageView mThumbnailImageView;
    private final BrandedProgressBar mProgressBar;
    /**
     * Non-final because it is only assigned for the thumbnail layout and stays null for the detail
     * page.
     */
    private CardView mImageThumbnailHolder;

    public ImageRecyclerViewHolder(View itemView, ImageView.ScaleType imageScaleType) {
        super(itemView);

        // The tag is the boxed layout id set in the adapter's onCreateViewHolder, so equals
        // compares resource id values; any other tag falls back to the detail page binding.
        if(itemView.getTag().equals(R.layout.image_thumbnail)) {
            ImageThumbnailBinding imageThumbnailBinding = ImageThumbnailBinding.bind(itemView);

            mThumbnailImageView = imageThumbnailBinding.thumbnailImage;
            mImageThumbnailHolder = imageThumbnailBinding.imageThumbnailHolder;
            mProgressBar = imageThumbnailBinding.thumbnailProgressBar;
        } else {
            ImageSensorDetailsContentPageBinding imageSensorDetailsContentPageBinding = ImageSensorDetailsContentPageBinding.bind(itemView);

            mProgressBar = imageSensorDetailsContentPageBinding.thumbnailProgressBar;
            mThumbnailImageView = imageSensorDetailsContentPageBinding.thumbnailImage;
            // On the detail page the image and its descendants are hidden from accessibility
            // services.
            mThumbnailImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        }
        mThumbnailImageView.setScaleType(imageScaleType);
    }

    public ImageView getImage() {
        return mThumbnailImageView;
    }

    public void setToInitialState() {
        // Restores the card to the surface background colour; skipped when there is no card.
        if(mImageThumbnailHolder != null) {
            mImageThumbnailHolder.setCardBackgroundColor(
                ContextCompat.getColor(mImageThumbnailHolder.getContext(), com.lorvirio.alarmmobile.commonui.R.color.background_surface));
        }
    }

    public void setToSelectedState() {
        if(mImageThumbnailHolder != null) {
            mImageThumbnailHolder.setCardBackgroundColor(
                ContextCompat.getColor(itemView.getContext(), com.lorvirio.alarmmobile.android.R.color.adc_accent_blue));
        }
    }

    public BrandedProgressBar getProgressBar() {
        return mProgressBar;
    }

    public void loadImage(Context context, int customerId, long eventId, int frameNumber, boolean isThumbnail) {
        ImageSensorUtils.loadImage(context, customerId, eventId, frameNumber, getProgressBar(), getImage(),
                isThumbnail);
        // The content description embeds the frame number, so screen readers announce which frame
        // is shown.
        mThumbnailImageView.setContentDescription(itemView.getResources()
                .getString(R.string.accessibility_image_n_from_sensor, frameNumber));
        ViewAccessibilityExtensionsKt.setTalkBackActionDescription(mThumbnailImageView,
                itemView.getResources().getString(R.string.accessibility_view_the_image));
    }

}
