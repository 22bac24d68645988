/*
 * Builds image URLs for video clip frames, image sensor events and live video frames by forwarding
 * to shared helper functions. The class delegates the UrlBuilder interface to its own companion
 * object, so an instance and the companion give the same results and hold no state.
 */
package com.lorvirio.alarmmobile.android.webservice.listener

import com.lorvirio.alarmmobile.android.util.getImageSensorEventImageUrl
import com.lorvirio.alarmmobile.android.util.getVideoClipFrameImageUrl
import com.lorvirio.alarmmobile.util.images.ImageUrl

class UrlBuilderImpl : UrlBuilder by UrlBuilderImpl {

    companion object : UrlBuilder {
        override fun getVideoClipFrameUrl(clipId: Int, url: String, isStreamSourceCloud: Boolean): ImageUrl {
            return getVideoClipFrameImageUrl(clipId, url, isStreamSourceCloud)
        }

        override fun getImageSensorEventUrl(iszId: Int, indexId: Long, eventId: Int, isStreamSourceCloud: Boolean): ImageUrl {
            return getImageSensorEventImageUrl(iszId, indexId, eventId, isStreamSourceCloud)
        }

        override fun getLiveVideoFrameUrl(url: String): ImageUrl {
            return ImageUrl.getLiveVideoFrameUrl(url)
        }
    }
}
