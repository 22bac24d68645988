package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.CameraSirenInfoDTO
import com.lorvirio.alarmmobile.android.feature.video.live.siren.webservice.response.toStatus
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.commonui.view.adapter.BrandedSpinnerAdapter
import com.lorvirio.alarmmobile.commonui.view.adapter.BrandedSpinnerAdapter.SpinnerItem

/**
 * This class keeps track of two major things:
 *
 * The camera groups that need to be displayed in the camera group spinner
 * The camera members, as well as optional parent groups, that need to be displayed in the LiveVideoView.
 *
 * This class is broken into two sections, one which deals with camera groups, the second with individual camera members.
 * Care needs to be taken if any changes are made to keep the two separate.
 */
class CameraGroupModelManager {

    private var supportsMultiVideo = false
    private var singleCameraGroupings: LinkedHashMap<Long, List<CameraGroupModel>> = linkedMapOf()
    private var gridCameraGroupings: LinkedHashMap<Long, List<CameraGroupModel>> = linkedMapOf()
    private var positionMap: HashMap<Int, Long> = hashMapOf()

    var singleCameraGroups: List<CameraGroupModel> = emptyList()
        get() = if (supportsMultiVideo) field else allCamerasSingleGroup
        private set

    var gridCameraGroups: List<CameraGroupModel> = emptyList()
        //With multi video but only one camera and one group, grid groups are shown the same as single groups
        //to avoid unnecessary grouping
        get() = if (supportsMultiVideo && (hasMultipleCameraGroups || hasMultipleCameras)) {
            field
        } else {
            singleCameraGroups
        }
        private set

    var allCamerasGroupId: Long = -1L
        private set

    val hasMultipleCameraGroups: Boolean
        get() = getGroupCount() > 1

    val hasMultipleCameras: Boolean
        get() = allCamerasSingleGroup.size > 1

    fun hasSingleCameraGroups() = singleCameraGroups.isNotEmpty()

    fun isEmpty() = singleCameraGroupings.isEmpty()

    fun getGroupCount() = singleCameraGroupings.size

    fun getSingleCount() = singleCameraGroups.size

    fun getGridCount() = gridCameraGroups.size

    val allCamerasSingleGroup: List<CameraGroupModel>
        get() = singleCameraGroupings[allCamerasGroupId] ?: emptyList()

    private fun getAllCamerasGridGroup(): List<CameraGroupModel> = gridCameraGroupings[allCamerasGroupId] ?: emptyList()

    /**
     * Throws IndexOutOfBoundsException when no cameras are loaded.
     */
    fun getDefaultGridCameraGroupModel(): CameraGroupModel = gridCameraGroups[0]

    fun getDefaultSingleCameraGroupModel(): CameraGroupModel = singleCameraGroups[0]

    /**
     * Throws NoSuchElementException when no cameras are loaded.
     */
    fun getCurrentSingleGroupId(): Long = singleCameraGroups.first().groupId

    fun updateCameraList(cameraList: List<CameraListItem>, updatedCameraGroups: List<CameraGroupItem>?, supportsMultiVideo: Boolean, allCamerasDescription: String) {
        singleCameraGroupings = linkedMapOf()
        gridCameraGroupings = linkedMapOf()
        positionMap = hashMapOf()
        this.supportsMultiVideo = supportsMultiVideo

        // With an empty camera list everything stays empty, and allCamerasGroupId keeps its
        // previous value.
        if (cameraList.isNotEmpty()) {
            val cameraGroups: ArrayList<CameraGroupItem> = ArrayList()
            if (supportsMultiVideo && !updatedCameraGroups.isNullOrEmpty()) {
                // Groups with id 0 are dropped before any grouping. Without multi video only the
                // all cameras group is used.
                cameraGroups.addAll(updatedCameraGroups.filter { group -> group.id != 0L })
            }
            createAllCamerasGroupIfNeeded(cameraGroups, cameraList, allCamerasDescription)

            cameraGroups.forEachIndexed { _, group ->
                if (group.groupType == 1) { //All cameras group type
                    // If more than one group has type 1, the last one processed wins.
                    allCamerasGroupId = group.id
                }

                val singleCameras: MutableList<CameraGroupModel> = mutableListOf() //These cameras will be displayed in the video spinner on full screen video view
                val sequentialCameras: MutableList<CameraGroupModel> = mutableListOf()
                val cameraGrouping = BoundedCameraGroupModel.BoundedCameraGroupBuilder(group.id, group.name)

                group.cameraIds.forEach { cameraId ->
                    cameraList.firstOrNull { camera -> camera.isCorrectCamera(cameraId) }
                        .also { camera ->
                            if (camera != null) {
                                addCameraToGroupings(
                                    group = group,
                                    cameras = singleCameras,
                                    cameraGroups = sequentialCameras,
                                    camera = camera,
                                    cameraGroupBuilder = cameraGrouping)
                            }
                        }
                }

                // Flushes the leftover members that did not fill a whole grid group. A group of 5
                // cameras with a limit of 4 gives one full group and then this group of 1.
                if (cameraGrouping.hasMembers()) {
                    sequentialCameras.add(cameraGrouping.createGroup())
                }

                // Groups with no matched camera are never stored, so they get no spinner position
                // and no entry in positionMap.
                singleCameras.addCameraGroupIfNonEmpty(group.id, sequentialCameras)
            }
            // Every rebuild resets the displayed lists to the all cameras group, dropping any
            // earlier selection.
            this.singleCameraGroups = allCamerasSingleGroup
            this.gridCameraGroups = getAllCamerasGridGroup()
            // Positions follow the insertion order of the LinkedHashMap, so index n matches the
            // nth folder item built from singleCameraGroupings.
            singleCameraGroupings.keys.forEachIndexed { index, groupId ->
                positionMap[index] = groupId
            }
        }
    }

