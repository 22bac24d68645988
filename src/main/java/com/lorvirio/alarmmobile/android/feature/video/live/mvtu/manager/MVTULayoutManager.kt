/*
 * Provides the default camera-list and overlay-button behaviour that the layout managers share and
 * override. The camera methods read the manager's single group of all cameras and filter it by the
 * selection settings. getCameraSize adds the list count to the top-camera count, so overriding
 * either method changes the size. Each overlay method returns a new list built from its inputs,
 * and the stackedView flag is not read at this level.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModelManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.reorder.filterBasedOnSelection
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraSettings
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl

interface MVTULayoutManager {
    /**
     * There is no top camera by default, so every filtered camera falls into getCameraList and the
     * size equals the list size.
     */
    fun getTopCamera(cameraGroupModelManager: CameraGroupModelManager, filters: FilterCameraSettings): List<CameraGroupModel> {
        return emptyList()
    }

    fun getCameraList(cameraGroupModelManager: CameraGroupModelManager, filters: FilterCameraSettings): List<CameraGroupModel> {
        return cameraGroupModelManager.allCamerasSingleGroup.filterBasedOnSelection(filters)
    }

    fun getCameraSize(cameraGroupModelManager: CameraGroupModelManager, filters: FilterCameraSettings): Int {
        return getCameraList(cameraGroupModelManager, filters).size + getTopCamera(cameraGroupModelManager, filters).size
    }

    fun getNonStreamingOverlayControls(isRecorded: Boolean,
                                       stateOfCharge: Boolean,
                                       stackedView: Boolean): List<LiveVideoPresenterImpl.VideoOverlayButton> {
        // Building a set first means each button appears once, and when both flags are true
        // RECORDED comes before STATE_OF_CHARGE.
        return buildSet {
            if (isRecorded)
                add(LiveVideoPresenterImpl.VideoOverlayButton.RECORDED)
            if (stateOfCharge)
                add(LiveVideoPresenterImpl.VideoOverlayButton.STATE_OF_CHARGE)
        }.toMutableList()
    }

    fun adjustAllOverlayButtonsList(
        recorded: Boolean,
        mute: Boolean,
        buttons: MutableSet<LiveVideoPresenterImpl.VideoOverlayButton>,
        stackedView: Boolean
    ): List<LiveVideoPresenterImpl.VideoOverlayButton> {
        // By default the buttons pass through unchanged as a new list, and the recorded and mute
        // flags are not used.
        return buttons.toMutableList()
    }

    // Keeps only mute, recorded and fullscreen, and adds settings when fewer than three remain
    fun addSettingsButton(
        buttons: MutableSet<LiveVideoPresenterImpl.VideoOverlayButton>
    ): List<LiveVideoPresenterImpl.VideoOverlayButton> {
        val sizeCheck = buttons.filter { it in listOf(LiveVideoPresenterImpl.VideoOverlayButton.MUTE,
            LiveVideoPresenterImpl.VideoOverlayButton.RECORDED, LiveVideoPresenterImpl.VideoOverlayButton.FULLSCREEN) }.toMutableSet()
        // Example: {MUTE, RECORDED, FULLSCREEN} has size 3, so SETTINGS is not added. {MUTE,
        // STATE_OF_CHARGE} filters to {MUTE}, so the result is MUTE followed by SETTINGS.
        if (sizeCheck.size < 3)
            sizeCheck.add(LiveVideoPresenterImpl.VideoOverlayButton.SETTINGS)
        return sizeCheck.toMutableList()
    }


    fun getStreamingOverlayControlsForHiding(
        buttons: MutableSet<LiveVideoPresenterImpl.VideoOverlayButton>,
        stackedView: Boolean
    ): List<LiveVideoPresenterImpl.VideoOverlayButton> {
        // By default exactly the given buttons are hidden, copied into a new list.
        return buttons.toMutableList()
    }

    companion object
}
