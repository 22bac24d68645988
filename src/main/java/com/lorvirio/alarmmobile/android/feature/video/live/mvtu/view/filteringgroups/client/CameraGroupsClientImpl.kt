/*
 * Queues camera-group web requests for the selected customer through the base client. Each request
 * goes with a bundle that carries the repository flag from identifier. Camera-list requests add a
 * GROUP_UPDATED flag. Create and update requests attach the group itself under
 * PROCESSED_GROUP_KEY. isUpdateRelevant accepts updates only for the four request classes this
 * client sends.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.client

import android.os.Bundle

import androidx.core.os.bundleOf

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.CreateCameraGroupRequest
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.UpdateCameraGroupRequest
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup
import com.lorvirio.alarmmobile.android.webservice.request.GetCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

class CameraGroupsClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener
) : AlarmClientImpl(application, requestProcessor, listener), CameraGroupsClient {

    /**
     * Tags each request from this client as coming from the camera groups repository. Calls that
     * add a value send a copy, so the value does not ride along with later requests.
     */
    private val identifier = bundleOf("FROM_CAMERA_GROUPS_REPOSITORY" to true)

    /**
     * Entries are canonical class names, so the update type must be a full class name to match; a
     * null type matches none of them.
     */
    private val relevantRequests = listOf(
        GetCameraListRequest::class.java.canonicalName,
        GetDoorbellCameraListRequest::class.java.canonicalName,
        CreateCameraGroupRequest::class.java.canonicalName,
        UpdateCameraGroupRequest::class.java.canonicalName
    )

    override fun isUpdateRelevant(updateType: String?): Boolean = relevantRequests.contains(updateType)

    override fun sendGetCameraListRequest(shouldRefresh: Boolean) {

        // The customer id is read each time a request is sent, so the current selection is used
        // rather than one fixed when the client was built.
        queueBaseModelRequest(
            GetCameraListRequest(mAppNetworkInterface.selectedCustomerId),
            Bundle(identifier).apply { putBoolean("GROUP_UPDATED", shouldRefresh) }
        )
    }

    override fun sendGetDoorbellCameraListRequest() {

        // This request adds no value of its own, so the shared identifier bundle is passed without
        // a copy.
        queueBaseModelRequest(
            GetDoorbellCameraListRequest(mAppNetworkInterface.selectedCustomerId),
            identifier
        )
    }

    override fun sendUpdateGroupRequest(group: FilterCameraGroup) {

        // Update and create differ only in the request class; both build their body with
        // toUpdateGroupModel and carry the group as a parcelable.
        queueBaseModelRequest(
            UpdateCameraGroupRequest(mAppNetworkInterface.selectedCustomerId, group.toUpdateGroupModel()),
            Bundle(identifier).apply { putParcelable("PROCESSED_GROUP_KEY", group) }
        )
    }

    override fun sendCreateGroupRequest(group: FilterCameraGroup) {

        // Uses the same key as update, so either response can be read back the same way through
        // PROCESSED_GROUP_KEY.
        queueBaseModelRequest(
            CreateCameraGroupRequest(mAppNetworkInterface.selectedCustomerId, group.toUpdateGroupModel()),
            Bundle(identifier).apply { putParcelable("PROCESSED_GROUP_KEY", group) }
        )
    }
}