    fun getCameraSpinnerItems(showAllCamerasItemIfApplicable: Boolean, allCamerasDescription: String): List<BrandedSpinnerAdapter.SpinnerItem> {
        if (showAllCamerasItemIfApplicable) {
            // The displayed list holds the all cameras group when its first item carries that
            // group's id. Otherwise an "All cameras" item is appended last.
            val alreadyHasAllCamerasItem: Boolean = singleCameraGroups.isNotEmpty() && singleCameraGroups[0].groupId == allCamerasGroupId
            return singleCameraGroups.map {
                val name = it.singleMember.getCameraDescription()
                val iconResID = if (!alreadyHasAllCamerasItem && name == allCamerasDescription) R.drawable.icn_folder //And icon for all cameras item
                else if (it.singleMember.getCameraListItem().isDoorbellCamera) R.drawable.icn_doorbell
                else R.drawable.icn_video_camera
                SpinnerItem(name, iconResID)
            }.run {
                if (alreadyHasAllCamerasItem) this
                else getCameraSpinnerItemsWithAllCamerasAdded(this, allCamerasDescription)
            }
        }
        else {
            return singleCameraGroupings.map {
                // Each stored group has at least one model, so index 0 exists and gives the group
                // name.
                val name = it.value[0].groupName
                val icon = R.drawable.icn_folder
                SpinnerItem(name, icon) //All groups at this point are shown as folders
            }
        }
    }

    private fun CameraListItem.isCorrectCamera(cameraId: CameraId): Boolean {
        // A camera matches only when both deviceId and unitId are equal.
        return this.deviceId == cameraId.deviceId && this.unitId == cameraId.unitId
    }

    //If no 'All Cameras' group is defined, create one containing every camera and add it
    private fun createAllCamerasGroupIfNeeded(cameraGroups: MutableList<CameraGroupItem>, cameraList: List<CameraListItem>, allCamerasDescription: String) {
        // A supplied groupType 1 group is kept as is, even if none of its cameras are in the list.
        if (cameraGroups.any { group -> group.groupType == 1 }) {
            return
        }
        //Poorly defined allCameraGroup so create one with all cameras the customer has
        val cameraIds = cameraList.map { camera -> CameraId(camera.deviceId, camera.unitId) }.toMutableList()
        // Id -1 equals the initial allCamerasGroupId, and validateGroupId maps negative ids to the
        // all cameras group.
        val allCamerasGroup = CameraGroupItem(
            id = -1L,
            name = allCamerasDescription,
            groupType = 1,
            cameraIds = cameraIds)
        cameraGroups.add(allCamerasGroup)
    }

