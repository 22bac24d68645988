/*
 * Defines what the drag-and-drop camera reorder screen must offer its presenter: close its
 * fragment, and show or hide the reorder tutorial.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view

import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter.MVTUDragAndDropCamerasPresenter
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

interface MVTUDragAndDropCamerasView : AlarmView<MVTUDragAndDropCamerasPresenter> {

    fun onFinishFragment()

    fun showCameraReorderTutorial()

    fun hideCameraReorderTutorial()
}
