/*
 * Runs the screen that creates or edits a camera group, working on a copy of the cached group
 * whose id was passed in. onStart builds one ordered list of rows from the cached camera and
 * doorbell lists: name, add-cameras header, cameras already in the group, all-cameras header, then
 * the rest. The current selection is always re-read from the rows' added flags and copied into
 * cameraGroup on add/remove, save and close. Save sends a create request for id 0 or an update
 * request through the client, and onUpdate then refreshes the cached groups and records the last
 * viewed group id.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.save

import android.os.Bundle
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.save.dependencyprovider.SaveCameraGroupDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManager
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.util.ADCAnalyticsUtilsActions
import com.lorvirio.alarmmobile.android.webservice.response.BaseCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.presentable.UpdatablePresentable
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class SaveCameraGroupPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val saveCameraGroupDependencyProvider: SaveCameraGroupDependencyProvider,
    private val id: Long,
    private val shouldSupportDoorbellsInVideoCard: Boolean,
) : AlarmPresenterImpl<SaveCameraGroupView, SaveCameraGroupClient>(application, msaManager, requestProcessor),
    SaveCameraGroupPresenter {
    /**
     * Read from the application cache on each access; when nothing is cached an empty response is
     * used, so the emptiness checks in onStart see empty lists rather than null.
     */
    private val cameraListResponse: GetCameraListResponse
        get() = mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)
            ?: GetCameraListResponse()

    private val doorbellCameraListResponse: GetDoorbellCameraListResponse
        get() = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)
            ?: GetDoorbellCameraListResponse()

    /**
     * Rows in display order, filled once and kept across later onStart calls so the user's
     * add/remove choices are not rebuilt away.
     */
    private val presentables: MutableList<UpdatablePresentable> = ArrayList<UpdatablePresentable>()
    /**
     * Recomputed from the item rows on every access, in row order; rows A (added), B (not added),
     * C (added) give [A, C] as deviceId/unitId pairs.
     */
    private val addedCameras: MutableList<CameraId>
        get() = presentables
            .filterIsInstance<SaveCameraGroupItemPresentable>()
            .filter { it.added }
            .map { CameraId(it.camera.deviceId, it.camera.unitId) }
            .toMutableList()

    val localCameraSettingsManager: LocalCameraSettingsManager
        get() = saveCameraGroupDependencyProvider.provideLocalCameraSettingsManager()

    /**
     * Assigned only in onStart on the first build; onCloseClicked checks isInitialized, while save
     * and add/remove assume it is set.
     */
    private lateinit var cameraGroup: CameraGroupItem

    override fun onStart() {
        super.onStart()

        // Returning here leaves cameraGroup unset and sends the view no rows.
        if (cameraListResponse.cameraList.isEmpty() && doorbellCameraListResponse.cameraList.isEmpty()) {
            BaseLogger.e("Trying to save a camera group when the user doesn't have any cameras or doorbells loaded.")
            return
        }

        // This local name hides the property, so the whole build reads from one cached response.
        val cameraListResponse: BaseCameraListResponse = this.cameraListResponse

        if (presentables.isEmpty()) {
            // Works on a copy so that reassigning cameraIds leaves the cached group intact for
            // cameraGroupChanged.
            cameraGroup = getOldCameraGroup().copy()
            
            presentables.add(SaveCameraGroupNamePresentable(cameraGroup))
            presentables.add(SaveCameraGroupAddCameraPresentable)

            // A set drops equal entries; doorbells join the pool only when the flag allows them.
            val allCamerasFromApis = cameraListResponse.cameraList.toMutableSet()
            if (shouldSupportDoorbellsInVideoCard) {
                allCamerasFromApis.addAll(doorbellCameraListResponse.cameraList)
            }

            // Each group id takes its matching camera out of the pool as an added row; ids with no
            // loaded camera are dropped. Group [1/10, 9/10] with cameras 1/10 and 3/10 gives row 1
            // added, 3 remaining, 9 omitted.
            val addedCameras = cameraGroup.cameraIds.mapNotNull { cameraIdFromGroup ->
                val camera = allCamerasFromApis.find { cameraIdFromGroup.deviceId == it.deviceId && cameraIdFromGroup.unitId == it.unitId }
                if (camera != null) {
                    allCamerasFromApis.remove(camera)
                    SaveCameraGroupItemPresentable(cameraGroup, camera, true)
                } else {
                    null
                }
            }

            val remainingCameras = allCamerasFromApis.map { SaveCameraGroupItemPresentable(cameraGroup, it, false) }
            presentables.addAll(addedCameras)
            presentables.add(SaveCameraGroupAllCamerasPresentable)
            presentables.addAll(remainingCameras)
        }

        // Runs on every start, including when the rows were kept from before.
        view?.update(presentables)
    }

    override fun initOptionsMenu() {
        view?.enableSave(addedCameras.isNotEmpty())
    }

    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)

        // Only camera group post responses are acted on here.
        if (response is PostCameraGroupsResponse) {
            handlePostCameraGroupsResponse(response)
            saveLastViewedGroupId(response, bundle)
        }
    }

    private fun saveLastViewedGroupId(
        response: PostCameraGroupsResponse,
        bundle: Bundle?,
    ) {
        // Only create requests carry this extra, set in onSaveClicked; the group is then matched
        // by name, and its server id replaces the 0 stored when saving.
        val groupName = bundle?.getString("EXTRA_NEW_GROUP_NAME")
        val savedGroup: CameraGroupItem? = response.cameraGroups.firstOrNull { it.name == groupName }
        if (savedGroup != null) {
            val customerId = mAlarmApplication.selectedCustomerId
            val cameraSettingsManager = localCameraSettingsManager
            cameraSettingsManager.setLastViewedCameraGroupId(customerId, savedGroup.id)
        }
    }
    
    override fun onRequestFinished(bundle: Bundle?) {
        super.onRequestFinished(bundle)
        // Re-enables saving after any request, undoing the disable in onSaveClicked.
        view?.enableSave(true)
    }

    private fun handlePostCameraGroupsResponse(response: PostCameraGroupsResponse) {
        if (response.isSuccess) {
            //Update the cached camera groups
            cameraListResponse.cameraGroupItemList = response.cameraGroups
            view?.showSnackbar(R.string.camera_group_saved_successfully)
            view?.finishFragment()
        } else {
            // A failed response without a message shows nothing and keeps the screen open.
            val errorMessage = response.errorMessage ?: return
            view?.showSnackbar(errorMessage)
        }
    }

    override fun onSaveClicked() {
        val customerId = mAlarmApplication.selectedCustomerId
        // For a new group this stores id 0 until saveLastViewedGroupId writes the real id.
        localCameraSettingsManager.setLastViewedCameraGroupId(customerId, cameraGroup.id)

        // Syncs the working copy with the rows before checking and sending it.
        cameraGroup.cameraIds = addedCameras

        if (!cameraGroup.cameraIds.isNullOrEmpty()) {
            view?.enableSave(false)
            // Id 0 marks a group not yet on the server.
            if (cameraGroup.id == 0L) {
                getClient()?.sendCreateCameraGroupRequest(cameraGroup, Bundle().apply {
                    putString("EXTRA_NEW_GROUP_NAME", cameraGroup.name)
                })
                logGroupSaved()
            } else if (cameraGroupChanged()) {
                // Clear the last cached camera group response
                mAlarmApplication.clearCachedResponse(cameraListResponse.javaClass)
                getClient()?.sendUpdateCameraGroupRequest(cameraGroup)
                logGroupSaved()
            } else {
                view?.finishFragment()
            }
        } else {
            view?.showSnackbar(R.string.camera_group_no_camera_error)
        }
    }

    override fun onCloseClicked() {
        // onStart may have returned before creating the copy, when no cameras were loaded.
        if (!::cameraGroup.isInitialized) {
            view?.finishFragment()
            return
        }
        cameraGroup.cameraIds = addedCameras
        // The discard prompt appears only when the working copy no longer equals the cached group.
        if (cameraGroupChanged()) {
            view?.showDiscardDialog()
        } else {
            view?.finishFragment()
        }
    }

    override fun discard() {
        view?.finishFragment()
    }

    private fun cameraGroupChanged(): Boolean {
        return getOldCameraGroup() != cameraGroup
    }

    private fun getOldCameraGroup(): CameraGroupItem {
        // Matched by the constructor id among cached groups; with no match a default
        // CameraGroupItem is used, which is also the starting point for new groups.
        return cameraListResponse.cameraGroupItemList.firstOrNull{ it.id == id} ?: CameraGroupItem()
    }

    override fun onAddRemoveButtonClicked(position: Int) {
        // The position is ignored; the selection is re-read from all rows.
        cameraGroup.cameraIds = addedCameras
        view?.enableSave(addedCameras.isNotEmpty())
    }

    override fun createClient(): SaveCameraGroupClientImpl {
        return SaveCameraGroupClientImpl(mAlarmApplication, mRequestProcessor, this)
    }

    private fun logGroupSaved() {
        // Called after the request is sent, so a new group still has id 0 here and logs as added.
        if (cameraGroup.id == 0L) {
            ADCAnalyticsUtilsActions.logAddCameraGroup()
        } else {
            ADCAnalyticsUtilsActions.logEditCameraGroup()
        }
    }

    companion object
}
