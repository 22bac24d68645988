/*
 * Declares the callbacks a playback manager uses to drive the video modal's view. These cover
 * showing and hiding controls, overlays and error layouts, and updating the play icon, time, date
 * and scrubber. They also report when the video surface is created or destroyed. Most members come
 * as show/hide or enable/disable pairs.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.DownstreamAudioButtonState
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper
import java.util.Date

public interface IPlaybackListener {

    // <editor-fold desc="Controls">

    public fun onHideControls()

    public fun onShowAndEnableControls()
    // </editor-fold>

    // <editor-fold desc="ViewModels">

    public fun onCameraPlaybackPropertiesUpdated(cameraPlaybackProperties: CameraPlaybackProperties)

    public fun onCameraPropertiesRefreshing(camera: ContinuousCamera)

    public fun onInitAndShowNoRecordings(title: String, message: String)

    public fun onHideVideoNoRecordings()

    public fun onShowNoVideoRecordings()

    public fun onUpdateNoVideoRecordings(message: String)
    // </editor-fold>

    // <editor-fold desc="Player Gestures">

    public fun disableAllGestures()

    public fun enableAllGestures()

    /**
     * helper may be null, so implementations must handle a null argument.
     */
    public fun cacheStreamHandoffHelper(helper: StreamHandoffHelper?)

    public fun onSetPlayIcon()

    public fun onSetPauseIcon()

    public fun onShowSettingsSpinner()

    public fun onUpdateVideoPlaybackTime(currentVideoTime: String)

    public fun onShowOpenCloseActivityHistory()

    public fun onStartAnimation()

    public fun onStopAnimation()

    public fun onShowPreviousButton()

    public fun onShowNextButton()

    public fun onShowPreview()

    public fun onStreamProgress(currentDate: Date)

    public fun onShowReplay()

    /**
     * drawableRes must be a drawable resource, not an animator or view id.
     */
    public fun updateForwardButton(@DrawableRes drawableRes: Int)

    /**
     * drawableRes must be a drawable resource, not an animator or view id.
     */
    public fun updateRewindButton(@DrawableRes drawableRes: Int)

    public fun onHideTimeStamp()

    public fun onHideOpenCloseActivityHistory()

    public fun onStreamGapProgress(gapProgressDate: Date)

    public fun onHidePreviousButton()

    public fun onHideNextButton()

    public fun onHidePreview()

    public fun onHideReplay()

    public fun onHideSeekButtons()

    public fun onInitAndShowCustomOsdLayout(cameraName: String)

    public fun onHideAndClearCustomOsdLayout()

    /**
     * This has the same signature as ISettingsManagerListener.onDateTextChanged. A class
     * implementing both interfaces satisfies them with one method, which receives the date as a
     * Long.
     */
    public fun onDateTextChanged(currentDate: Long)

    public fun onTalkbackShouldReadVideoPlaybackTime(timeOfDay: String)

    /**
     * Unlike onSynchronousSurfaceViewCreated, the view passed here may be null.
     */
    public fun onSynchronousSurfaceViewDestroyed(videoTextureView: SynchronousSurfaceView?)

    public fun onSynchronousSurfaceViewCreated(videoTextureView: SynchronousSurfaceView)

    public fun onScrubberArtificialGapsUpdate(artificialGapsList: List<ContinuousRecordingEvent>)

    /**
     * Takes the date as a Long, whereas onStreamProgress and onStreamGapProgress receive Date
     * objects.
     */
    public fun onNewDateSelected(date: Long)

    public fun setCustomOsdCameraDateTime(updateOsdTime: Date)

    public fun onShowScrubberSeekingDate(currentDate: String)

    public fun onHideScrubberSeekingDate()

    public fun resetSkipButtons()

    public fun enableScrubberVibration()

    public fun disableScrubberVibration()

    public fun onShowLoadingView()

    public fun onHideLoadingView()

    public fun onShowCameraSpinner()

    public fun enableAndShowCloseBtn()

    /**
     * Takes the camera's device id, which the troubleshoot page is opened for.
     */
    public fun onInitAndShowTroubleshoot(deviceId: Int)

    public fun onHideTroubleshoot()

    /**
     * Both arguments are ready-made strings: the visible label and the accessibility content
     * description.
     */
    public fun onInitAndShowGoToLiveVideo(
        goToLiveVideoLabel: String,
        goToLiveVideoContentDescription: String
    )

    public fun onHideGoToLiveVideo()

    /**
     * errorMessage arrives already formatted as display text.
     */
    public fun onShowNoCellDataLayout(errorMessage: String)

    public fun onHideCellDataLimitLayout()

    /**
     * errorContent is a string resource id, not display text, unlike the String passed to
     * onShowNoCellDataLayout.
     */
    public fun onShowNoPermissionLayout(@StringRes errorContent: Int)

    public fun onHideNoPermissionLayout()

    public fun onDownstreamAudioButtonStateChanged(downstreamAudioButtonState: DownstreamAudioButtonState)
    // </editor-fold>
}
