package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel

/**
 * Callbacks from the multi-camera live view to its presenter. notifyDataSetChanged gives the
 * changed range as a start index plus a count, and onCreateReorderConfig receives every group
 * along with the subset currently displayed.
 */
interface MVTUMultipleLiveViewPresenter {
    /**
     * Called when the view state is restored.
     */
    fun onViewStateRestored(savedState: Bundle?)

    /**
     * Conveys a button click indicating the user selected the grid layout.
     */
    fun onGridViewButtonClicked()

    /**
     * Conveys a button click indicating the user selected the combination layout.
     */
    fun onComboViewButtonClicked()

    /**
     * Called when the reorder cameras row is clicked
     */
    fun onReorderCamerasRowClicked()

    /**
     * Called on camera selection
     */
    fun onCameraSelection()

    /**
     * Called when the reorder tutorial is closed
     */
    fun onReorderCamerasTutorialClosed()

    /**
     * Called when the header selection view should update
     */
    fun onHeaderSelectionViewShouldUpdate()

    /**
     * Creates the reorder cameras configuration for live cameras.
     * @param allGroups all camera groups.
     * @param visibleGroups the displayed camera groups.
     */
    fun onCreateReorderConfig(
        allGroups: List<CameraGroupModel>,
        visibleGroups: List<CameraGroupModel>
    )

    /**
     * Notifies that a change has occurred in the order of cameras or numbers of cameras.
     */
    fun notifyDataSetChanged(start: Int, count: Int)

    /**
     * Called when the camera selection fragment is detached.
     */
    fun onCameraSelectionFragmentDetached()
}
