package com.lorvirio.alarmmobile.android.feature.video.savedclips.util

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.LayoutRes

import com.lorvirio.alarmmobile.android.R

/**
 * Handles UI logic for displaying thumbnails and related loading states.
 */
class ThumbnailUIHelper {

    /**
     * Clears the thumbnail image from the specified ImageView.
     *
     * @param imageView The ImageView to clear.
     */
    fun disableThumbnail(imageView: ImageView) {
        // Passing null leaves the view empty, so it no longer shows whatever image it held before.
        imageView.setImageDrawable(null)
    }

    /**
     * Updates UI loading state for a thumbnail item.
     *
     * @param item The thumbnail item to evaluate.
     * @param placeholder View to show when no thumbnail is available.
     * @param loadingLayout View to show while thumbnail is loading.
     */
    fun updateThumbnailLoadingState(
        item: ThumbnailItem,
        placeholder: ImageView,
        loadingLayout: RelativeLayout,
    ) {
        // Only Loaded and Loading have their own flag pairs. Every other status falls into else,
        // so a new status type gets the else pair unless it is added here.
        val state = when (item.status) {

            is ThumbnailStatus.Loaded ->
                ThumbnailLoadingState(false, false)

            is ThumbnailStatus.Loading ->
                ThumbnailLoadingState(false, true)

            else ->
                ThumbnailLoadingState(true, false)
        }

        // GONE rather than INVISIBLE, so hidden views take up no layout space.
        placeholder.visibility =
            if (state.isPlaceholderVisible) View.VISIBLE else View.GONE

        loadingLayout.visibility =
            if (state.isProgressBarVisible) View.VISIBLE else View.GONE
    }

    /**
     * Inflates an ImageView for each bitmap and adds it to the given container.
     */
    fun addBitmapsToFlipper(
        bitmaps: List<Bitmap>,
        thumbnailsContainer: ViewGroup,
        @LayoutRes layoutResId: Int = R.layout.viewflipper_image_saved_clip
    ) {
        // An empty list adds nothing. Existing children are never removed, so repeated calls
        // append more views.
        for (bitmap in bitmaps) {
            // With attachToRoot false, the container's layout params are used but the inflated
            // view is returned unattached, so addView adds it exactly once. The layout's root must
            // be an ImageView, or the cast throws.
            val imageView = LayoutInflater.from(thumbnailsContainer.context)
                .inflate(layoutResId, thumbnailsContainer, false) as ImageView

            imageView.setImageBitmap(bitmap)
            thumbnailsContainer.addView(imageView)
        }
    }
}
