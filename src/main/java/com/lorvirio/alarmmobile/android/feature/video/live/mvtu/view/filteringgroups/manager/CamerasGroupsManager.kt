/*
 * Holds the state of a camera-and-group filter screen and reports it to a listener that drives the
 * view. Loading happens in two repository callbacks. The first rebuilds the camera and group
 * lists. The second appends doorbells, restores the saved selection, sorts, and enables the
 * buttons. Each list has an id-keyed map holding the same objects, and mapObjects must run after a
 * list is rebuilt so map lookups reach the current entries. A selection snapshot taken after
 * loading or restoring lets saveSelection and the Apply button tell whether the user changed
 * anything. Lists, query and scroll positions round-trip through a Bundle.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager

import android.os.Bundle

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.MVTUFilterCameraSettingsSharedPrefsHelper
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.adapter.helper.applyToAll
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.dp.CamerasGroupsManagerDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.listener.ICamerasGroupsManagerListener
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.model.QueryContainer
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraMember
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraSettings
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.repository.CamerasGroupsRepository
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.repository.listener.ICamerasGroupsRepositoryListener
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.api.AlarmApplication

/**
 * Implements the repository listener, and the repository is built with this instance as its
 * listener, so load results come back through onCamerasGroupsLoaded and onDoorbellsLoaded. All
 * collections and helpers come from the dependency provider and are created lazily on first use.
 */
