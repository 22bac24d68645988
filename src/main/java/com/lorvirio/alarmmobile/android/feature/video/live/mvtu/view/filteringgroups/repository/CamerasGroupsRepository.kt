/*
 * Keeps in-memory lists of cameras, camera groups and doorbells for group filtering and reports
 * them to a listener. The load methods first fill the lists from the application's cached
 * responses and send a network request only when the list is still empty. Replies reach onUpdate,
 * which routes them by type, but only when the bundle carries FROM_CAMERA_GROUPS_REPOSITORY.
 * Creating or updating a group sends a request. That reply may fill in the group's id, tells the
 * listener, then calls sendGetCameraListRequest(true). A camera list reply flagged GROUP_UPDATED
 * ends with onGroupUpdateFinished.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.repository

import android.os.Bundle
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.common.repository.BaseVideoRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.client.CameraGroupsClient
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.client.CameraGroupsClientImpl
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.repository.dp.CamerasGroupsRepositoryDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.repository.listener.ICamerasGroupsRepositoryListener
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class CamerasGroupsRepository(
            private val alarmApplication: AlarmApplication,
            private var listener: ICamerasGroupsRepositoryListener?,
            private val dependencyProvider: CamerasGroupsRepositoryDependencyProvider = CamerasGroupsRepositoryDependencyProvider()
) :
    BaseVideoRepositoryImpl<CameraGroupsClient>() {

    /**
     * Each populate method clears its list before refilling it, so these hold the latest
     * response's items rather than an accumulation.
     */
    private val cameraList: MutableList<CameraListItem> = mutableListOf()
    private val doorbellsList: MutableList<CameraListItem> = mutableListOf()
    private val groupList: MutableList<CameraGroupItem> = mutableListOf()

    public override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        // Replies with no bundle or without this flag are ignored. A camera list reply with
        // GROUP_UPDATED true only signals the end of an update and leaves the lists untouched.
        if (bundle != null && bundle.getBoolean("FROM_CAMERA_GROUPS_REPOSITORY", false)) {
            if (response is GetCameraListResponse) {
                if (bundle.getBoolean("GROUP_UPDATED")) {
                    onCameraListUpdated()
                } else {
                    onCameraListLoaded(response)
                }
            } else if (response is GetDoorbellCameraListResponse) {
                onDoorbellListLoaded(response)
            } else if (response is PostCameraGroupsResponse) {
                // If the bundle has no group under PROCESSED_GROUP_KEY, nothing is processed and
                // the listener is not told.
                BundleCompat.getParcelable(bundle, "PROCESSED_GROUP_KEY", FilterCameraGroup::class.java)?.let { group ->
                    processGroupIdFromResponse(response, group)
                }
            }
        }
    }

    public override fun createClient(): CameraGroupsClientImpl {
        return dependencyProvider.provideClient(
            alarmApplication = alarmApplication,
            listener = this
        )
    }

    fun loadCameraList() {
        // try to load camera list from cache
        getCameraGroupListFromCachedResponse()

        // check if cached response data exists
        if (cameraList.isEmpty()) {
            client.sendGetCameraListRequest()
        } else {
            listener?.onCamerasGroupsLoaded(cameraList, groupList)
        }
    }

    fun loadDoorbellList() {
        // try to load doorbells from cache
        getDoorbellsListFromCachedResponse()

        // check if cached response data exists
        if (doorbellsList.isEmpty()) {
            client.sendGetDoorbellCameraListRequest()
        } else {
            listener?.onDoorbellsLoaded(doorbellsList)
        }
    }

    fun getCameraGroupListFromCachedResponse() {
        val cachedResponse: GetCameraListResponse? = alarmApplication.getCachedResponse(GetCameraListResponse::class.java)
        // With no cached response, the lists keep whatever an earlier load put in them.
        cachedResponse?.let {
            populateCameraGroupsList(it)
        }
    }

    fun getDoorbellsListFromCachedResponse() {
        val cachedResponse: GetDoorbellCameraListResponse? = alarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)
        cachedResponse?.let {
            populateDoorbellsList(it)
        }
    }

    fun onCameraListLoaded(response: GetCameraListResponse) {
        populateCameraGroupsList(response)
        listener?.onCamerasGroupsLoaded(cameraList, groupList)
    }

    fun onDoorbellListLoaded(response: GetDoorbellCameraListResponse) {
        populateDoorbellsList(response)
        listener?.onDoorbellsLoaded(doorbellsList)
    }

    fun populateCameraGroupsList(response: GetCameraListResponse) {
        cameraList.clear()
        // A null list leaves the cleared list empty. For example, a response with cameras but null
        // groups yields an empty groupList.
        response.cameraList?.let { list ->
            for (item in list) {
                cameraList.add(item)
            }
        }

        groupList.clear()
        response.cameraGroupItemList?.let { list ->
            for (item in list) {
                groupList.add(item)
            }
        }
    }

    fun populateDoorbellsList(response: GetDoorbellCameraListResponse) {
        doorbellsList.clear()
        response.cameraList?.let { list ->
            for (item in list) {
                doorbellsList.add(item)
            }
        }
    }

    private fun processGroupIdFromResponse(response: PostCameraGroupsResponse, group: FilterCameraGroup) {
        // a new group has no id yet; take it from the matching group in the response
        val groupId: Long? = group.id.toLong().takeIf { groupId -> groupId == -1L}
        if (groupId != null) {
            // This requires both the name and the camera ids to match, and the last match in the
            // list wins. With no match, the group's id is left unchanged.
            val cameraGroupItem: CameraGroupItem? = response.cameraGroups.lastOrNull {
                it.name == group.groupName && it.cameraIds == group.cameras
            }
            if (cameraGroupItem != null) {
                group.id = cameraGroupItem.id
            }
        }

        // This runs whether or not an id was found, so the listener still hears about the group.
        onGroupUpdatedResponse(group)
    }

    private fun onGroupUpdatedResponse(processedGroup: FilterCameraGroup?) {
        processedGroup?.let { group -> listener?.onGroupUpdated(group) }
        updateCamerasListCache()
    }

    private fun updateCamerasListCache() {
        // The reply comes back through onUpdate. When its bundle has GROUP_UPDATED set, it ends in
        // onCameraListUpdated instead of repopulating the lists.
        client.sendGetCameraListRequest(true)
    }

    private fun onCameraListUpdated() {
        listener?.let { listener -> listener.onGroupUpdateFinished() }
    }

    fun updateSelectedGroup(group: FilterCameraGroup, cameras: List<CameraId>) {
        // The group is sent as returned by updateCameras with the selected cameras. The reply is
        // handled in onUpdate.
        client.sendUpdateGroupRequest(
            group.updateCameras(selectedCameras = cameras)
        )
    }

    fun createGroup(name: String, cameras: List<CameraId>) {
        // This sends a group built from the name alone plus the given cameras. Its id is later
        // matched by name and camera ids in processGroupIdFromResponse.
        client.sendCreateGroupRequest(
            FilterCameraGroup(name).updateCameras(selectedCameras = cameras)
        )
    }

    fun onDestroy() {
        // Replies still in flight then produce no callbacks. The lists and the client remain as
        // they are.
        listener = null
    }

    companion object
}
