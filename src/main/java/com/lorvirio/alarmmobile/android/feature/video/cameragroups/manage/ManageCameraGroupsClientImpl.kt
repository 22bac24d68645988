/*
 * Implements ManageCameraGroupsClient by queueing each request through the base AlarmClientImpl
 * with the currently selected customer id. isUpdateRelevant returns true only for the canonical
 * class names of the three request types this client sends.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class ManageCameraGroupsClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener,
) : AlarmClientImpl(application, requestProcessor, listener), ManageCameraGroupsClient {

    override fun sendGetCameraListRequest() {
        // The customer id is read when each request is sent, so a change of selected customer
        // applies to the next request.
        queueBaseModelRequest(GetCameraListRequest(mAppNetworkInterface.selectedCustomerId))
    }

    override fun sendDeleteCameraGroupsRequest(ids: Iterable<Long>) {
        queueBaseModelRequest(DeleteCameraGroupsRequest(mAppNetworkInterface.selectedCustomerId, ids))
    }

    override fun sendReorderCameraGroupsRequest(ids: Iterable<Long>) {
        queueBaseModelRequest(ReorderCameraGroupsRequest(mAppNetworkInterface.selectedCustomerId, ids))
    }

    override fun isUpdateRelevant(requestCanonicalName: String?): Boolean {
        // A null name matches none of the three and gives false.
        return requestCanonicalName == GetCameraListRequest::class.java.canonicalName ||
            requestCanonicalName == DeleteCameraGroupsRequest::class.java.canonicalName ||
            requestCanonicalName == ReorderCameraGroupsRequest::class.java.canonicalName
    }
}
