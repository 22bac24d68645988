package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * The device a live video stream is asked for; stringValue is posted as the request's ForDevice.
 */
enum class LiveVideoDeviceEnum(val stringValue: String) {
    DOORBELL("Doorbell"),
    BUTTERFLY_MX_PANEL("ButterflyMXPanel"),
    WEB_RTC("WebRTC")
}
