/*
 * Queues one of three stream-property requests for a single camera through AlarmClientImpl's
 * request queue. Each method builds its request from the same system id, device id and recording
 * type. Each also attaches an identical bundle made by createDeviceIdRecordingTypeBundle.
 * isUpdateRelevant limits the requests this client reports on to these three classes, matched by
 * canonical name. The client keeps no per-request state, so calls may be made in any order and
 * repeated.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.client

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.GetCameraPlaybackPropertiesRequest
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.GetOpenEyeStreamPropertiesV2Request
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.GetRtspStreamPropertiesRequest
import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class VideoModalStreamClientImpl (application: AlarmApplication, requestProcessor: IRequestProcessor, clientListener: AlarmClient.AlarmClientListener) :
    AlarmClientImpl(application, requestProcessor, clientListener), VideoModalStreamClient {
    /**
     * Adding a new request type here without listing its class would make isUpdateRelevant return
     * false for it.
     */
    private val relevantRequests = listOf(
        GetRtspStreamPropertiesRequest::class.java.canonicalName,
        GetOpenEyeStreamPropertiesV2Request::class.java.canonicalName,
        GetCameraPlaybackPropertiesRequest::class.java.canonicalName
    )

    /**
     * Returns false for null or for any request name outside the three listed classes.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return relevantRequests.contains(requestName)
    }

    override fun doGetCameraRstpPropertiesRequest(
        systemId: Int,
        deviceId: Int,
        recordingDeviceType: RecordingDeviceTypeEnum
    ) {
        // The bundle mirrors the request's own device id and type.
        queueBaseModelRequest(
            GetRtspStreamPropertiesRequest(
                systemId,
                deviceId,
                recordingDeviceType
            ),
            createDeviceIdRecordingTypeBundle(deviceId, recordingDeviceType)
        )
    }

    override fun doGetOpenEyeStreamPropertiesRequest(
        systemId: Int,
        deviceId: Int,
        recordingDeviceType: RecordingDeviceTypeEnum
    ) {
        // Same argument pattern as the RTSP call, only with the V2 request class.
        queueBaseModelRequest(
            GetOpenEyeStreamPropertiesV2Request(
                systemId,
                deviceId,
                recordingDeviceType
            ),
            createDeviceIdRecordingTypeBundle(deviceId, recordingDeviceType)
        )
    }

    override fun doGetCameraPlaybackPropertiesRequest(
        systemId: Int,
        deviceId: Int,
        recordingDeviceType: RecordingDeviceTypeEnum
    ) {
        // Same argument pattern again, with the playback request class.
        queueBaseModelRequest(
            GetCameraPlaybackPropertiesRequest(
                systemId,
                deviceId,
                recordingDeviceType
            ),
            createDeviceIdRecordingTypeBundle(deviceId, recordingDeviceType)
        )
    }
}
