/*
 * Shows the scrubber timeline in the non-fullscreen video modal and relays events between that
 * widget, its presenter and the host activity. newInstance packs the launch arguments.
 * onViewCreated applies the time zone to the widget and then hands the whole argument bundle to
 * the presenter. The activity pushes player data in through public methods that mostly delegate
 * straight to the scrubber widget. User gestures come back through ScrubberActionsListener and go
 * to the activity as IScrubberToPlayerListener calls, while the scrubber-loaded signal goes to the
 * presenter. Forwarding to the activity works only after onAttach, and the widget reports gestures
 * here only once playback properties have loaded.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.scrubber

import android.content.Context
import android.os.Bundle
import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoModalScrubberBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryVideoTimeInterval
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryDayItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.nonfullscreen.scrubber.ScrubberPresenter
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.nonfullscreen.scrubber.ScrubberPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ScrubberState
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.scrubber.ScrubberActionsListener
import com.lorvirio.alarmmobile.android.fragment.BaseVideoFragmentMvp
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.commonui.util.viewBinding
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient

import java.util.TimeZone

class ScrubberFragment : BaseVideoFragmentMvp<AlarmNoClient, ScrubberView, ScrubberPresenter>(R.layout.video_modal_scrubber), ScrubberView, ScrubberActionsListener {

    companion object {
        /**
         * The bundle keys must match what is read back: "TIMEZONE" is read in onViewCreated, and
         * the presenter receives the whole bundle, so it may read the other two keys.
         */
        fun newInstance(showBackArrow: Boolean, selectedCameraPlayDate: Long, timeZone: String): ScrubberFragment {
            val fragment = ScrubberFragment()
            val bundle = Bundle()
            bundle.putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow)
            bundle.putLong("SELECTED_CAMERA_PLAY_DATE", selectedCameraPlayDate)
            bundle.putString("TIMEZONE", timeZone)
            fragment.arguments = bundle
            fragment.removePresenterFromCacheIfPresent()
            return fragment
        }
    }

    private val scrubberViewBinding by viewBinding(VideoModalScrubberBinding::bind)
    /**
     * Both listeners stay null until onAttach, and every forward uses a safe call, so callbacks
     * that arrive before attachment are dropped.
     */
    private var scrubberFragmentListener: IScrubberToRootFragmentListener? = null
    private var scrubberToPlayerListener: IScrubberToPlayerListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement both listener interfaces; otherwise these unchecked
        // casts throw ClassCastException during attach.
        scrubberFragmentListener = activity as IScrubberToRootFragmentListener
        scrubberToPlayerListener = activity as IScrubberToPlayerListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is absent, the app's current zone ID is used. TimeZone.getTimeZone maps
        // an unrecognised ID to GMT, so "Not/AZone" yields GMT rather than an error.
        val timeZone = TimeZone.getTimeZone(arguments?.getString("TIMEZONE", AlarmDateUtils.getTimeZone().id))
        scrubberViewBinding.scrubber.onTimeZoneUpdated(timeZone)
        // The widget gets its time zone before the presenter is told the view exists.
        presenter?.onViewCreated(arguments)
    }

    /**
     * Scrubber state lives in the widget, so saving and restoring only move a ScrubberState in and
     * out of it.
     */
    override fun onSaveScrubberStateData(): ScrubberState {
        return scrubberViewBinding.scrubber.onSaveStateData()
    }

    override fun onRestoreScrubberStateData(scrubberState: ScrubberState) {
        scrubberViewBinding.scrubber.onStateDataRestored(scrubberState)
    }

    override fun onRestoreCameraPlaybackTime(streamTime: Long) {
        scrubberViewBinding.scrubber.onRestoreCameraPlaybackTime(streamTime)
    }

    override fun createPresenter(): ScrubberPresenterImpl {
        return ScrubberPresenterImpl(alarmApplication)
    }

    /**
     * The presenter reaches the activity through this view method, since the presenter never
     * touches the activity listener directly.
     */
    override fun onVideoFullyLoaded(timelineSpan: ActivityHistoryVideoTimeInterval, index: Int) {
        scrubberFragmentListener?.onVideoFullyLoaded(timelineSpan, index)
    }

    override fun onScrubberScaled(scaleToSeconds: Long) {
        scrubberToPlayerListener?.onScrubberScaled(scaleToSeconds)
    }

    override fun onScrubberScrolledToTime(time: Long) {
        scrubberToPlayerListener?.onScrubberScrolledToTime(time)
    }
    override fun onScrubberStartedScrolling() {
        scrubberToPlayerListener?.onScrubberStartedScrolling()
    }

    /**
     * The widget's load signal goes to the presenter rather than to the activity; the activity
     * hears about loading later through onVideoFullyLoaded.
     */
    override fun onScrubberLoaded(timelineSpan: ActivityHistoryVideoTimeInterval) {
        presenter?.onScrubberLoaded(timelineSpan)
    }

    override fun onScrubberScrolling(scrolledTime: String) {
        scrubberToPlayerListener?.onScrubberScrolling(scrolledTime)
    }

    fun onUserCameraSelected() {
        scrubberViewBinding.scrubber.onUserCameraSelected()
    }

    fun onRecordingIntervalsLoaded(recordingIntervals: List<ContinuousRecordingEvent>) {
        scrubberViewBinding.scrubber.updateRecordingEvents(recordingIntervals)
    }

    fun onPlaybackPropertiesLoaded(playbackProperties: CameraPlaybackProperties) {
        val scrubber = scrubberViewBinding.scrubber
        // In this class the fragment registers itself as the widget's action listener only here,
        // before passing on the properties. Gesture callbacks such as onScrubberScrolledToTime
        // therefore depend on playback properties having been delivered, and the listener is set
        // again on each delivery.
        scrubber.setActionListener(this)
        scrubber.onPlaybackPropertiesLoaded(playbackProperties)
    }

    fun onStreamPropertiesLoaded(streamProperties: IStreamProperties) {
        scrubberViewBinding.scrubber.onStreamPropertiesLoaded(streamProperties)
    }

    /**
     * Stream progress, gap progress and a chosen date all end in the same updateTime call, so the
     * widget cannot tell whether a time came from playback, a gap or the date picker.
     */
    fun onStreamProgress(streamTime: Long) {
        scrubberViewBinding.scrubber.updateTime(streamTime)
    }

    fun onStreamGapProgress(streamGapTime: Long) {
        scrubberViewBinding.scrubber.updateTime(streamGapTime)
    }

    fun onDateSelected(millis: Long) {
        scrubberViewBinding.scrubber.updateTime(millis)
    }

    fun onScrubberArtificialGapsUpdate(artificialGaps: List<ContinuousRecordingEvent>) {
        scrubberViewBinding.scrubber.onScrubberArtificialGapsUpdate(artificialGaps)
    }

    /**
     * Unlike its siblings, the device ID goes to the presenter and not to the widget.
     */
    fun onUpdateVideoDeviceId(deviceId: Int) {
        presenter?.onUpdateVideoDeviceId(deviceId)
    }

    fun onEnableScrubberVibration() {
        scrubberViewBinding.scrubber.onEnableScrubberVibration()
    }

    fun onDisableScrubberVibration() {
        scrubberViewBinding.scrubber.onDisableScrubberVibration()
    }

    /**
     * These public methods read the view binding, so callers must invoke them only while the
     * fragment's view exists. The first batch goes to updateHistoryEvents and later batches go to
     * addHistoryEvents.
     */
    fun onTimelineHistoryEventsLoaded(eventHistoryItems: List<EventHistoryDayItemPresentable>) {
        scrubberViewBinding.scrubber.updateHistoryEvents(eventHistoryItems)
    }

    fun onTimelineHistoryAdditionalEventsLoaded(extraEventHistoryItems: List<EventHistoryDayItemPresentable>) {
        scrubberViewBinding.scrubber.addHistoryEvents(extraEventHistoryItems)
    }
}
