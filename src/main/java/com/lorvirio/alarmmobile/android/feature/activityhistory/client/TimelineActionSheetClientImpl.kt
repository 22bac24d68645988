/*
 * Queues two requests for the timeline action sheet. One finds the primary video device associated
 * with a triggering device and camera, and the other fetches the continuous cameras for an
 * activity feed event. Both go through queueBaseModelRequest without extras. isUpdateRelevant
 * accepts exactly these two request class names, so no other finished request is reported as
 * relevant here.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetPrimaryAssociatedVideoDeviceIdRequest
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.GetContinuousCamerasRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class TimelineActionSheetClientImpl(application: AlarmApplication,
                                    requestProcessor: IRequestProcessor,
                                    listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener), TimelineActionSheetClient {

    /**
     * Compared by canonical class name, so the order of the entries does not matter.
     */
    private val relevantRequests = listOf(GetPrimaryAssociatedVideoDeviceIdRequest::class.java.canonicalName,
            GetContinuousCamerasRequest::class.java.canonicalName)

    override fun isUpdateRelevant(requestMessage: String?): Boolean {
        return relevantRequests.contains(requestMessage)
    }

    override fun doGetPrimaryAssociatedVideoDeviceIdRequest(triggeredByDeviceId: Int, cameraId: Int) {
        queueBaseModelRequest(GetPrimaryAssociatedVideoDeviceIdRequest(triggeredByDeviceId, cameraId))
    }

    override fun doGetContinuousCamerasRequest(activityFeedEventId: Int, isScheduleEvent: Boolean) {
        queueBaseModelRequest(GetContinuousCamerasRequest(activityFeedEventId,isScheduleEvent))
    }
}