    /**
     * Adds the camera as its own single camera group and as a member of the bounded grid group being built.
     */
    private fun addCameraToGroupings(
        group: CameraGroupItem,
        cameras: MutableList<CameraGroupModel>,
        cameraGroups: MutableList<CameraGroupModel>,
        camera: CameraListItem,
        cameraGroupBuilder: BoundedCameraGroupModel.BoundedCameraGroupBuilder) {
        val cameraMember = CameraMemberModel(camera)
        cameraGroupBuilder.addMember(cameraMember)
        //Once the grid group reaches its member limit, it is added to the grid groups
        if (cameraGroupBuilder.reachedMaxMemberCount()) {
            cameraGroups.add(cameraGroupBuilder.createGroup())
        }
        // Each camera also gets its own one-member, non-grid group under the parent group's id. A
        // camera in two groups therefore appears once in each.
        val singleCameraGroup = BoundedCameraGroupModel(
            group.id,
            group.name,
            listOf(cameraMember),
            false
        )
        cameras.add(singleCameraGroup)
    }

    fun updateCameraSirenInfo(sirenInfoList: List<CameraSirenInfoDTO>) {
        // Each parent group builds its own CameraMemberModel for a camera, so every stored group
        // is searched. Matching is by deviceId alone.
        sirenInfoList.forEach { siren ->
            singleCameraGroupings.values.forEach { cameraGroupModels ->
                cameraGroupModels.forEach { group ->
                    group.allMembers.find { member -> member.deviceId == siren.deviceId }
                        ?.let { cameraMemberModel ->
                            cameraMemberModel.sirenStatus = siren.toStatus()
                        }
                }
            }
            gridCameraGroupings.values.forEach { cameraGroupModels ->
                cameraGroupModels.forEach { group ->
                    group.allMembers.find { member -> member.deviceId == siren.deviceId }
                        ?.let { cameraMemberModel ->
                            cameraMemberModel.sirenStatus = siren.toStatus()
                        }
                }
            }
        }

    }

    /**
     * Sets the single camera group list and grid camera group list based on the selected position of the full screen
     * camera spinner.
     */
    fun setSingleAndGridGroups(position: Int) {
        setSingleAndGridGroups(getGroupIdAtPosition(position))
    }

    /**
     * Sets the single camera group list and grid camera group list based on the given target's group.
     */
    fun setSingleAndGridGroups(target: CameraGroupModel) {
        setSingleAndGridGroups(target.groupId)
    }

    /**
     * Sets the single camera group list and grid camera group list based on groupId.
     */
    private fun setSingleAndGridGroups(groupId: Long) {
        // Throws NoSuchElementException for a group id that was never stored. Both maps get the
        // same keys, because a group with any matched camera always yields at least one grid
        // group.
        singleCameraGroups = singleCameraGroupings.getValue(groupId)
        gridCameraGroups = gridCameraGroupings.getValue(groupId)
    }

    /**
     * Returns the camera groupId at the given position in the camera group list
     */
    fun getGroupIdAtPosition(position: Int) = positionMap[position] ?: allCamerasGroupId

    /**
     * Returns -1 for a group that was not stored.
     */
    fun getCameraGroupPosition(groupId: Long) = singleCameraGroupings.keys.toMutableList().indexOf(groupId)

    /**
     * Gets the positioning of the group of the given camera target
     */
    fun getSinglePosition(target: CameraGroupModel): Int {
        // Grid sub groups are never placed in the single list.
        if (target.isGridViewSubGroup()) { //Target has not been added to the full screen list
            return -1
        }
        return getGroupsFromTarget(target, singleCameraGroupings, singleCameraGroups)
    }

    fun getSinglePositionInAllCameras(identifier: String): Int {
        allCamerasSingleGroup.forEachIndexed { index, _ ->
            val group = allCamerasSingleGroup[index]
            if (group.isSingleCameraGroup()) {
                if (group.singleMember.getIdentifier() == identifier) {
                    return index
                }
            }
        }
        return -1 //If this camera was not found in our camera list
    }

    /**
     * Gets the positioning of the group of the given camera target
     */
    fun getGridPosition(target: CameraGroupModel): Int {
        if (!target.isGridViewSubGroup()) { //Target has not been added to the grid list
            return -1
        }
        return getGroupsFromTarget(target, gridCameraGroupings, gridCameraGroups)
    }

    private fun getGroupsFromTarget(target: CameraGroupModel, groupings: HashMap<Long, List<CameraGroupModel>>, groups: List<CameraGroupModel>): Int {
        // A hit in the displayed list is returned without changing the selection.
        groups.indexOfFirst { model -> model.getIdentifier() == target.getIdentifier() }.apply {
            if (this != -1) return this
        }
        //If the target is not in the displayed groups, look it up in the grouping map
        validateGroupId(target)
        // The target belongs to a group that is not displayed, so switch the displayed lists to
        // that group to make the returned index valid there. This returns -1 without switching
        // when the target is missing from the stored group.
        groupings[target.groupId]?.indexOfFirst { it.getIdentifier() == target.getIdentifier() }?.apply {
            if (this != -1) setSingleAndGridGroups(target) //Set the single and grid groups
            return this
        }
        return -1
    }

