/*
 * Declares the requests for loading cameras and doorbell cameras and for saving a new or edited
 * camera group, on top of the base alarm client.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.client

import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface CameraGroupsClient : AlarmClient {

    /**
     * Callers that omit shouldRefresh send false.
     */
    fun sendGetCameraListRequest(shouldRefresh: Boolean = false)

    fun sendGetDoorbellCameraListRequest()

    fun sendUpdateGroupRequest(group: FilterCameraGroup)

    fun sendCreateGroupRequest(group: FilterCameraGroup)
}
