/*
 * Outcome codes for fetching stream qualities; each integer code is private to the enum.
 */
package com.lorvirio.alarmmobile.android.feature.video.businessobject

enum class StreamQualityRetrievalEnum(private val value: Int) {
    SUCCESS(0),
    ERROR_INCOMPATIBLE_DEVICE_RESOLUTION(1),
    ERROR_CAMERA_HAS_NO_STREAMS(2);

    companion object
}
