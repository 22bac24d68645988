/*
 * Turns camera-list and continuous-recording-event calls into web requests queued through the
 * inherited AlarmClientImpl queue. It tells the base class which finished requests it handles by
 * matching their canonical class names. The recording-event request carries a bundle built from
 * its device id and recording type, while the camera-list request carries none.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.client

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.GetContinuousCamerasRequest
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.GetContinuousRecordingEventsRequest
import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class VideoModalCameraClientImpl (application: AlarmApplication, requestProcessor: IRequestProcessor, clientListener: AlarmClient.AlarmClientListener): AlarmClientImpl(application, requestProcessor, clientListener),
    VideoModalCameraClient {

    /**
     * Holds the canonical names of exactly the two request classes this client queues, so any
     * other request finishing elsewhere is ignored.
     */
    private val relevantRequests = listOf(
        GetContinuousCamerasRequest::class.java.canonicalName,
        GetContinuousRecordingEventsRequest::class.java.canonicalName
    )

    /**
     * A null or unlisted name gives false, because contains only matches by equality against the
     * two names above.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return relevantRequests.contains(requestName)
    }

    override fun doGetCamerasRequest(
        systemId : Int,
        customBrandingSupported: Boolean
    ) {
        queueBaseModelRequest(
            GetContinuousCamerasRequest(systemId, customBrandingSupported)
        )
    }

    override fun doGetContinuousRecordingEvents(
        systemId: Int,
        deviceId: Int,
        recordingDeviceType: RecordingDeviceTypeEnum
    ) {
        // The bundle repeats the same device id and type the request was built from, so both
        // travel together through the queue.
        queueBaseModelRequest(
            GetContinuousRecordingEventsRequest(
                systemId,
                deviceId,
                recordingDeviceType
            ),
            createDeviceIdRecordingTypeBundle(deviceId, recordingDeviceType)
        )
    }
}
