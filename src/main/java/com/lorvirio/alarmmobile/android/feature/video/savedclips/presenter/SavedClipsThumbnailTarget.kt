/*
 * Glide target that receives a gallery item's thumbnail bitmap. It keeps the full bitmap in the
 * shared ref, resizes it to thumbnailWidth, stores the result in the presenter's bitmapCache under
 * the item's cache key and pushes it to the item. On clear or failure the item is updated with a
 * placeholder and no bitmaps.
 */
package com.lorvirio.alarmmobile.android.feature.video.savedclips.presenter

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.lorvirio.alarmmobile.android.feature.video.savedclips.businessobject.BaseItemPresentable
import com.lorvirio.alarmmobile.util.images.createResizedBitmap
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.jvm.internal.Ref

class SavedClipsThumbnailTarget(
    private val bitmapRef: Ref.ObjectRef<Bitmap>,
    private val thumbnailWidth: Int,
    private val presenter: SavedClipsVideoPresenterImpl,
    private val galleryItem: BaseItemPresentable.BaseGalleryItemPresentable
) : CustomTarget<Bitmap?>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
        bitmapRef.element = resource

        // If createResizedBitmap returns null, nothing is cached and the item is not updated,
        // although the full bitmap is already stored in bitmapRef.
        val resizedBitmap = createResizedBitmap(resource, thumbnailWidth)
        resizedBitmap?.let {
            presenter.bitmapCache.put(galleryItem.getThumbnailCacheKey(), listOf(it))
            presenter.updateGalleryItemIfExists(galleryItem, hasPlaceholder = true, bitmaps = listOf(it))
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        presenter.updateGalleryItemIfExists(galleryItem, hasPlaceholder = true, bitmaps = null)
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        // The base Glide handling runs first, then the item falls back to its placeholder.
        super.onLoadFailed(errorDrawable)
        presenter.updateGalleryItemIfExists(galleryItem, hasPlaceholder = true, bitmaps = null)
    }
}