    /**
     * Falls back to allCamerasGroupId when the model has a negative groupId.
     */
    private fun validateGroupId(model: CameraGroupModel) {
        if (model.groupId < 0) {
            model.groupId = allCamerasGroupId
        }
    }

    //region Individual Camera Cameras Setup

    /**
     * Finds the first camera of the all cameras group matching the predicate.
     */
    private fun findCameraMember(predicate: (CameraMemberModel) -> Boolean): CameraMemberModel? {
        // Only the all cameras group is searched, so cameras that appear only in other groups are
        // not found.
        return allCamerasSingleGroup.firstOrNull { predicate(it.singleMember) }?.singleMember
    }

    /**
     * Finds camera from entire list of managed cameras.
     */
    fun getAllCamerasCameraGroupModel(target: CameraMemberModel): CameraGroupModel {
        // Throws IndexOutOfBoundsException when there are no cameras.
        return allCamerasSingleGroup.firstOrNull { it.singleMember == target } ?: allCamerasSingleGroup[0]
    }

    fun getCameraGroupModel(identifier: String?, groupId: Long = allCamerasGroupId, isGridView: Boolean? = null): CameraGroupModel {
        // Throws if the requested group and the default grid list are both empty.
        val defaultGroup = gridCameraGroupings[groupId]?.get(0) ?: getDefaultGridCameraGroupModel()
        if (identifier.isNullOrEmpty()) return defaultGroup
        when (isGridView) {
            null -> {
                // Single models come first in the union, so they are matched before grid models
                // with the same identifier.
                val groupList = singleCameraGroupings[groupId]?.union(gridCameraGroupings[groupId]!!)
                return groupList?.firstOrNull { it.getIdentifier() == identifier } ?: defaultGroup
            }
            else -> {
                val groupList = if (isGridView) gridCameraGroupings[groupId] else singleCameraGroupings[groupId]
                return groupList?.firstOrNull { it.getIdentifier() == identifier } ?: defaultGroup
            }
        }
    }

    fun isSingleCameraGroupInGrid(camera: CameraMemberModel): Boolean {
        return gridCameraGroups.any { cameraGroup -> //This method is used to check and see if it is possible to display a single camera view when already in grid view
            cameraGroup == BoundedCameraGroupModel(camera, true)
        }
    }

    fun getGridPosition(camera: CameraMemberModel): Int {
        return gridCameraGroups.indexOfFirst { cameraGroup ->
            cameraGroup.contains(camera)
        }
    }

    fun getSingleCameraGroupModel(position: Int): CameraGroupModel? {
        return singleCameraGroups.getOrNull(position)
    }

    fun getGridCameraGroupModel(position: Int): CameraGroupModel? {
        return gridCameraGroups.getOrNull(position)
    }

    fun getCameraMemberByMac(macAddress: String): CameraMemberModel? {
        return findCameraMember { it.macAddress == macAddress }
    }

    fun getCameraMemberByDeviceId(deviceId: Int): CameraMemberModel? {
        return findCameraMember { it.deviceId == deviceId }
    }

    fun setIsInEnhancedMode(macAddress: String, isEnhanced: Boolean) {
        // The MAC address is used as the identifier, looked up in the all cameras group.
        getCameraGroupModel(macAddress).setIsInEnhancedMode(macAddress, isEnhanced)
    }

    //endregion
    private fun getCameraSpinnerItemsWithAllCamerasAdded(cameraSpinnerItems: List<SpinnerItem>, allCamerasDescription: String): List<SpinnerItem> {
        // Copies the list so the caller's list is not changed.
        val returnList = cameraSpinnerItems.toMutableList()
        returnList.add(SpinnerItem(allCamerasDescription, R.drawable.icn_folder))
        return returnList
    }

    /**
     * Stores the single and grid camera groups of the given group, skipping empty ones.
     */
    private fun MutableList<CameraGroupModel>.addCameraGroupIfNonEmpty(groupId: Long, cameraGroups: MutableList<CameraGroupModel>) {
        if (isNotEmpty()) {
            singleCameraGroupings[groupId] = this
        }
        if (cameraGroups.isNotEmpty()) {
            gridCameraGroupings[groupId] = cameraGroups
        }
    }

    companion object
}
