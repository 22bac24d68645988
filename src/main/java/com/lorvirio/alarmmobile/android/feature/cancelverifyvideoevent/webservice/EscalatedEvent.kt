/*
 * Models one escalated video event read from JSON, with a default for every constructor parameter
 * so that absent keys still produce an object. It also derives a reference id, a numeric device
 * type and a thumbnail URL.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.android.webservice.listener.UrlBuilder
import com.lorvirio.alarmmobile.util.images.ImageUrl
import com.squareup.moshi.JsonClass

/**
 * eventRefId is declared in the body, so the data class's equals, hashCode, copy and toString
 * ignore it.
 */
@JsonClass(generateAdapter = true)
data class EscalatedEvent(
    val id: String = "",
    val unitId: Int = 0,
    val originalEventId: Long = 0,
    val refId: Long? = null,
    val eventId: Long? = null,
    val eventTypeId: Int = -1,
    val escalatedEventDateUtc: String = "",
    val deviceId: Int = 0,
    val deviceType: String = "Unknown", //Camera or Doorbell
    val thumbnailUrl: String = "",
    val eventDescription: String = "",
    val deviceDescription: String? = "",
    val ovClassification: String = "Unknown",
    val isOnDemand: Boolean = false
) {
    // Prefers the event id and falls back to the ref id
    val eventRefId: Long = eventId ?: refId ?: 0

    /**
     * The value is recomputed on each read; the match is case-sensitive, and any other deviceType,
     * including the default "Unknown", gives 0.
     */
    val deviceTypeId: Int
        get() {
            return when (deviceType) {
                "Camera" -> 11
                "Doorbell" -> 37
                else -> 0
            }
        }

    fun buildThumbnailUrl(frame: Int, urlBuilder: UrlBuilder): ImageUrl? {
        // An empty thumbnailUrl, which is the default, yields null without calling the builder.
        return if (thumbnailUrl.isNotEmpty()) {
            urlBuilder.getVideoClipFrameUrl(frame, thumbnailUrl, false)
        } else {
            null
        }
    }

    companion object
}
