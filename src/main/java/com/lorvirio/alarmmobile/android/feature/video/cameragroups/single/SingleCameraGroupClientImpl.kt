/*
 * Queues camera list and doorbell camera list requests for the currently selected customer and
 * tells the shared client base which response updates to pass on. Both request types are scoped by
 * the customer id read at the moment each request is sent.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.single

import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class SingleCameraGroupClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
): AlarmClientImpl(application, requestProcessor, listener), SingleCameraGroupClient {

    /**
     * Matches on the request class's canonical name string, so only these two request types count
     * as relevant; a null or any other type gives false.
     */
    override fun isUpdateRelevant(withType: String?): Boolean {
        if (withType == GetCameraListRequest::class.java.canonicalName) {
            return true
        }
        if (withType == GetDoorbellCameraListRequest::class.java.canonicalName) {
            return true
        }
        return false
    }

    override fun sendGetCameraListRequest() {
        // Reads selectedCustomerId at send time, so switching customers before a later call
        // changes which system's list is fetched.
        queueBaseModelRequest(GetCameraListRequest(mAppNetworkInterface.selectedCustomerId))
    }

    override fun sendGetDoorbellCameraListRequest() {
        queueBaseModelRequest(GetDoorbellCameraListRequest(mAppNetworkInterface.selectedCustomerId))
    }
}
