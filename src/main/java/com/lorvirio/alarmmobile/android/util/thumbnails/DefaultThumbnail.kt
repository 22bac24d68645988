/*
 * Downloads one saved-clip thumbnail through an image-loading chain, crops it by the request's
 * percentages, and returns it as a one-element list. If no bitmap arrives, the list is empty. The
 * load callbacks write into a ConcreteFuture that getThumbnail blocks on, so the calling thread
 * waits for the result.
 */
package com.lorvirio.alarmmobile.android.util.thumbnails

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.lorvirio.alarmmobile.android.feature.notifications.businessobject.DownloadImageFromUrlInformation
import com.lorvirio.alarmmobile.android.util.ConcreteFuture
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.util.images.ImageUrl
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import java.util.concurrent.TimeUnit

class DefaultThumbnail : ThumbnailCreator {

    override fun getThumbnail(
        application: AlarmApplication,
        downloadImageFromUrlInformation: DownloadImageFromUrlInformation
    ): List<Bitmap> {
        val imageUrl = downloadImageFromUrlInformation.imageUrl
        val downloadedBitmap: MutableList<Bitmap> = mutableListOf()
        val future = ConcreteFuture<List<Bitmap>>()

        // imageUrl must be non-null, because the !! throws NullPointerException before any load
        // starts. SIZE_ORIGINAL asks for the bitmap at its full size rather than one scaled to fit
        // a view.
        ImageUrl.getSavedClipThumbnailUrl(imageUrl!!).downloadBitmapWith(application.context).crossFade()
            .crop(
                cropXStartPercentage = downloadImageFromUrlInformation.thumbnailCropXStartPercentage,
                cropYStartPercentage = downloadImageFromUrlInformation.thumbnailCropYStartPercentage,
                cropWidthPercentage = downloadImageFromUrlInformation.thumbnailCropWidthPercentage,
                cropHeightPercentage = downloadImageFromUrlInformation.thumbnailCropHeightPercentage
            ).into(application.context, object : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    future.setValue(listOf(resource))
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    BaseLogger.e("Load Failed. There was a error downloading the thumbnail.")
                    future.cancel(true)
                }

                // Nothing needs releasing here: the bitmap has already gone into the future, and
                // this target keeps no reference to it.
                override fun onLoadCleared(placeholder: Drawable?) {
                    // Left Blank Intentionally
                }
            })

        // Blocks for up to 30 seconds. A null result leaves the returned list empty.
        future[30, TimeUnit.SECONDS]?.let {
            downloadedBitmap.addAll(it)
        }

        future.successful
        return downloadedBitmap
    }
}
