/*
 * Declares the requests the app makes for camera membership and structure settings, WebRTC live
 * streams, device traits, two-way talk, saved clip history and face info. Every method except
 * doGetFaceInfo returns Unit, so its outcome is not returned to the caller. Default arguments
 * declared here, such as a limit of 20 clips, apply to every implementation, because Kotlin does
 * not let an override redeclare them.
 */
package com.lorvirio.alarmmobile.android.feature.video.sdm

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

import java.util.Date

interface NestApiClient {
    //Settings Api

    fun doPostMembershipRequest(nestCameraModel: CameraMemberModel, enterpriseId: String)

    /**
     * By default the model wraps an empty CameraListItem, so a caller may request the structure
     * without a camera.
     */
    fun doGetStructureRequest(nestCameraModel: CameraMemberModel = CameraMemberModel(CameraListItem()))

    //Live Stream Api Requests
    fun doGenerateWebRTCStreamRequest(
        model: CameraMemberModel,
        sdpOffer: String
    )

    fun doStopWebRTCStreamRequest(
        model: CameraMemberModel,
        cloudStreamName: String
    )

    /**
     * Takes a stream token, while the stop request takes a stream name.
     */
    fun doExtendWebRTCStreamRequest(
        model: CameraMemberModel,
        cloudStreamToken: String
    )

    fun doGetDeviceTraits(model: CameraMemberModel)

    //Two Way talk requests
    fun doStartTalkBackRequest(
        nestCameraModel: CameraMemberModel,
        cloudStreamToken: String
    )

    /**
     * Takes the same model and token pair as the start request.
     */
    fun doStopTalkBackRequest(
        model: CameraMemberModel,
        cloudStreamToken: String
    )

    //Saved Clips API requests

    fun doGetClipEventHistory(
        startDate: Date?, endDate: Date?, limit: Int = 20,
        nestCameraModel: CameraMemberModel
    )

    //Facial recognition Face Info event trait request

    fun doGetFaceInfo(
        cloudEventSessionId: String?,
        cloudEventId: String?,
        cloudDeviceId: String?
    ): NetworkResult<GetFaceInfoTrait.GetFaceInfoResponse>
}
