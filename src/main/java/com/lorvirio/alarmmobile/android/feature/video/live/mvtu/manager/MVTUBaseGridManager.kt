/*
 * Picks which overlay buttons a grid-style layout shows on a camera tile, based on whether
 * LayoutDisplayManager reports a stacked view for the given flag. In stacked view each overlay
 * method gives the same result as the MVTULayoutManager default. Otherwise non-streaming controls
 * are suppressed, RECORDED and MUTE are added to the caller's set, and the set is narrowed through
 * addSettingsButton. The camera methods only call the interface defaults, so subclasses can
 * override them while the grid manager keeps the defaults.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModelManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.view.filteringgroups.model.FilterCameraSettings
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl.VideoOverlayButton

open class MVTUBaseGridManager : MVTULayoutManager {
    override fun getNonStreamingOverlayControls(
        isRecorded: Boolean,
        stateOfCharge: Boolean,
        stackedView: Boolean
    ): List<LiveVideoPresenterImpl.VideoOverlayButton> {
        return if (LayoutDisplayManager.isStackedView(stackedView)) {
            super.getNonStreamingOverlayControls(isRecorded, stateOfCharge, stackedView)
        } else {
            // Outside stacked view no non-streaming controls are shown, even when isRecorded or
            // stateOfCharge is true.
            mutableListOf()
        }
    }

    override fun adjustAllOverlayButtonsList(
        recorded: Boolean,
        mute: Boolean,
        buttons: MutableSet<VideoOverlayButton>,
        stackedView: Boolean
    ): List<LiveVideoPresenterImpl.VideoOverlayButton> {
        return if (LayoutDisplayManager.isStackedView(stackedView)) {
            buttons.toMutableList()
        } else {
            // These adds change the caller's set in place, so RECORDED and MUTE stay in it after
            // the call. For example, {FULLSCREEN} with recorded true and mute false becomes
            // {FULLSCREEN, RECORDED}, and addSettingsButton then appends SETTINGS because only two
            // allowed buttons remain.
            if (recorded)
                buttons.add(LiveVideoPresenterImpl.VideoOverlayButton.RECORDED)
            if (mute)
                buttons.add(LiveVideoPresenterImpl.VideoOverlayButton.MUTE)

            return addSettingsButton(buttons)
        }
    }


    override fun getStreamingOverlayControlsForHiding(
        buttons: MutableSet<VideoOverlayButton>,
        stackedView: Boolean
    ): List<LiveVideoPresenterImpl.VideoOverlayButton> {
        // Adding RECORDED here also changes the caller's set, and it places RECORDED among the
        // buttons to hide whenever the view is not stacked.
        if (!LayoutDisplayManager.isStackedView(stackedView))
            buttons.add(LiveVideoPresenterImpl.VideoOverlayButton.RECORDED)
        return buttons.toMutableList()
    }


    override fun getTopCamera(
        cameraGroupModelManager: CameraGroupModelManager,
        filters: FilterCameraSettings
    ): List<CameraGroupModel> {
        // These overrides only call the interface defaults, which keeps them overridable in
        // subclasses such as MVTUComboManager.
        return super.getTopCamera(cameraGroupModelManager, filters)
    }

    override fun getCameraList(
        cameraGroupModelManager: CameraGroupModelManager,
        filters: FilterCameraSettings
    ): List<CameraGroupModel> {
        return super.getCameraList(cameraGroupModelManager, filters)
    }

    override fun getCameraSize(
        cameraGroupModelManager: CameraGroupModelManager,
        filters: FilterCameraSettings
    ): Int {
        return super.getCameraSize(cameraGroupModelManager, filters)
    }

    override fun addSettingsButton(buttons: MutableSet<VideoOverlayButton>): List<LiveVideoPresenterImpl.VideoOverlayButton> {
        return super.addSettingsButton(buttons)
    }
}
