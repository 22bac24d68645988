/*
 * Defines the JSON shapes of the face-info command: a request with an event session id, an event
 * id and a command name that has a default, and a response whose faceNames list may be null.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.squareup.moshi.JsonClass

class GetFaceInfoTrait {
    @JsonClass(generateAdapter = true)
    data class GetFaceInfoRequest(val params: Params, val command: String = "sdm.devices.commands.CameraFace.GetFaceInfo") {
        @JsonClass(generateAdapter = true)
        data class Params(
            val eventSessionId: String,
            val eventId: String
        )
    }

    @JsonClass(generateAdapter = true)
    data class GetFaceInfoResponse(val results: Results) {
        @JsonClass(generateAdapter = true)
        data class Results(val faceNames: List<String>?)
    }
}
