/*
 * Runs the camera-group management screen: it builds the working list from the cached camera list
 * response, or asks the client to fetch it, wraps each group in a ManageCameraGroupsPresentable
 * and pushes the list and button state to the view. Edit mode has no presenter field; it is read
 * from the presentables' isEditMode flags. selectedCameraGroups holds checked ids, and its
 * empty/non-empty callbacks toggle the delete button. Reorder and delete requests go through the
 * client, and their PostCameraGroupsResponse comes back through onUpdate, which writes it into the
 * cache and routes it by the REQUEST_CLASS string.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.manage

import android.os.Bundle

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.EditCameraGroupsPermissionsChecker
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.permission.CanViewMobileVideoTabUpgradePermissionChecker
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.util.NotifierSet
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class ManageCameraGroupsPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager = MultiSystemAccessManager(),
    requestProcessor: IRequestProcessor = RequestProcessor(),
    private val editCameraGroupsPermissionsChecker: EditCameraGroupsPermissionsChecker
) : AlarmPresenterImpl<ManageCameraGroupsView, ManageCameraGroupsClient>(application, msaManager, requestProcessor), ManageCameraGroupsPresenter, NotifierSet.OnSetStateChangedListener {

    private var cameraGroups: MutableList<ManageCameraGroupsPresentable> = mutableListOf()
    /**
     * The presenter is its own listener, so emptiness changes in this set reach
     * onSetChangedToEmpty and onSetChangedToNonEmpty; those callbacks ignore the tag.
     */
    private var selectedCameraGroups: NotifierSet<Long> = NotifierSet(this, 0)

    /**
     * An empty list always reads as not in edit mode.
     */
    private val isEditMode get() = cameraGroups.any { it.isEditMode }
    /**
     * Read from the application cache on each access, so it is null until a camera list response
     * has been cached.
     */
    private val getCameraListResponse get() = mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)


    override fun createClient(): ManageCameraGroupsClientImpl {
        return ManageCameraGroupsClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    //region Lifecycle
    override fun onStart() {
        super.onStart()

        getCameraListResponse?.let {
            // Rebuilds from the cache when nothing is loaded or no edit is under way; otherwise it
            // keeps the edited order and the checked items and re-enters edit mode without
            // clearing the selection.
            if (cameraGroups.isEmpty() || !isEditMode) {
                handleGetCameraListResponse(it)
            } else {
                updateCameraGroups()
                enableEditMode(false)
            }
        } ?: client?.sendGetCameraListRequest()
    }

    override fun initOptionsMenu() {
        if (isEditMode) {
            updateButtonsOnEditModeEnabled()
        } else {
            updateButtonsOnEditModeDisabled()
        }
    }
    //endregion

    //region Update
    override fun <T : BaseResponse?> onUpdate(response: T, extraData: Bundle?) {
        super.onUpdate(response, extraData)
        when(response) {
            is GetCameraListResponse -> handleGetCameraListResponse(response)
            is PostCameraGroupsResponse-> handlePostCameraGroupsResponse(response, extraData?.getString("REQUEST_CLASS"))
        }
    }

    private fun handleGetCameraListResponse(response: GetCameraListResponse) {
        // Replaces the working list wholesale, which drops any unsaved reordering.
        cameraGroups = createPresentables(response.cameraGroupItemList)
        updateCameraGroups()
    }

    /**
     * incompleteData is set only for groups that getRearrangedCameraGroups finds new in a delete
     * response.
     */
    private fun createPresentables(cameraGroupItemList: List<CameraGroupItem>, incompleteData: Boolean = false): MutableList<ManageCameraGroupsPresentable> {
        return cameraGroupItemList.map {
            ManageCameraGroupsPresentable(it, incompleteData)
        }.toMutableList()
    }

    private fun handlePostCameraGroupsResponse(response: PostCameraGroupsResponse, requestClass: String?) {
        if (response.isSuccess) {
            //Update cache
            getCameraListResponse?.let { it.cameraGroupItemList = response.cameraGroups }

            // requestClass is matched against request canonical names; a null or unknown value
            // only refreshes the view.
            when(requestClass) {
                DeleteCameraGroupsRequest::class.java.canonicalName -> {
                    // Read before clearWithListener empties the set.
                    val deletedCount = selectedCameraGroups.size()
                    cameraGroups = getRearrangedCameraGroups(response.cameraGroups.toMutableList())
                    selectedCameraGroups.clearWithListener()
                    view?.showSuccessfulDelete(deletedCount)
                }
                ReorderCameraGroupsRequest::class.java.canonicalName -> {
                    cameraGroups = createPresentables(response.cameraGroups)
                    disableEditMode()
                    view?.showSnackbar(R.string.camera_group_reorder_successful)
                }
            }

            updateCameraGroups()
        } else {
            view?.showErrorMessage(response.errorMessage)
        }
    }

    /**
     * Merges the server list into the current order: kept groups stay in place with refreshed
     * data, groups missing from the response drop out, and new ids are appended with
     * incompleteData. For example, current [A,B,C] and response [C,A,D] give [A,C,D], with D
     * marked incomplete.
     */
    private fun getRearrangedCameraGroups(newItemList: MutableList<CameraGroupItem>): MutableList<ManageCameraGroupsPresentable> {
        val newItemMap = mutableMapOf<Long, CameraGroupItem>()
        newItemList.forEach{ newItemMap[it.id] = it }

        val rearrangedList = mutableListOf<ManageCameraGroupsPresentable>()

        cameraGroups.forEach {
            newItemMap[it.cameraGroup.id]?.let { cameraGroup ->
                it.cameraGroup = cameraGroup
                rearrangedList.add(it)
                // Removing matched ids leaves only groups new to the response in the map.
                newItemMap.remove(cameraGroup.id)
            }
        }

        // mutableMapOf keeps insertion order, so appended groups follow the response order.
        val remainingItems = newItemMap.values.toMutableList()
        remainingItems.let { rearrangedList.addAll(createPresentables(it, true)) }
        return rearrangedList
    }

    private fun updateCameraGroups() {
        view?.updateCameraGroups(cameraGroups)
        if (isEditMode) {
            updateButtonsOnEditModeEnabled()
        } else {
            updateButtonsOnEditModeDisabled()
        }
        view?.showNoCameraGroupsText(cameraGroups.isEmpty())
    }
    //endregion

    //region Click Handling
    override fun onCameraGroupItemClicked(position: Int) {
        // Clicks past the end of the list are ignored.
        if (position < cameraGroups.size) {
            val item = cameraGroups[position]
            if (item.isSelectable()) {
                val cameraGroup = item.cameraGroup

                // The last-viewed group is recorded only when the upgrade permission check passes.
                if(MultiSystemAccessManager().hasSufficientPermissions(CanViewMobileVideoTabUpgradePermissionChecker())) {
                    LocalCameraSettingsManagerHolder.localCameraSettingsManager.setLastViewedCameraGroupId(mAlarmApplication.selectedCustomerId, cameraGroup.id)
                }

                if (hasSufficientPermissions(editCameraGroupsPermissionsChecker)) {
                    // Passes the one-based position; a click at index 2 passes 3.
                    view?.launchSaveCameraGroupFragment(cameraGroup, position + 1)
                } else {
                    view?.launchSingleCameraGroupFragment(cameraGroup)
                }
            }
        }
    }

    override fun onAddCameraGroupClicked() {
        disableEditMode()
        // A new empty item gets one past the current size; with 4 groups it gets 5.
        view?.launchSaveCameraGroupFragment(CameraGroupItem(), cameraGroups.size + 1)
    }

    override fun onCheckChanged(position: Int, isChecked: Boolean) {
        if (!cameraGroups[position].isSelectable()) return

        cameraGroups[position].isSelected = isChecked

        // The set is keyed by group id.
        cameraGroups[position].cameraGroup.id.let {
            if (isChecked) selectedCameraGroups.add(it)
            else selectedCameraGroups.remove(it)
        }
    }

    override fun onEditClicked(): Boolean {
        if (hasSufficientPermissions(editCameraGroupsPermissionsChecker)) {
            enableEditMode()
        }
        // Returns true even when permission is lacking and edit mode stays off.
        return true
    }

    override fun onCloseClicked() {
        if (!isEditMode) {
            view?.finishFragment()
        } else {
            // Closing with a changed order asks before discarding it; an unchanged order just
            // leaves edit mode.
            if (cameraGroupChanged()) {
                view?.showDiscardDialog()
            } else {
                disableEditMode()
            }
        }
    }

    override fun discard() {
        val response = getCameraListResponse
        // Needs a cached response; the !! throws if there is none.
        handleGetCameraListResponse(response!!)
        disableEditMode()
    }

    override fun onSaveClicked() {
        if (cameraGroupChanged()) {
            // Sends every id in the current order; a successful response rebuilds the list and
            // leaves edit mode.
            client?.sendReorderCameraGroupsRequest(cameraGroups.map { it.cameraGroup.id })
        } else {
            disableEditMode()
        }
    }

    /**
     * Compares sizes, then ids index by index. Cache [1,2,3] against working [1,3,2] differs at
     * index 1 and returns true; with no cache it also returns true.
     */
    private fun cameraGroupChanged(): Boolean {
        getCameraListResponse?.let {
            if (it.cameraGroupItemList.size != cameraGroups.size) return true

            for (i in 0 until cameraGroups.size) {
                if (it.cameraGroupItemList[i].id != cameraGroups[i].cameraGroup.id) return true
            }

            return false
        }
        return true
    }

    override fun onDeleteClicked() {
        if (!selectedCameraGroups.isEmpty) {
            // The selection is cleared only when the delete response succeeds.
            client?.sendDeleteCameraGroupsRequest(selectedCameraGroups.wrappedSet)
            ADCAnalyticsUtilsActions.logRemoveCameraGroup()
        }
    }
    //endregion

    //region Button Showing/Hiding
    override fun onSetChangedToEmpty(tag: Int) {
        view?.enableDeleteButton(false)
    }

    override fun onSetChangedToNonEmpty(tag: Int) {
        view?.enableDeleteButton(true)
    }

    override fun onSetChangedFromTwoToOneItem(tag: Int) {}

    override fun onSetChangedFromOneToTwoItems(tag: Int) {}

    /**
     * onStart passes false, so the checks survive.
     */
    private fun enableEditMode(clearSelectedItems: Boolean = true) {
        if (clearSelectedItems) {
            selectedCameraGroups.clearWithListener()
        }

        cameraGroups.forEach {
            it.isEditMode = true
            if (clearSelectedItems) {
                it.isSelected = false
            }
        }

        updateButtonsOnEditModeEnabled()
        view?.setReorderAndRefresh(true)
    }

    private fun updateButtonsOnEditModeEnabled() {
        view?.apply {
            showEditButton(false)
            showAddCameraGroupButton(false)
            showEditModeButtons(true)
            // Delete is enabled only while at least one group is checked.
            enableDeleteButton(!selectedCameraGroups.isEmpty)
        }
    }

    private fun disableEditMode() {
        selectedCameraGroups.clearWithListener()
        cameraGroups.forEach {
            it.isEditMode = false
            it.isSelected = false
        }
        updateButtonsOnEditModeDisabled()
        view?.setReorderAndRefresh(false)
    }

    private fun updateButtonsOnEditModeDisabled() {
        view?.apply {
            val showControlButtons = hasSufficientPermissions(editCameraGroupsPermissionsChecker)
            // The edit button needs both the edit permission and at least two groups.
            showEditButton(showControlButtons && cameraGroups.size > 1)
            showAddCameraGroupButton(showControlButtons)
            showEditModeButtons(false)
        }
    }
    //endregion

    companion object
}
