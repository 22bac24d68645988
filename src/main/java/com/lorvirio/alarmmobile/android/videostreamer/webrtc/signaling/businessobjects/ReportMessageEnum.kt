package com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.businessobjects

/**
 * The reports the client sends to the signaling server, each a type and a status.
 */
enum class ReportMessageEnum(val type: ReportMessageType, val status: ReportMessageStatus) {
    ICE_CONNECTION_SUCCEEDED(ReportMessageType.ICE, ReportMessageStatus.CONNECTED),
    ICE_CONNECTION_FAILED(ReportMessageType.ICE, ReportMessageStatus.FAILED),
    FIRST_FRAME_RECEIVED(ReportMessageType.STREAMING, ReportMessageStatus.STARTED),
    STREAMING_FAILED(ReportMessageType.STREAMING, ReportMessageStatus.FAILED);

    companion object {
        /**
         * The message sent for [pair]: its type and status texts.
         */
        fun toReportMessage(pair: ReportMessageEnum): ReportMessage =
            ReportMessage(pair.type.value, pair.status.value)
    }
}
