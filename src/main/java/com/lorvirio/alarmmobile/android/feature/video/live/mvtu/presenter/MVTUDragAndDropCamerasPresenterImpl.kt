/*
 * Lets the user reorder the cameras of the last viewed camera group and save that order. The group
 * is picked at construction from the cached camera list, using the stored last viewed group id.
 * Applying a changed order writes it into that group, clears the cached camera list and sends an
 * update through the client. The fragment finishes either when the order is unchanged or when a
 * PostCameraGroupsResponse arrives. A per-customer cache decides whether the reorder tutorial is
 * shown.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.cameragroups.PostCameraGroupsResponse
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.cache.MessageDisplayCache
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.client.MVTUCameraGroupClient
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.client.MVTUCameraGroupClientImpl
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder.MVTUReorderCameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.MVTUDragAndDropCamerasView
import com.lorvirio.alarmmobile.android.presenter.video.BaseVideoPresenterMvp
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class MVTUDragAndDropCamerasPresenterImpl(application: AlarmApplication,
                                          iMultiAccessManager: IMultiSystemAccessManager? = MultiSystemAccessManager(),
                                          requestProcessor: IRequestProcessor? = RequestProcessor(),
                                          mvtuDragAndDropDp: MVTUDragAnDropDependencyProvider = MVTUDragAnDropDependencyProvider())
    : BaseVideoPresenterMvp<MVTUDragAndDropCamerasView, MVTUCameraGroupClient>(
    application, iMultiAccessManager, requestProcessor), MVTUDragAndDropCamerasPresenter {

    /**
     * Read fresh on every access; when nothing is cached an empty response is used, so the group
     * list may be empty.
     */
    private val getCamerasListResponse: GetCameraListResponse
        get() = mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java) ?: GetCameraListResponse()

    private val oldCamerasGroups: List<CameraGroupItem>
        get() = getCamerasListResponse.cameraGroupItemList

    private val localCameraSettingsManager = mvtuDragAndDropDp.provideLocalSettingsCameraManager()
    /**
     * Must stay after localCameraSettingsManager: property initializers run in declaration order,
     * and getCameraGroupItem reads it.
     */
    private var currentCameraGroupItem: CameraGroupItem = getCameraGroupItem()

    /**
     * Lazy, so the cache is created only when the tutorial state is first read or written.
     */
    private val messageDisplayCache: MessageDisplayCache by lazy {
        MessageDisplayCache(mAlarmApplication.context)
    }

    override fun onViewCreated() {
        super.onViewCreated()
        toggleTutorialViewVisibility()
    }

    override fun createClient(): MVTUCameraGroupClient
        = MVTUCameraGroupClientImpl(mAlarmApplication, mRequestProcessor, this)

    /**
     * With no client the update is skipped without any notice.
     */
    private fun executeUpdateRequest(cameraGroupItem: CameraGroupItem) {
        val client = client
        client?.sendUpdateCameraGroupRequest(cameraGroupItem)
    }

    /**
     * Falls back to a new CameraGroupItem when no cached group has the last viewed id, which
     * includes the case where nothing is cached.
     */
    private fun getCameraGroupItem(): CameraGroupItem {
        val lastViewedCameraGroupId = localCameraSettingsManager.getLastViewedCameraGroupId(mAlarmApplication.selectedCustomerId)
        return oldCamerasGroups.firstOrNull { it.id == lastViewedCameraGroupId } ?: CameraGroupItem()
    }

    /**
     * The cache is cleared before sending so that the old camera list is not served from cache
     * afterwards.
     */
    private fun updateAndDeleteCachedCameraResponse() {
        mAlarmApplication.clearCachedResponse(GetCameraListResponse::class.java)
        executeUpdateRequest(currentCameraGroupItem)
    }

    /**
     * Order matters: a stored [A, B, C] applied as [B, A, C] differs, so the group is updated and
     * sent; applying [A, B, C] unchanged just finishes the screen.
     */
    override fun onApplyClicked(cameraList: MutableList<MVTUReorderCameraMemberModel>) {
        val updatedList = cameraList.mapTo(ArrayList<CameraId>()) { it.cameraId }
        if (currentCameraGroupItem.cameraIds != updatedList) {
            currentCameraGroupItem.cameraIds = updatedList
            updateAndDeleteCachedCameraResponse()
        } else {
            view?.onFinishFragment()
        }
    }

    /**
     * Only a PostCameraGroupsResponse finishes the screen; other responses go to the superclass
     * only.
     */
    override fun <T : BaseResponse?> onUpdate(response: T, bundle: Bundle?) {
        super.onUpdate(response, bundle)
        if (response is PostCameraGroupsResponse) {
            handlePostCameraGroupsResponse()
        }
    }

    private fun handlePostCameraGroupsResponse() {
        view?.onFinishFragment()
    }


    /**
     * Shows the tutorial until this customer has closed it once; nothing happens when there is no
     * view.
     */
    private fun toggleTutorialViewVisibility() {
        val currentView = view
        if (currentView != null) {
            if (!getTutorialCloseActionConsumed()) {
                currentView.showCameraReorderTutorial()
            } else {
                currentView.hideCameraReorderTutorial()
            }
        }
    }

    private fun setTutorialCloseActionConsumed() {
        messageDisplayCache.saveDragAndDropShortTutorialClosedByUserCustomerLevelValue(mAlarmApplication.selectedCustomerId)
    }

    private fun getTutorialCloseActionConsumed(): Boolean {
        return messageDisplayCache.getDragAndDropShortTutorialClosedByUserCustomerLevelValue(mAlarmApplication.selectedCustomerId)
    }

    /**
     * Saves the closed state for the selected customer before hiding, so later views keep the
     * tutorial hidden.
     */
    override fun onReorderCamerasTutorialClosed() {
        setTutorialCloseActionConsumed()
        view?.hideCameraReorderTutorial()
    }
}
