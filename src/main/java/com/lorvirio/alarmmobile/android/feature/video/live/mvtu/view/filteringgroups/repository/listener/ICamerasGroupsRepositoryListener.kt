/*
 * Callback contract for camera-group repository results: loaded cameras and groups, single group
 * updates, the end of an update, and loaded doorbells.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.repository.listener

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem

/**
 * Every method has an empty default body, so an implementer overrides only the events it cares
 * about and ignores the rest.
 */
interface ICamerasGroupsRepositoryListener {
    fun onCamerasGroupsLoaded(cameraList: List<CameraListItem>, groupList: List<CameraGroupItem>){}
    fun onGroupUpdated(group: FilterCameraGroup) {}
    fun onGroupUpdateFinished() {}
    fun onDoorbellsLoaded(doorbellsList: List<CameraListItem>) {}
}
