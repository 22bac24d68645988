/*
 * Contract for the camera reorder screen presenter: the view reports the applied camera order and
 * the closing of the tutorial, and the presenter talks to an MVTUCameraGroupClient.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter

import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.client.MVTUCameraGroupClient
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder.MVTUReorderCameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.MVTUDragAndDropCamerasView
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

interface MVTUDragAndDropCamerasPresenter : AlarmPresenter<MVTUDragAndDropCamerasView, MVTUCameraGroupClient> {
    fun onApplyClicked(cameraList: MutableList<MVTUReorderCameraMemberModel>)

    fun onReorderCamerasTutorialClosed()
}
