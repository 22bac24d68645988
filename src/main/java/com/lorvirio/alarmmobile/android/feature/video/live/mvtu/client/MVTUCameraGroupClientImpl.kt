/*
 * Implements the camera-group client by wrapping each call in a request object that carries the
 * currently selected customer id and queueing it through the inherited AlarmClientImpl request
 * handling. isUpdateRelevant answers true only for the update request type.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.client

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.CreateCameraGroupRequest
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.UpdateCameraGroupRequest
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class MVTUCameraGroupClientImpl(
    alarmApplication: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listeners: AlarmClient.AlarmClientListener
) : AlarmClientImpl(alarmApplication, requestProcessor, listeners), MVTUCameraGroupClient {

    /**
     * The customer id is read when the call is made, so the request goes to whichever customer is
     * selected at that moment.
     */
    override fun sendUpdateCameraGroupRequest(cameraGroup: CameraGroupItem) {
        queueBaseModelRequest(
            UpdateCameraGroupRequest(
                mAppNetworkInterface.selectedCustomerId,
                cameraGroup
            )
        )
    }

    /**
     * recoveryState is handed to the queue together with the create request; the update path
     * passes none.
     */
    override fun sendCreateCameraGroupRequest(cameraGroupItem: CameraGroupItem, recoveryState: Bundle?) {
        queueBaseModelRequest(CreateCameraGroupRequest(mAppNetworkInterface.selectedCustomerId, cameraGroupItem), recoveryState)
    }

    /**
     * Matches on the canonical class name, so a create request's name, any other name or null all
     * give false.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return requestName == UpdateCameraGroupRequest::class.java.canonicalName

    }

}
