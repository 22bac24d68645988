/*
 * Builds the item list for one camera group from two cached responses, the camera list and the
 * doorbell camera list. onStart requests whichever of them is not yet cached, shows the progress
 * state, and tries to build at once. Each matching response that later arrives through onUpdate
 * triggers another attempt. Items appear only once both responses are cached, ordered as the group
 * lists its camera ids.
 */
package com.lorvirio.alarmmobile.android.feature.video.cameragroups.single

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.cameragroups.single.adapter.SingleCameraGroupCameraItem
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoViewHolderTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraId
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.android.webservice.response.GetCameraListResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetDoorbellCameraListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl

class SingleCameraGroupPresenterImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    msaManager: IMultiSystemAccessManager,
    private val cameraGroupId: Long
): AlarmPresenterImpl<SingleCameraGroupView, SingleCameraGroupClient>(
    application,
    msaManager,
    requestProcessor
), SingleCameraGroupPresenter {

    override fun createClient(): SingleCameraGroupClient =
        SingleCameraGroupClientImpl(mAlarmApplication, mRequestProcessor, this)

    override fun onStart() {
        // Checking the cache first avoids refetching lists that are already held, so an entry
        // stays as it was cached earlier.
        if (mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java) == null) {
            client?.sendGetCameraListRequest()
        }

        if (mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java) == null) {
            client?.sendGetDoorbellCameraListRequest()
        }

        // The progress state is set before createItems, which switches straight back to the list
        // when both responses are already cached.
        view?.toggleItemListVisibility(false)
        view?.toggleProgressBarVisibility(true)

        createItems()
    }

    /**
     * Keeps the group's cameraIds order and tries the camera list before the doorbell list. For
     * ids [A, B, C] with A among the cameras, B among the doorbells and C in neither, the result
     * is [A as CAMERA, B as DOORBELL], and C is dropped.
     */
    private fun mapGroupsToItems(
        cameraGroup: CameraGroupItem,
        cameras: List<CameraListItem>,
        doorbells: List<CameraListItem>
    ): List<SingleCameraGroupCameraItem> = cameraGroup.cameraIds.mapNotNull { cameraId ->
        val cameraInfoOrNull: SingleCameraGroupCameraItem? = createCameraItemOrNull(cameraId, cameras, VideoViewHolderTypeEnum.CAMERA)
        if (cameraInfoOrNull != null) return@mapNotNull cameraInfoOrNull

        return@mapNotNull createCameraItemOrNull(cameraId, doorbells, VideoViewHolderTypeEnum.DOORBELL)
    }

    private fun createCameraItemOrNull(
        cameraId: CameraId,
        cameraList: List<CameraListItem>,
        viewHolderType: VideoViewHolderTypeEnum
    ): SingleCameraGroupCameraItem? {
        // An id matches only when deviceId and unitId are both equal; the first such entry in the
        // list is used.
        val cameraItem = cameraList.find { camera ->
            (cameraId.deviceId == camera.deviceId) && (cameraId.unitId == camera.unitId)
        } ?: return null

        // A camera without a description gets an empty label rather than being skipped.
        return SingleCameraGroupCameraItem(cameraItem.cameraDescription ?: "", viewHolderType)
    }

    override fun <T : BaseResponse?> onUpdate(response: T, extras: Bundle?) {
        // Either response reruns createItems, which bails out until the other response is cached
        // too.
        when (response) {
            is GetCameraListResponse -> createItems()
            is GetDoorbellCameraListResponse -> createItems()
        }
    }

    /**
     * The early returns leave the progress state showing, so the list is revealed only when both
     * responses exist.
     */
    private fun createItems() {
        val cameraResponse = mAlarmApplication.getCachedResponse(GetCameraListResponse::class.java)
            ?: return

        val doorbellCameraResponse = mAlarmApplication.getCachedResponse(GetDoorbellCameraListResponse::class.java)
            ?: return

        // The group is looked up in the camera list response only; a missing id throws instead of
        // showing an empty list.
        val cameraGroup = cameraResponse.cameraGroupItemList.find { cameraGroup -> cameraGroup.id == cameraGroupId }
            ?: throw IllegalArgumentException("CameraGroup with ID $cameraGroupId not found")

        val items = mapGroupsToItems(cameraGroup, cameraResponse.cameraList, doorbellCameraResponse.cameraList)

        // The list is shown and the progress hidden before the items are submitted, all in one
        // pass.
        view?.toggleItemListVisibility(true)
        view?.toggleProgressBarVisibility(false)
        view?.showCameraItems(items)
    }
}
