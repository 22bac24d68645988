/*
 * Keeps the camera groups for a filter screen and turns user actions on them into calls to its
 * listener. It copies the groups it is given, drops the "all cameras" group, and allows at most
 * one selected group, which sets button alphas, the warning and auto-scrolling. An update of the
 * selected group goes through the repository, which calls back into this class. That callback
 * saves the group as the current filter selection, and a final callback hides loading. State
 * survives recreation through saveState and restoreState, and registerAsDelegate,
 * unregisterFromDelegates and onDestroy pass straight to the repository.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager

import android.os.Bundle

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.MVTUFilterCameraSettingsSharedPrefsHelper
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.dp.CamerasGroupsManagerDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.manager.listener.IGroupsManagerListener
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraGroup
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraMember
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraSettings
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.repository.CamerasGroupsRepository
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.repository.listener.ICamerasGroupsRepositoryListener
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager

internal class GroupsManager(
    private val alarmApplication: AlarmApplication,
    private val listener: IGroupsManagerListener,
    groupsList: List<FilterCameraGroup>,
    private val dependencyProvider: CamerasGroupsManagerDependencyProvider = CamerasGroupsManagerDependencyProvider(),
) : ICamerasGroupsRepositoryListener {

    companion object {
        private const val KEY_GROUPS = "FILTER_GROUPS_NEW_GROUP_GROUPS"
        private const val KEY_GROUPS_SCROLL_POSITION_SAVE_KEY = "FILTER_GROUPS_NEW_GROUP_GROUPS_SCROLL_POSITION_SAVE_KEY"
        private const val ALPHA_FULL = 1.0f
        private const val ALPHA_LOW = 0.4f
        private const val SCROLL_OFFSET = 2
    }

    private val selectionHandler: MVTUFilterCameraSettingsSharedPrefsHelper by lazy {
        dependencyProvider.provideSharedPrefsHandler(alarmApplication)
    }

    /**
     * Created on first use and given this class as its listener, so its results come back through
     * onGroupUpdated and onGroupUpdateFinished.
     */
    private val repository: CamerasGroupsRepository by lazy {
        dependencyProvider.provideRepository(alarmApplication, listener = this)
    }

    /**
     * Only forwards to the interface's own implementation; loaded cameras do not change the groups
     * held here.
     */
    override fun onCamerasGroupsLoaded(
        camerasFromCameraList: List<CameraListItem>,
        groupsFromCameraList: List<CameraGroupItem>,
    ) {
        super.onCamerasGroupsLoaded(camerasFromCameraList, groupsFromCameraList)
    }

    override fun onDoorbellsLoaded(doorbellsList: List<CameraListItem>) {
        super.onDoorbellsLoaded(doorbellsList)
    }

    /**
     * Built while the object is constructed, using only the constructor's dependencyProvider, so
     * none of the lazy fields above are touched yet.
     */
    private val groups = loadGroups(groupsList)

    private val msaManager: IMultiSystemAccessManager by lazy {
        dependencyProvider.provideMsaManager()
    }

    /**
     * Holds whether the last pass found a selected group, so auto-scrolling happens only when a
     * selection first appears.
     */
    private var groupsWarningDisplayed = false

    private fun hasEditGroupsPermissions() =
        msaManager.hasSufficientPermissions(dependencyProvider.provideEditCameraGroupsPermissionsChecker())

    private fun loadGroups(groupsList: List<FilterCameraGroup>): MutableList<FilterCameraGroup> {
        val groups = dependencyProvider.provideGroupsList()
        // Each group is copied, so toggling selected here leaves the caller's group objects
        // unchanged.
        groups.addAll(groupsList.map { it.copy() }.filterNot { it.isAllCamerasGroup() })
        return groups
    }

    fun onDataReady() {
        listener.onGroupsLoaded(groups)
        processButtonsVisibility()
    }

    /**
     * Works as a toggle with a single selection. With row 2 selected, a click on row 4 clears 2
     * and selects 4. A second click on row 4 leaves no group selected.
     */
    fun onGroupRowClicked(position: Int) {
        val group = groups[position]

        // If the row gets selected, mark the previously selected row as unselected.
        if (!group.selected) {
            groups.firstOrNull { it.selected }?.selected = false
        }

        group.selected = !group.selected

        listener.onRefresh()
        processButtonsVisibility()
    }

    fun getGroupsSize() = groups.size

    private fun processButtonsVisibility() {
        listener.onNewGroupButtonAlphaChange(
            if (hasEditGroupsPermissions()) {
                ALPHA_FULL
            } else {
                ALPHA_LOW
            },
        )

        // This is -1 when no group is selected, and that turns off the update button, the warning
        // and scrolling below.
        val previousSelectedGroupsPosition = groups.indexOfFirst { it.selected }

        listener.onUpdateButtonAlphaChange(
            if (previousSelectedGroupsPosition != -1 && hasEditGroupsPermissions()) {
                ALPHA_FULL
            } else {
                ALPHA_LOW
            },
        )

        // Scrolls only when the selected row is near the bottom of the visible list. For example,
        // with last visible index 7 and selection 5, 7 - 5 = 2, which is not above SCROLL_OFFSET,
        // so the list scrolls. With selection 3, the gap is 4 and nothing happens.
        if (previousSelectedGroupsPosition != -1 &&
            !groupsWarningDisplayed &&
            listener.getLastVisibleItemIndex() - previousSelectedGroupsPosition <= SCROLL_OFFSET
        ) {
            listener.scrollRecyclerWithOffset(SCROLL_OFFSET)
        }

        listener.onUpdateWarningVisibilityChanged(previousSelectedGroupsPosition != -1)
        groupsWarningDisplayed = previousSelectedGroupsPosition != -1
    }

    fun restoreState(state: Bundle?) {
        if (state != null) {
            val bundleGroups = BundleCompat.getParcelableArrayList(state, KEY_GROUPS, FilterCameraGroup::class.java)
            // A missing list in the bundle leaves no groups at all.
            groups.clearAndAddAll(bundleGroups ?: arrayListOf())
            listener.setGroupsScrollPosition(state.getInt(KEY_GROUPS_SCROLL_POSITION_SAVE_KEY))
            // Sends the restored groups and button states to the listener again, just as on first
            // load.
            onDataReady()
        }
    }

    fun saveState(outState: Bundle) {
        // Copied into an ArrayList because the Bundle API accepts only that type.
        outState.putParcelableArrayList(KEY_GROUPS, ArrayList(groups))
        outState.putInt(KEY_GROUPS_SCROLL_POSITION_SAVE_KEY, listener.findGroupsScrollPosition())
    }

    fun registerAsDelegate() {
        repository.registerAsDelegate()
    }

    fun unregisterFromDelegates() {
        repository.unregisterFromDelegates()
    }

    /**
     * Does nothing without edit permission or when no group is selected. Otherwise loading stays
     * shown until onGroupUpdateFinished.
     */
    fun updateSelectedGroup(selectedCameras: List<CameraId>) {
        if (hasEditGroupsPermissions()) {
            groups
                .firstOrNull { it.selected }
                ?.also {
                    listener.showLoading(true)
                    repository.updateSelectedGroup(it, selectedCameras)
                }
        }
    }

    fun showNewGroupActionSheet() {
        if (hasEditGroupsPermissions()) {
            listener.onShowNewGroupActionSheet()
        }
    }

    override fun onGroupUpdated(group: FilterCameraGroup) {
        saveSelection(group)
    }

    override fun onGroupUpdateFinished() {
        listener.showLoading(false)
        listener.onGroupUpdated()
    }

    /**
     * Stores the group as the active filter with allCamerasSelected false, wrapping each of the
     * group's camera ids as a member. It also records the group as the last viewed one for the
     * selected customer.
     */
    private fun saveSelection(group: FilterCameraGroup) {
        selectionHandler
            .saveSettings(
                FilterCameraSettings(
                    allCamerasSelected = false,
                    selectedCameras = group.cameras.map { FilterCameraMember(cameraId = it) }.toMutableList(),
                    selectedGroup = group,
                ),
            )

        LocalCameraSettingsManagerHolder.localCameraSettingsManager
            .setLastViewedCameraGroupId(alarmApplication.selectedCustomerId, group.id)
    }

    /**
     * Reaching the lazy repository here creates it if no earlier call already did.
     */
    fun onDestroy() {
        repository.onDestroy()
    }
}
