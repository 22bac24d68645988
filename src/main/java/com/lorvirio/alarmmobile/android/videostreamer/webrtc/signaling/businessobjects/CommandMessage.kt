package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Class representation of SDP messages received from or sent to signaling server.
 */
@JsonClass(generateAdapter = true)
data class CommandMessage(
    /**
     * SDP receiver name.
     */
    @Json(name = "to")
    val receiverName: String,

    /**
     * SDP command type.
     */
    @Json(name = "adc_cmd")
    val command: String,

    /**
     * SDP sender name.
     */
    @Json(name = "from")
    val senderName: String
)