class CamerasGroupsManager(
    private val managerContract: ICamerasGroupsManagerListener,
    private val alarmApplication: AlarmApplication,
    dependencyProvider: CamerasGroupsManagerDependencyProvider = CamerasGroupsManagerDependencyProvider()
) : ICamerasGroupsRepositoryListener {

    /**
     * Bundle keys shared by onSaveInstanceState and onViewStateRestored; a value is only restored
     * if both use the same key.
     */
    companion object {
        private const val FILTERING_GROUPS_CAMERAS_SAVE_KEY = "FILTERING_GROUPS_CAMERAS_SAVE_KEY"
        private const val FILTERING_GROUPS_GROUPS_SAVE_KEY = "FILTERING_GROUPS_GROUPS_SAVE_KEY"
        private const val FILTERING_GROUPS_QUERY_SAVE_KEY = "FILTERING_GROUPS_QUERY_SAVE_KEY"
        private const val FILTERING_GROUPS_CAMERAS_SCROLL_POSITION_SAVE_KEY = "FILTERING_GROUPS_CAMERAS_SCROLL_POSITION_SAVE_KEY"
        private const val FILTERING_GROUPS_GROUPS_SCROLL_POSITION_SAVE_KEY = "FILTERING_GROUPS_GROUPS_SCROLL_POSITION_SAVE_KEY"
    }

    private val serviceDelegate: MVTUFilterCameraSettingsSharedPrefsHelper by lazy {
        dependencyProvider.provideSharedPrefsHandler(alarmApplication)
    }

    /**
     * Created on first access and handed this manager as its callback target.
     */
    private val service: CamerasGroupsRepository by lazy {
        dependencyProvider.provideRepository(
            alarmApplication,
            this
        )
    }

    /**
     * Display order of the camera rows; adapters index into it by position.
     */
    private val cameras: MutableList<FilterCameraMember> by lazy {
        dependencyProvider.provideCamerasList()
    }

    /**
     * Points at the same FilterCameraMember objects as cameras, so setting selected through the
     * map updates the list rows.
     */
    private val camerasMap: MutableMap<CameraId, FilterCameraMember> by lazy {
        dependencyProvider.provideCamerasMapCacheContainer()
    }

    private val groups: MutableList<FilterCameraGroup> by lazy {
        dependencyProvider.provideGroupsList()
    }

    private val groupsMap: MutableMap<Long, FilterCameraGroup> by lazy {
        dependencyProvider.provideGroupsMapCacheContainer()
    }

    private val queryContainer: QueryContainer by lazy {
        dependencyProvider.provideQueryString()
    }

    /**
     * Selected camera ids and group ids as of the last load or restore. While it is null,
     * isDifferentSelection reports a change, because a non-null set never equals null.
     */
    private var selectionSnapshot: Pair<Set<CameraId>, Set<Long>>? = null

    fun getCamerasSize() = cameras.size

    fun getGroupsSize() = groups.size

    /**
     * The loading indicator stays on until onDoorbellsLoaded turns it off.
     */
    fun loadCameraGroups() {
        managerContract.showLoading(true)
        service.loadCameraList()
    }

    /**
     * A missing camera description becomes an empty string, and members from this list get the
     * doorbell flag false. Each group's camera id list is copied into a mutable list.
     */
    override fun onCamerasGroupsLoaded(
        cameraList: List<CameraListItem>,
        groupList: List<CameraGroupItem>
    ) {
        cameras.clearAndAddAll(cameraList.map { item ->
            FilterCameraMember(
                item.cameraDescription ?: "",
                CameraId(item.deviceId, item.unitId),
                false, item.modelForDisplay
            )
        })

        groups.clearAndAddAll(groupList.map { item ->
            FilterCameraGroup(
                item.name,
                item.id,
                cameras = item.cameraIds.toMutableList(),
                groupType = item.groupType
            )
        })

        // The maps are filled before the doorbell request, and mapObjects runs again once
        // doorbells are added.
        mapObjects()
        loadDoorbells()
    }

    private fun mapObjects() {
        groupsMap.putAll(groups.associateBy { it.id })
        camerasMap.putAll(cameras.associateBy { it.cameraId })
    }

    private fun loadDoorbells() {
        service.loadDoorbellList()
    }

    /**
     * Doorbells are appended with the flag true. If an All Cameras group exists, the list is
     * rebuilt in that group's order: for group [B, A] and cameras [A, B, C] the result is [B, A].
     * Members the group does not list are dropped, and ids without a member are skipped.
     */
    override fun onDoorbellsLoaded(doorbellsList: List<CameraListItem>) {
        cameras.addAll(doorbellsList.map { item ->
            FilterCameraMember(
                item.cameraDescription ?: "",
                CameraId(item.deviceId, item.unitId),
                true, item.modelForDisplay
            )
        })

        // Reorder the cameras to follow the order of the All Cameras group
        groups.firstOrNull { it.isAllCamerasGroup() }
            ?.let { allCamerasGroup ->
                val cameraIdToMemberMap = cameras.associateBy { it.cameraId }
                val allCameraGroup = allCamerasGroup.cameras
                    .mapNotNull { cameraIdToMemberMap[it] }
                cameras.clearAndAddAll(allCameraGroup)
            }

        // The maps are rebuilt so loadSelection can reach doorbells. The snapshot is taken after
        // the saved selection is restored but before the All Cameras default is applied, so a
        // default-only selection counts as a change in saveSelection.
        mapObjects()
        loadSelection()
        processCameras()
        populateInitialSelection()
        processButtonsAvailability()
        selectAllCamerasGroupIfNoSelection()
        managerContract.onCamerasGroupsLoaded()
        managerContract.showLoading(false)
    }

    /**
     * Runs only when neither a group nor any camera is selected. It then selects the All Cameras
     * group and every camera it lists.
     */
    private fun selectAllCamerasGroupIfNoSelection() {
        if (!groups.any { it.selected } &&
            !cameras.any { it.selected }
        ) {
            groups.firstOrNull { it.isAllCamerasGroup() }
                ?.let { allCameraGroup ->
                    allCameraGroup.selected = true
                    selectAllCamerasInGroup(allCameraGroup)
                }
        }
    }

    /**
     * All three buttons depend on the current selection, and alpha also depends on the snapshot,
     * so this must run after any selection change.
     */
    private fun processButtonsAvailability() {
        processApplyButtonVisibility()
        processApplyButtonAlpha()
        processSaveButtonVisibility()
    }

    fun registerAsDelegate() {
        service.registerAsDelegate()
    }

    fun unregisterFromDelegates() {
        service.unregisterFromDelegates()
    }

    fun provideGroupsList(): List<FilterCameraGroup> {
        return groups
    }

    fun provideCamerasList(): List<FilterCameraMember> {
        return cameras
    }

    /**
     * Search appears from five cameras up; four cameras return false.
     */
    fun shouldShowSearch(): Boolean {
        return cameras.size >= 5
    }

    /**
     * Queries under three characters show everything. From three characters, cameras match on a
     * case-insensitive substring of searchKey, while groups must start with the query. For
     * example, "fro" matches group "Front door" but not "Back front". Divider and section
     * visibility are then recomputed from the new visible flags.
     */
    fun onQueryStringUpdated(newQueryString: String) {
        queryContainer.query = newQueryString

        if (queryContainer.query.length >= 3) {
            cameras.forEach { camera ->
                camera.visible = camera.searchKey.lowercase().contains(queryContainer.query.lowercase())
            }
            groups.forEach { group ->
                group.visible = group.groupName.lowercase().startsWith(queryContainer.query.lowercase())
            }
        } else {
            setAllItemsVisible()
        }

        processDividerVisibility()
        processGroupsVisibility()

        managerContract.onSearchFinished()
        managerContract.onNoCamerasPlaceholderVisibilityChange(
            cameras.none { it.visible }
        )
        managerContract.onSearchCancelVisibilityChange(
            queryContainer.query.isNotEmpty()
        )
    }

    /**
     * With an empty query the groups section stays shown even if no group is visible.
     */
    private fun processGroupsVisibility() {
        managerContract.setGroupsVisibility(
            groups.any { it.visible } ||
                    queryContainer.query.isEmpty()
        )
    }

    /**
     * Used when the query is too short to filter, so every camera and group row is shown again.
     */
    private fun setAllItemsVisible() {
        applyToAll(
            cameras,
            groups,
        ) {
            onEach { it.visible = true }
        }
    }

    /**
     * Only asks the view to clear its text and hide the keyboard; the visibility flags are
     * recomputed in onQueryStringUpdated.
     */
    fun onQueryCancelled() {
        managerContract.onQueryTextUpdated("")
        managerContract.onHideKeyboard()
    }

    /**
     * Clicking an already selected group changes nothing. Otherwise the whole selection is
     * replaced by that group plus its cameras.
     */
    fun onGroupRowClicked(position: Int) {
        groups[position].let { item ->
            if (!item.selected) {
                unselectAll()
                item.selected = true
                selectAllCamerasInGroup(item)
            }
        }
    }

    private fun unselectAll() {
        groups.forEach { it.selected = false }
        cameras.forEach { it.selected = false }
    }

    /**
     * Group ids with no matching member in camerasMap are ignored.
     */
    private fun selectAllCamerasInGroup(item: FilterCameraGroup) {
        item.cameras.forEach { cameraId ->
            camerasMap[cameraId]?.selected = true
        }
    }

    /**
     * sortBy is stable, so the second sort puts selected cameras first while keeping name order
     * within each part. For example, [C selected, A, B selected] becomes [B, C, A]. Returns
     * whether a sort happened.
     */
    private fun processCameras(): Boolean {
        val shouldSort = cameras.shouldSort()

        if (shouldSort) {
            cameras.sortBy { it.cameraName }
            cameras.sortBy { !it.selected }
        }
        processDividerVisibility()

        return shouldSort
    }

    /**
     * Resets every flag, then hides the divider on the first visible item, so the top visible row
     * has no divider.
     */
    private fun processDividerVisibility() {
        applyToAll(
            cameras,
            groups,
        ) {
            onEach { it.hideDivider = false }
            firstOrNull { it.visible }?.hideDivider = true
        }
    }

    /**
     * Toggles one camera. If the selected cameras no longer match the selected group, that group
     * is unselected.
     */
    fun onCameraRowClicked(position: Int) {
        cameras[position].let {
            it.selected = !it.selected
            checkIfSelectedGroupLostSelection()
        }

        processDividerVisibility()
        managerContract.onRefresh()
        processButtonsAvailability()
    }

    /**
     * Compares the group's camera ids with the selected ids regardless of order. Any difference,
     * such as one extra or one missing camera, clears the group selection while keeping the camera
     * selection.
     */
    private fun checkIfSelectedGroupLostSelection() {
        val selectedCameraIds = cameras.filter { it.selected }
            .map { it.cameraId }
        groups.find { it.selected }
            ?.let { selectedGroup ->
                if (!selectedGroup.cameras.isEqualsIgnoreOrder(
                        selectedCameraIds
                    )
                ) {
                    selectedGroup.selected = false
                }
            }
    }

    /**
     * Returns false when nothing is selected or the selection equals the snapshot; otherwise it
     * persists the selection and returns true. The first settings argument is true only when every
     * camera is selected.
     */
    fun saveSelection(): Boolean {
        if (!cameras.any {
                it.selected
            }) {
            return false
        }

        if (isDifferentSelection()) {
            FilterCameraSettings(
                cameras.all { it.selected },
                cameras.filter { it.selected }.toMutableList(),
                groups.find { it.selected },
            ).apply {
                serviceDelegate.saveSettings(this)
            }

            // The last viewed group id is stored per selectedCustomerId.
            val groupToSaveLocal = getLocalCameraToSaveGroup()
            if (groupToSaveLocal != null) {
                val alarmSharedPrefsManager = LocalCameraSettingsManagerHolder.localCameraSettingsManager
                alarmSharedPrefsManager.setLastViewedCameraGroupId(
                    alarmApplication.selectedCustomerId,
                    groupToSaveLocal.id
                )
            }

            return true
        } else {
            return false
        }
    }

    // Falls back to the All Cameras group when no group is selected
    private fun getLocalCameraToSaveGroup(): FilterCameraGroup? {
        // Stays null only when no group is selected and no All Cameras group exists; in that case
        // no group id is stored.
        var groupToSaveLocal: FilterCameraGroup? = null
        val selectedGroup = groups.find { it.selected }
        if (selectedGroup != null) {
            groupToSaveLocal = selectedGroup
        } else {
            val allCamerasGroup = groups.find { it.isAllCamerasGroup() }
            if (allCamerasGroup != null) {
                groupToSaveLocal = allCamerasGroup
            }
        }

        return groupToSaveLocal
    }

    private fun populateInitialSelection() {
        selectionSnapshot = getCurrentSelection()
    }

    /**
     * Both parts are compared as sets, so order does not matter; selecting A then B equals
     * selecting B then A.
     */
    private fun isDifferentSelection(): Boolean {
        val current = getCurrentSelection()
        return current.first != selectionSnapshot?.first ||
                current.second != selectionSnapshot?.second
    }

    private fun getCurrentSelection(): Pair<Set<CameraId>, Set<Long>> {
        val selectedCameras = cameras.filter { it.selected }
            .map { it.cameraId }
            .toSet()
        val selectedGroup = groups.filter { it.selected }
            .map { it.id }
            .toSet()

        return selectedCameras to selectedGroup
    }

    /**
     * The lists are copied into ArrayLists for the Parcelable API. Scroll positions are read from
     * the view at save time.
     */
    fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList(
            FILTERING_GROUPS_CAMERAS_SAVE_KEY,
            ArrayList(cameras)
        )
        outState.putParcelableArrayList(
            FILTERING_GROUPS_GROUPS_SAVE_KEY,
            ArrayList(groups)
        )
        outState.putString(
            FILTERING_GROUPS_QUERY_SAVE_KEY,
            queryContainer.query
        )

        outState.putInt(
            FILTERING_GROUPS_CAMERAS_SCROLL_POSITION_SAVE_KEY,
            managerContract.findCamerasScrollPosition()
        )
        outState.putInt(
            FILTERING_GROUPS_GROUPS_SCROLL_POSITION_SAVE_KEY,
            managerContract.findGroupsScrollPosition()
        )
    }

    /**
     * Full alpha only when at least one camera is selected and the selection differs from the
     * snapshot; otherwise it is half alpha.
     */
    private fun processApplyButtonAlpha() {
        managerContract.setApplyAlpha(
            if (cameras.any { it.selected } && isDifferentSelection()) {
                1.0f
            } else {
                0.5f
            }
        )
    }

    private fun processApplyButtonVisibility() {
        managerContract.setApplyVisibility(
            cameras.any { it.selected }
        )
    }

    /**
     * Save shows only for a custom set of cameras, that is, when cameras are selected but no group
     * is.
     */
    private fun processSaveButtonVisibility() {
        managerContract.setSaveVisibility(
            cameras.any { it.selected } &&
                    groups.none { it.selected }
        )
    }

    /**
     * The snapshot is not reset, so clearing the selection still counts as a change.
     */
    fun clearSelection() {
        unselectAll()
        processButtonsAvailability()
        managerContract.onRefresh()
    }

    /**
     * Returns null when there is no bundle. A missing list restores as empty. Restoring rebuilds
     * state from the bundle without repository calls or sorting, then takes a new snapshot so the
     * restored selection counts as unchanged.
     */
    fun onViewStateRestored(savedInstanceState: Bundle?) =
        savedInstanceState?.let {
            val listOfCameras =
                BundleCompat.getParcelableArrayList(
                    it,
                    FILTERING_GROUPS_CAMERAS_SAVE_KEY,
                    FilterCameraMember::class.java
                )
            cameras.clearAndAddAll(
                listOfCameras ?: arrayListOf()
            )
            val listOfGroups =
                BundleCompat.getParcelableArrayList(
                    it,
                    FILTERING_GROUPS_GROUPS_SAVE_KEY,
                    FilterCameraGroup::class.java
                )
            groups.clearAndAddAll(
                listOfGroups ?: arrayListOf()
            )
            queryContainer.query =
                it.getString(FILTERING_GROUPS_QUERY_SAVE_KEY) ?: ""

            mapObjects()
            populateInitialSelection()
            processButtonsAvailability()
            managerContract.onCamerasGroupsLoaded()
            // Pushes the restored query back into the search field so the view text matches
            // queryContainer.
            managerContract.onQueryTextUpdated(queryContainer.query)
            managerContract.setCamerasScrollPosition(
                it.getInt(FILTERING_GROUPS_CAMERAS_SCROLL_POSITION_SAVE_KEY)
            )
            managerContract.setGroupsScrollPosition(
                it.getInt(FILTERING_GROUPS_GROUPS_SCROLL_POSITION_SAVE_KEY)
            )
        }

    fun provideSelectedCameraIds(): List<CameraId> {
        return cameras.filter { it.selected }
            .map { it.cameraId }
    }

    /**
     * Saved cameras and the saved group are marked through the maps, so ids no longer loaded are
     * silently skipped. This needs mapObjects to have run with doorbells included.
     */
    private fun loadSelection() {
        val selectionSettings =
            serviceDelegate.retrieveLocalManagerValidSettings()

        selectionSettings.selectedCameras?.forEach { camera ->
            camerasMap[camera.cameraId]?.selected = true
        }
        selectionSettings.selectedGroup?.let { group ->
            groupsMap[group.id]?.selected = true
        }
    }

    /**
     * Forwards teardown to the repository.
     */
    fun onDestroy() {
        service.onDestroy()
    }
}
