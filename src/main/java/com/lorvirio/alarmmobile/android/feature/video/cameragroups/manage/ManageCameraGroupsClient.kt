/*
 * Declares an AlarmClient that can queue three requests: loading the camera list, and deleting or
 * reordering camera groups by id.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface ManageCameraGroupsClient : AlarmClient {
    fun sendGetCameraListRequest()

    fun sendDeleteCameraGroupsRequest(ids: Iterable<Long>)

    fun sendReorderCameraGroupsRequest(ids: Iterable<Long>)
}
