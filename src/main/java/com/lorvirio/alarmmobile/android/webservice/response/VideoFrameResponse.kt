package com.lorvirio.alarmmobile.android.webservice.response

/**
 * One camera frame: the response status plus the frame's image bytes.
 */
class VideoFrameResponse : VideoFrameResponseWithoutFrame() {

    var rawBytes: ByteArray? = null
}
