/*
 * Declares the Moshi-mapped JSON bodies for camera live stream commands: each request pairs a
 * free-form command string with a params object, and each response wraps a single results object.
 * The generate request sends an offer SDP and its response returns an answer SDP, a mediaSessionId
 * and an expiry. The extend, talkback and stop requests each carry only a mediaSessionId of the
 * kind those responses return.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonClass

class CameraLiveStreamTrait {

    // Standard API Requests
    @JsonClass(generateAdapter = true)
    data class ExtendWebRTCStream(
        val params: RequestParams,
        val command: String
    ) {
        @JsonClass(generateAdapter = true)
        data class RequestParams(
            val mediaSessionId: String
        )
    }

    @JsonClass(generateAdapter = true)
    data class ExtendWebRTCStreamResponse(
        val results: Results
    ) {
        @JsonClass(generateAdapter = true)
        data class Results(
            val expiresAt: String,
            val mediaSessionId: String
        )
    }

    /**
     * This is the only request whose params hold SDP text rather than a mediaSessionId.
     */
    @JsonClass(generateAdapter = true)
    data class GenerateWebRTCStream(
        val params: RequestParams,
        val command: String
    ) {
        @JsonClass(generateAdapter = true)
        data class RequestParams(
            val offerSdp: String
        )
    }

    /**
     * expiresAt stays a raw String here, and no date parsing happens in this type.
     */
    @JsonClass(generateAdapter = true)
    data class GenerateWebRTCStreamResponse(
        val results: Results
    ) {
        @JsonClass(generateAdapter = true)
        data class Results(
            val answerSdp: String,
            val mediaSessionId: String,
            val expiresAt: String
        )
    }

    /**
     * Nothing in the body marks start versus stop, so the command string alone must carry that
     * choice.
     */
    @JsonClass(generateAdapter = true)
    data class StartStopTalkBack(
        val params: RequestParams,
        val command: String
    ) {
        @JsonClass(generateAdapter = true)
        data class RequestParams(
            val mediaSessionId: String
        )
    }

    @JsonClass(generateAdapter = true)
    data class StopWebRTCStream(
        val params: RequestParams,
        val command: String
    ) {
        @JsonClass(generateAdapter = true)
        data class RequestParams(
            val mediaSessionId: String
        )
    }
}
