/*
 * Presents the non-fullscreen video modal on top of the base presenter. Most overrides run the
 * base handling first and then forward to the view, but only when the view is a `VideoModalView`;
 * scrubber input goes to `playerManager` instead. Two pieces of state are shared.
 * `activityHistoryState` is chosen from the customer's permission and gates every open/close call
 * to the view. `activityHistoryAutoScrollLinkActive` decides whether stream and gap progress
 * scroll the history list to the playing time. The user breaks that link by scrolling the list or
 * picking a date; `recreateScrubberHistoryLink` and camera selection restore it.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.nonfullscreen

import android.os.Bundle

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider.VideoModalPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.hasReachedCellDataLimit
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.hasStreamingPermissions
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.BaseVideoModalPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ActivityHistoryState
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ActivityHistoryState.ActivityHistoryClosed
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ActivityHistoryState.ActivityHistoryNoPermission
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.VideoModalView
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.api.AlarmApplication

import java.util.Date

class VideoModalPresenterImpl(
    alarmApplication: AlarmApplication,
    dependencyProvider: VideoModalPresenterDependencyProvider = VideoModalPresenterDependencyProvider(),
    streamHandoffHelper: StreamHandoffHelper?,
    extraProperties: ActivityHistoryExtraProperties
) : BaseVideoModalPresenterImpl(alarmApplication, dependencyProvider, streamHandoffHelper, extraProperties), VideoModalPresenter {

    /**
     * Customer whose permissions decide the history state, streaming access and default-permission
     * checks below.
     */
    private val customerId : Int = extraProperties.customerId

    /**
     * Starts true, so playback drives the history list until the user takes over.
     */
    private var activityHistoryAutoScrollLinkActive = true

    /**
     * The current state of the activity history modal.
     */
    private var activityHistoryState : ActivityHistoryState = if (permissionsManager.hasViewActivityHistoryPermission(customerId))
        /**
         * Decided once, at construction; without the view-history permission the state starts as
         * `ActivityHistoryNoPermission`.
         */
        ActivityHistoryClosed else ActivityHistoryNoPermission

    override fun onViewCreated() {
        super.onViewCreated()

        // Without permission the open/close control is never initialised.
        if (activityHistoryState !is ActivityHistoryNoPermission) {
            (view as? VideoModalView)?.initOpenCloseActivityHistory()
        }
    }

    fun onOpenFullScreenButtonClick() {
        // The player manager and then the view write into one `Bundle` before the view is told to
        // open full screen.
        val bundle = Bundle()
        playerManager.onSaveAdditionalInformation(bundle)
        (view as? VideoModalView)?.let {
            it.onSaveAdditionalInformation(bundle)
            it.onOpenFullScreenButtonClick()
        }
    }

    override fun onRecordingIntervalsLoaded(recordingIntervals: List<ContinuousRecordingEvent>) {
        super.onRecordingIntervalsLoaded(recordingIntervals)
        (view as? VideoModalView)?.onRecordingIntervalsLoaded(recordingIntervals)
    }

    override fun onStreamPropertiesLoaded(streamProperties: IStreamProperties) {
        super.onStreamPropertiesLoaded(streamProperties)
        (view as? VideoModalView)?.onStreamPropertiesLoaded(streamProperties)
    }

    /**
     * Forwards to the view only, with no base-class call.
     */
    override fun onCameraPlaybackPropertiesUpdated(properties: CameraPlaybackProperties) {
        (view as? VideoModalView)?.onPlaybackPropertiesLoaded(properties)
    }

    override fun onStreamProgress(currentPlayingDate: Date) {
        super.onStreamProgress(currentPlayingDate)

        // Passes epoch milliseconds; the plain view type has this method, so no cast is needed.
        view?.onStreamProgress(currentPlayingDate.time)
        triggerActivityHistoryAutoScroll(currentPlayingDate.time)
    }

    override fun onStreamGapProgress(currentPlayingDate: Date) {
        super.onStreamGapProgress(currentPlayingDate)

        // Gaps in the recording still advance the view and the history list, so the list stays in
        // step across missing footage.
        view?.onStreamGapProgress(currentPlayingDate.time)

        triggerActivityHistoryAutoScroll(currentPlayingDate.time)
    }

    override fun onShowOpenCloseActivityHistory() {
        if (activityHistoryState !is ActivityHistoryNoPermission)
            (view as? VideoModalView)?.onShowOpenCloseActivityHistory()
    }

    override fun onHideOpenCloseActivityHistory() {
        if (activityHistoryState !is ActivityHistoryNoPermission)
            (view as? VideoModalView)?.onHideOpenCloseActivityHistory()
    }

    /**
     * Updates the state first, so the view receives the new state rather than the old one.
     */
    fun onOpenCloseActivityHistoryClicked() {
        activityHistoryState = activityHistoryState.switch()

        if (activityHistoryState !is ActivityHistoryNoPermission)
            (view as? VideoModalView)?.onOpenCloseActivityHistoryClicked(activityHistoryState)
    }

    override fun onTimelineHistoryEventClicked(eventHistoryItem: EventHistoryItemPresentable) {
        // The event date is the default time. Saved clips use `eventTimestampParsed` when it is
        // non-null; for example, a saved clip with a null timestamp falls back to the event date.
        var eventTime = eventHistoryItem.eventDateParsed.time
        if (eventHistoryItem.isSavedClip) {
            eventHistoryItem.eventTimestampParsed?.let { eventTime = it.time }
        }

        // The view and the player manager get the same millisecond value.
        view?.onDateSelected(eventTime)
        playerManager.onActivityHistoryDateSelected(eventTime)
    }

    /**
     * Called on every stream and gap tick; does nothing while the user has detached the list.
     */
    private fun triggerActivityHistoryAutoScroll(playingTime: Long) {
        if (activityHistoryAutoScrollLinkActive)
            (view as? VideoModalView)?.onActivityHistoryProgress(playingTime)
    }

    override fun onTimelineHistoryListScrolled() {
        activityHistoryAutoScrollLinkActive = false
    }

    override fun recreateScrubberHistoryLink() {
        activityHistoryAutoScrollLinkActive = true
    }

    override fun onSelectedCameraFound(camera: ContinuousCamera) {
        super.onSelectedCameraFound(camera)

        // Streaming access combines the camera with the customer's SVR and SD stream permissions.
        val hasStreamingPermissions = camera.hasStreamingPermissions(
            permissionsManager.hasSvrStreamPermissions(customerId),
            permissionsManager.hasSdStreamPermissions(customerId)
        )

        if (!hasStreamingPermissions) {
            (view as? VideoModalView)?.run { onNoPermissionFullyLoaded() }
        }

        // Checked even when the permission check already failed; neither check returns early, so
        // the device id update below always runs.
        if (camera.hasReachedCellDataLimit(cameraList).hasReachedLimit) {
            (view as? VideoModalView)?.run { onNoPermissionFullyLoaded() }
        }

        (view as? VideoModalView)?.onUpdateVideoDeviceId(camera.deviceId)
    }

    /**
     * The view hears about the selection before the base class handles it.
     */
    override fun onUserCameraSelected(selectedCameraIdentifier: Identifier<String>) {
        (view as? VideoModalView)?.run { onUserCameraSelected() }
        super.onUserCameraSelected(selectedCameraIdentifier)
        // A new camera re-links the history list to playback, even if the user had scrolled it.
        activityHistoryAutoScrollLinkActive = true
    }

    override fun onScrubberArtificialGapsUpdate(artificialGaps: List<ContinuousRecordingEvent>) {
        (view as? VideoModalView)?.run { onScrubberArtificialGapsUpdate(artificialGaps) }
    }

    override fun onDateSelected(timeInMillis: Long) {
        // Choosing a date detaches the list from playback until the link is restored.
        activityHistoryAutoScrollLinkActive = false

        super.onDateSelected(timeInMillis)
        (view as? VideoModalView)?.onDatePickerSelected(Date(timeInMillis))
    }

    override fun onActivityResult(data: Bundle?) {
        // A null result is ignored; a non-null bundle is replayed through `onViewStateRestored`.
        data?.let {
            onViewStateRestored(it)
        }
    }

    /**
     * Dropped when the view is not a `VideoModalView`, as are the other scrubber forwards below.
     */
    override fun onHideScrubberSeekingDate() {
        (view as? VideoModalView)?.hideScrubberSeekingDate()
    }

    override fun onShowScrubberSeekingDate(scrolledTime: String) {
        (view as? VideoModalView)?.showScrubberSeekingDate(scrolledTime)
    }

    override fun enableScrubberVibration() {
        (view as? VideoModalView)?.enableScrubberVibration()
    }

    override fun disableScrubberVibration() {
        (view as? VideoModalView)?.disableScrubberVibration()
    }

    override fun onScrubberScaled(scale: Long) {
        playerManager.onScrubberScaled(scale)
    }

    override fun onScrubberScrolledToTime(time: Long) {
        // The chosen time is stored as the current selected date before the player manager seeks
        // to it.
        settingsManager.onCurrentSelectedDateUpdated(Date(time))
        playerManager.onScrubberScrolledToTime(time)
    }

    override fun onScrubberScrolling(scrolledTime: String) {
        playerManager.onScrubberScrolling(scrolledTime)
    }

    override fun onScrubberStartedScrolling() {
        playerManager.onScrubberStartedScrolling()
    }
}
