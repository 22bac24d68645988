package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view

import android.os.Bundle
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder.MVTUReorderConfig

/**
 * Kotlin overrides inherit the default values declared here and cannot redeclare them.
 */
interface MVTULiveMultipleCamerasView {

    /**
     * Set up the view for specific number of cameras
     * @param numCameras The number of cameras.
     */
    fun showGridLayout(numCameras: Int, items: List<CameraGroupModel>)

    /**
     * Set up the view for specific number of cameras
     * @param buttonId The button id associated with the combo layout button.
     */
    fun showComboViewLayout(
        buttonId: Int,
        itemsTop: List<CameraGroupModel>,
        itemsBot: List<CameraGroupModel>
    )

    /**
     * bundle may be omitted; the null default applies to every implementation.
     */
    fun showCameraSelectionView(bundle: Bundle? = null)

    fun restoreButtonClick()

    fun onNoCamerasAvailable()

    fun setCameraSelectionDropdownVisibility(isVisible: Boolean)

    fun startDragAndDropFragment(reorderConfig: MVTUReorderConfig)

    fun disableSnapHelper()

    /**
     * Takes the camera index to start from; disableSnapHelper takes none.
     */
    fun enableSnapHelper(startCameraIndex: Int)

    /**
     * Both the old and new lists are passed along with startingIndex.
     */
    fun notifyDataSetChanged(
        oldItems: List<CameraGroupModel>,
        newItems: List<CameraGroupModel>,
        startingIndex: Int
    )

    fun updateHeaderText(text: String)

    fun showCameraReorderTutorial()

    fun hideCameraReorderTutorial()

    /**
     * Show action sheet when the maximum stream count is reached
     */
    fun onShowMaximumStreamsReachedActionSheet()
}
