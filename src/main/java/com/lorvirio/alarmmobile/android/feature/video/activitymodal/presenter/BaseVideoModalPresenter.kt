/*
 * Declares the events a video modal presenter receives from its view, on top of the AlarmPresenter
 * contract bound to BaseVideoModalView with no client: lifecycle and saved-state hooks, playback
 * and speed controls, camera, date and thumbnail navigation, and opening other screens.
 * Implementations see only these callbacks and their arguments.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SupportedPlaybackSpeed
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.BaseVideoModalView
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * An interface to be extended for all video modal types
 */
interface BaseVideoModalPresenter : AlarmPresenter<BaseVideoModalView, AlarmNoClient> {

    /**
     * The Bundle is nullable, so implementations must handle a first creation with no saved state.
     */
    fun onCreate(savedInstanceState: Bundle?)

    /**
     * Unlike the restore hooks, this always receives a non-null Bundle to write into.
     */
    fun onSaveInstanceState(outState: Bundle)

    fun onViewStateRestored(savedInstanceState: Bundle?)

    fun onPauseCalled(isInPopUpMode: Boolean)

    fun onResumeButtonClick()

    fun onPauseButtonClick()

    fun onReplayButtonClicked()

    fun onGoToLiveButtonClicked(cameraId: String)

    fun onGoToLivePreviousButtonClicked()

    fun onMuteButtonClick()

    fun onUnMuteButtonClick()

    fun onPlaybackSpeedSelected(playbackSpeed: SupportedPlaybackSpeed)

    fun onRewindVideo()

    fun onForwardVideo()

    fun onDateButtonClicked()

    fun onPreviousButtonClicked()

    fun onNextButtonClicked()

    fun onCloseButtonClicked()

    fun onMinimizeView()

    fun onSpinnerCollapsed()

    fun onSpinnerExpanded()

    fun onShowSettingsScreen()

    fun onUserCameraSelected(cameraId: Identifier<String>)

    /**
     * The selection arrives as a nullable Bundle, so an empty or missing selection must be
     * tolerated.
     */
    fun onDateAndTimeSelected(selectedDateAndTime: Bundle?)

    fun onTroubleshootClicked(errorCode: Int)

    fun onShowRecordingRulesScreen()

    fun onShowThumbnailSearchScreen()

    /**
     * The chosen thumbnail's time arrives as milliseconds.
     */
    fun onThumbnailSearchResult(timeInMillis: Long)

    fun onSingleVideoTap(cameraControlsVisible: Boolean)

    fun onPlayButtonClick()

}
