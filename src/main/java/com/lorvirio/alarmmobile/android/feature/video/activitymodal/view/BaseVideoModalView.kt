/*
 * Declares what a video modal screen exposes to its BaseVideoModalPresenter. It covers showing and
 * hiding the loading view, playback and skip controls, and the previous/next buttons. It also
 * covers the troubleshooting, no-recordings, no-permission and cell-data layouts, the camera
 * overlay, the date picker, and the camera and settings spinners. It also receives callbacks for
 * user clicks, stream progress and the surface lifecycle. Many members come in show/hide or
 * enable/disable pairs, which callers are expected to balance.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SpinnerCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SupportedPlaybackSpeed
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.BaseVideoModalPresenter
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.DownstreamAudioButtonState
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

import java.util.Date

/**
 * Through AlarmView, any implementation is bound to BaseVideoModalPresenter as its presenter type.
 */
interface BaseVideoModalView : AlarmView<BaseVideoModalPresenter> {

    /**
     * Both skip buttons take a drawable resource.
     */
    fun updateRewindButton(drawableRes: Int)
    fun updateForwardButton(drawableRes: Int)

    fun setAccessibilityText(accessibilityText: String)
    /**
     * animate chooses whether hiding is animated; showControls takes the matching flag for the
     * reverse.
     */
    fun hideControls(animate: Boolean)
    fun onSetPauseIcon()
    fun onSetPlayIcon()
    fun onShowCellLimitHasBeenReachedVideoLayout(message: String)

    fun onHideSeekButtons()
    fun onHideLoadingView()
    fun onHideControls()
    fun onShowPreviousButton()
    fun onShowNextButton()
    fun onHidePreviousButton()
    fun onHideNextButton()
    fun onShowLoadingView()
    fun onTroubleshootClicked(deviceId: Int)

    fun onInitAndShowNoRecordings(title: String, message: String)
    fun onUpdateNoVideoRecordings(message: String)
    fun onHideVideoNoRecordings()

    fun onInitPlaybackSpeedSelectionSpinner(
        supportedPlaybackSpeeds: List<SupportedPlaybackSpeed>,
        selectedSpeed: SupportedPlaybackSpeed?
    )

    /**
     * Receives the outgoing state Bundle so the view can add its own entries before it is saved.
     */
    fun onSaveAdditionalInformation(outInstanceState: Bundle)
    fun onHideTimeStamp()
    fun onUpdateAspectRatio(aspectRatio: Float)
    fun onUpdateVideoPlaybackTime(playbackTime: String)

    fun setCustomOsdCameraDateTime(dateTime: String)
    fun onInitAndShowCustomOsdLayout(cameraName: String)
    fun onHideAndClearCustomOsdLayout()
    /**
     * Troubleshoot calls this after hiding loading and controls and disabling gestures;
     * onHideTroubleshoot is the counterpart.
     */
    fun onInitAndShowTroubleshoot(deviceId: Int)
    fun onHideTroubleshoot()
    fun enableAndShowCloseBtn()
    fun onShowNoPermissionsVideoLayout(messageResource: Int)
    fun onHideNoCellDataVideoLayout()

    fun enableAllGestures()
    /**
     * Troubleshoot turns every gesture off with this; enableAllGestures turns them back on.
     */
    fun disableAllGestures()
    fun onShowNoPermissionsLayout()
    fun onHideNoPermissionsVideoLayout()

    fun onHideGoToLiveVideo()

    fun showControls(animated: Boolean)
    fun onShowAndEnableControls()

    /**
     * Called when the user clicks the Go To Live Button.
     */
    fun onGoToLiveButtonClicked(cameraIdentifier: String)

    /**
     * Shows "Go To Live" instructions layout above Video Repeater Feed.
     *
     */
    fun onInitAndShowGoToLiveVideo(title: String, message: String)

    /**
     * Show view during the loading of the stream.
     */
    fun showVideoLoading()
    fun hideVideoLoading()

    /**
     * Initialization of the view after showing the DatePickerDialog.
     */
    fun onShowDatePickerDialog(startDate: Date, endDate: Date, selectedDate: Date)
    fun onDateTextChanged(time: String)
    fun onDateTodayTextChanged()
    /**
     * The picked date arrives as a millisecond Long, unlike onShowDatePickerDialog, which takes
     * Date values.
     */
    fun onDateSelected(millis: Long)

    /**
     * Initialization of the view after the ui changes to the state.
     */
    fun onCloseButtonClicked()
    /**
     * Progress is passed as a Long; gap progress has its own callback in onStreamGapProgress.
     */
    fun onStreamProgress(progress: Long)
    fun onStreamGapProgress(progress: Long)
    fun onShowReplay()
    fun onHideReplay()
    fun onShowPreview()
    fun onHidePreview()
    fun onMinimizeView()
    /**
     * Takes the time as a ready string, so formatting happens before the call.
     */
    fun onTalkbackShouldReadVideoPlaybackTime(currentVideoPlaybackTime: String)
    fun onDownstreamAudioButtonStateChanged(state: DownstreamAudioButtonState)
    fun resetSkipButtons()
    fun onSynchronousSurfaceViewCreated(surfaceView: SynchronousSurfaceView)
    /**
     * Unlike the created callback, the destroyed callback accepts a null surface view.
     */
    fun onSynchronousSurfaceViewDestroyed(surfaceView: SynchronousSurfaceView?)

    fun onShowCameraSpinner()
    fun onDisableCameraSpinner()
    fun onShowSettingsSpinner()
    fun onCameraListLoaded(cameras: List<SpinnerCamera>)
    /**
     * Carries the chosen camera's identifier and device id, plus whether it supports an SD card
     * and thumbnail search.
     */
    fun onUserCameraSelected(selectedCameraIdentifier: Identifier<String>, deviceId: Int, supportsSdCard: Boolean, supportsThumbnailSearch: Boolean)
    fun updateSpinnerSelection(spinnerCamera: SpinnerCamera)
    fun showThumbnailSearchScreen(selectedDate: Date)
    fun showThumbnailSearchNoPermissionMessage()
    fun showSettingsScreen()
    fun showSettingsNoPermissionMessage()
    fun showRecordingRulesScreen()
    fun showRecordingRulesNoPermissionMessage()

    /**
     * Generic over the request type, which may itself be nullable, so the request that failed can
     * be passed back as it is, or as null.
     */
    fun <T : BaseRequest<*>?> onNoInternetConnection(request: T?)
    fun streamCannotBePlayedToast()
    fun onShowNoVideoRecordings()
}
