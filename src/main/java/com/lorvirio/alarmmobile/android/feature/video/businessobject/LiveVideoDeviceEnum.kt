package com.lorvirio.alarmmobile.android.feature.video.businessobject

/**
 * The device a live video stream is asked for. value travels in intents (LIVE_VIDEO_DEVICE);
 * stringValue is posted as the request's ForDevice.
 */
enum class LiveVideoDeviceEnum(val value: Int, val stringValue: String) {
    DOORBELL(0, "Doorbell"),
    BUTTERFLY_MX_PANEL(1, "ButterflyMXPanel"),
    WEB_RTC(2, "WebRTC")
}
