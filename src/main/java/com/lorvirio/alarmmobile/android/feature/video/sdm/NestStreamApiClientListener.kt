/*
 * Callbacks for stream events: creation of a WebRTC session, its extension, and the device's
 * connectivity status.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel

interface NestStreamApiClientListener: BaseNestApiClientListener {

    /**
     * Gives the SDP answer together with the token that later extend and talk requests take.
     */
    fun onGenerateWebRTCStreamResponse(
        model: CameraMemberModel,
        mediaSessionId: String,
        cloudStreamToken: String,
        sdpAnswer: String
    )

    /**
     * expiresAt is passed as a string, unparsed.
     */
    fun onExtendWebRTCStreamResponse(
        model: CameraMemberModel,
        mediaSessionId: String,
        expiresAt: String
    )

    /**
     * Also reports whether a human event was seen.
     */
    fun onNestConnectivityStatusResponse(
        model: CameraMemberModel,
        status: DeviceTrait.ConnectivityStatusEnum,
        hasHumanEvent: Boolean
    )

}
