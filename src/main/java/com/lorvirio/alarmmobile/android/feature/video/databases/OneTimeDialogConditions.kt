/*
 * Decides whether each of three one-time instruction dialogs may appear: seasonal overlay,
 * pan-tilt and single tap to expand. Each decision reads a shown flag from
 * LocalCameraSettingsManager, and the matching wasShown method sets that flag. So the expected
 * order is canView, then show the dialog, then wasShown, after which canView stays false. When
 * MVTU is enabled, the seasonal and pan-tilt checks are also blocked in grid view, while the
 * single-tap check ignores layout.
 */
package com.lorvirio.alarmmobile.android.feature.video.databases

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayManager

class OneTimeDialogConditions(private val isMVTUComboPlayer: Boolean, private val isMVTUEnabled: Boolean,
                              private val localCameraSettingsManager: LocalCameraSettingsManager) {

    fun canViewSeasonalDialog(isSeasonalOverlayAvailable: Boolean): Boolean {
        var canShow = isSeasonalOverlayAvailable
                && !localCameraSettingsManager.hasShownSeasonalOverlayInstructionDialog()
        if (isMVTUEnabled) {
            // The grid check is applied only when MVTU is enabled. For example, if the overlay is
            // available and unseen but the grid view is active, the result is false.
            canShow = canShow && !LayoutDisplayManager.isGridView(isMVTUComboPlayer)
        }
        return canShow
    }

    fun canViewPantTiltDialog(model: CameraMemberModel?, isLiveView: Boolean): Boolean {
        // A null model short-circuits to false before any of its properties are read.
        var canShow = model != null && model.supportsPanTilt
                && model.supportsCenterCamera
                && isLiveView
                && !localCameraSettingsManager.hasShownPantiltInstructionDialog()
        if (isMVTUEnabled) {
            canShow = canShow && !LayoutDisplayManager.isGridView(isMVTUComboPlayer)
        }
        return canShow
    }

    fun canViewSingleTapDialog(isFullScreen: Boolean, isExpanded: Boolean): Boolean {
        return !isFullScreen && !isExpanded && !localCameraSettingsManager.hasShownSingleTapToExpandInstructionDialog()
    }

    fun seasonalDialogWasShown() {
        localCameraSettingsManager.showedSeasonalOverlayInstructionDialog()
    }

    fun tapToEnlargeDialogWasShown() {
        localCameraSettingsManager.showedSingleTapToExpandInstructionDialog()
    }

    fun panTiltDialogWasShown() {
        localCameraSettingsManager.showedPantiltInstructionDialog()
    }
}
