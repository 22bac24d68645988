/*
 * Builds ImageUrl values for image sensor frames, video clip frames and other cached images. Each
 * one carries the application id as its customer id, has caching enabled, and gets its headers
 * from SessionTokenGlideHeaderBuilder for that id.
 */
package com.lorvirio.alarmmobile.android.util

import com.lorvirio.alarmmobile.android.AlarmMobileSettings
import com.lorvirio.alarmmobile.util.images.ImageUrl
import com.bumptech.glide.load.model.LazyHeaders

import java.util.Locale

fun getImageSensorEventImageUrl(
    applicationId: Int,
    eventId: Long,
    frame: Int,
    isThumbnail: Boolean
): ImageUrl {
    return ImageUrl(
        url = getImageSensorFrameEndpoint(eventId, frame, isThumbnail),
        headers = getHeaders(applicationId),
        customerId = applicationId,
        isCacheEnabled = true
    )
}

/**
 * Locale.US keeps the %d digits ASCII whatever the device locale is. For example, frame 3, event
 * 42 and thumbnail true give the configured endpoint followed by
 * ?FrameNumber=3&EventId=42&Thumbnail=true.
 */
private fun getImageSensorFrameEndpoint(eventId: Long, frame: Int, isThumbnail: Boolean): String {
    return String.format(
        Locale.US,
        "%s?FrameNumber=%d&EventId=%d&Thumbnail=%s",
        AlarmMobileSettings.imageSensorFrameEndpoint,
        frame,
        eventId,
        isThumbnail.toString()
    )
}

private fun getHeaders(applicationId: Int): LazyHeaders {
    return SessionTokenGlideHeaderBuilder(applicationId).build()
}

fun getVideoClipFrameImageUrl(applicationId: Int, url: String, isThumbnail: Boolean): ImageUrl {
    return ImageUrl(
        url = url,
        headers = getVideoClipFrameUrlHeaders(applicationId, isThumbnail),
        customerId = applicationId,
        isCacheEnabled = true
    )
}

private fun getVideoClipFrameUrlHeaders(applicationId: Int, isThumbnail: Boolean): LazyHeaders {
    val headers = SessionTokenGlideHeaderBuilder(applicationId).builder

    // Thumbnails add aspect-width 16 and aspect-height 9 to the builder's headers before build.
    // Full frames send only the builder's base headers.
    if (isThumbnail) {
        headers.addHeader("aspect-width", "16").addHeader("aspect-height", "9")
    }

    return headers.build()
}

fun getCachedImageUrl(applicationId: Int, url: String): ImageUrl {
    return ImageUrl(
        url = url,
        headers = getHeaders(applicationId),
        customerId = applicationId,
        isCacheEnabled = true
    )
}
