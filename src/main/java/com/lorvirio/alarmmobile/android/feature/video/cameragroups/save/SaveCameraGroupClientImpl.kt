/*
 * The client that sends camera-group create and update requests for the save screen. Each send
 * reads the selected customer id at call time, builds the request and queues it with the inherited
 * request queue. isUpdateRelevant treats only results from these two request classes as relevant
 * to this client.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class SaveCameraGroupClientImpl(application: AlarmApplication,
                           requestProcessor: IRequestProcessor,
                           listener: AlarmClient.AlarmClientListener) :
        AlarmClientImpl(application, requestProcessor, listener), SaveCameraGroupClient {

    override fun isUpdateRelevant(updateType: String?): Boolean {
        // Matches on the request classes' canonical names. A null or any other update type gives
        // false.
        return when (updateType) {
            CreateCameraGroupRequest::class.java.canonicalName -> true
            UpdateCameraGroupRequest::class.java.canonicalName -> true
            else -> false
        }
    }

    override fun sendCreateCameraGroupRequest(cameraGroup: CameraGroupItem, extraData: Bundle?) {
        // Only creation forwards extraData. The update request is queued without extra data.
        queueBaseModelRequest(CreateCameraGroupRequest(mAppNetworkInterface.selectedCustomerId, cameraGroup), extraData)
    }

    override fun sendUpdateCameraGroupRequest(cameraGroup: CameraGroupItem) {
        queueBaseModelRequest(UpdateCameraGroupRequest(mAppNetworkInterface.selectedCustomerId, cameraGroup))
    }
}
