/*
 * Queues one request type, which links a triggering device to a video device and camera, and
 * reports only that request type as relevant. The camera id goes into the request and also into
 * the extras Bundle under SELECTED_CAMERA_IDENTIFIER, so it stays attached to the queued request
 * alongside the response.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.AssociateDeviceWithVideoDeviceRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class AssociateDeviceActionSheetClientImpl(application: AlarmApplication,
                                           requestProcessor: IRequestProcessor,
                                           listener: AlarmClient.AlarmClientListener) : AlarmClientImpl(application, requestProcessor, listener), AssociateDeviceActionSheetClient {

    /**
     * Holds the single canonical class name. A null message never matches it.
     */
    private val relevantRequests: List<String> = listOf(AssociateDeviceWithVideoDeviceRequest::class.java.canonicalName)
    override fun isUpdateRelevant(requestMessage: String?): Boolean {
        return relevantRequests.contains(requestMessage)
    }

    override fun doAssociateDeviceWithVideoDeviceRequest(triggeredByDeviceId: Int, videoDeviceId: Int, cameraId: Int) {
        val request = AssociateDeviceWithVideoDeviceRequest(triggeredByDeviceId, videoDeviceId, cameraId)
        queueBaseModelRequest(request, Bundle().apply { putInt("SELECTED_CAMERA_IDENTIFIER", cameraId) })
    }
}
