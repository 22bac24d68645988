/*
 * Hosts three child fragments (a video player, a time scrubber and an activity-history timeline)
 * and passes events between them. The camera id, play date and extra properties travel in the
 * arguments Bundle. onCreate reads them, reuses any child the fragment manager restored under its
 * tag, and otherwise creates and adds the video and scrubber children. The timeline child is added
 * later, through addHistoryFragment, and only when the permission check for the customer id
 * passes. The public on... methods then forward each call to the child that handles it, and do
 * nothing while that child reference is null.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.BundleCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoModalActivityRootFragmentBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalNoPermissionsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryVideoTimeInterval
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryDayItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.ActivityHistoryTimelineFragment
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission.SvrSdViewActivityHistoryPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ActivityHistoryState
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.scrubber.ScrubberFragment
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

import java.util.Date

/**
 * Argument keys written by newInstance and read back in onCreate and the two create methods.
 */
private const val KEY_SELECTED_CAMERA_IDENTIFIER = "SELECTED_CAMERA_IDENTIFIER"
private const val KEY_SELECTED_CAMERA_PLAY_DATE = "SELECTED_CAMERA_PLAY_DATE"
private const val KEY_EXTRA_PROPERTIES = "EXTRA_PROPERTIES"

/**
 * Child tags; looking up by tag lets a recreated parent find the children the fragment manager
 * restored, instead of adding them a second time.
 */
private const val FRAG_VIDEO_MODAL = "video_modal_fragment"
private const val FRAG_HISTORY_TIMELINE = "history_timeline_fragment"
private const val FRAG_SCRUBBER = "scrubber_fragment"

class VideoModalActivityRootFragment : AlarmFragment(R.layout.video_modal_activity_root_fragment) {

    private lateinit var viewBinding: VideoModalActivityRootFragmentBinding

    /**
     * Null until onViewCreated binds it, so onShowNoPermissionsLayout has no effect before the
     * view exists.
     */
    private var noPermissionsLayoutBinding: VideoModalNoPermissionsLayoutBinding? = null

    /**
     * Child references stay null until onCreate or addHistoryFragment sets them; every forwarding
     * method uses safe calls on them.
     */
    private var videoFragment: VideoModalFragment? = null

    private var historyFragment: ActivityHistoryTimelineFragment? = null
    private var scrubberFragment: ScrubberFragment? = null
    /**
     * Assigned first in onCreate; createVideoFragment, createScrubberFragment and
     * addHistoryFragment all read it, so calling them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var extraProperties: ActivityHistoryExtraProperties

    companion object {
        /**
         * Values go into the arguments Bundle rather than fields so they survive when the system
         * recreates the fragment.
         */
        fun newInstance(
            deviceIdString: String,
            playDate: Long,
            extraProperties: ActivityHistoryExtraProperties
        ): VideoModalActivityRootFragment {
            val fragment = VideoModalActivityRootFragment()

            fragment.arguments = Bundle().apply {
                putParcelable(KEY_EXTRA_PROPERTIES, extraProperties)
                putString(KEY_SELECTED_CAMERA_IDENTIFIER, deviceIdString)
                putLong(KEY_SELECTED_CAMERA_PLAY_DATE, playDate)
            }

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When there are no arguments, or the parcelable is absent, this falls back to properties
        // built from selectedCustomerId and the current time zone id from AlarmDateUtils.
        extraProperties =
            arguments?.let {
                BundleCompat.getParcelable(it, KEY_EXTRA_PROPERTIES, ActivityHistoryExtraProperties::class.java)
            }
                ?: ActivityHistoryExtraProperties(
                    selectedCustomerId,
                    false,
                    true,
                    true,
                    AlarmDateUtils.getTimeZone().id
                )

        // A restored child is reused only if it has the expected type; anything else under this
        // tag counts as absent, and a new child is created.
        val videoFragmentTemp = childFragmentManager.findFragmentByTag(FRAG_VIDEO_MODAL)
        videoFragment = if (videoFragmentTemp is VideoModalFragment) {
            videoFragmentTemp
        } else {
            null
        }

        // Runs after extraProperties is set, because createVideoFragment passes it to the new
        // child.
        this.videoFragment = this.videoFragment ?: createVideoFragment()

        val scrubberTagFragment = childFragmentManager.findFragmentByTag(FRAG_SCRUBBER)
        scrubberFragment = if (scrubberTagFragment is ScrubberFragment) {
            scrubberTagFragment
        } else {
            null
        }

        scrubberFragment = scrubberFragment ?: createScrubberFragment()
    }

    private fun createScrubberFragment(): ScrubberFragment {
        // Falls back to 0 when arguments are missing; Bundle.getLong also yields 0 for a missing
        // key.
        val selectedCameraPlayDate = arguments?.getLong(KEY_SELECTED_CAMERA_PLAY_DATE) ?: 0

        val newScrubberFragment = ScrubberFragment.newInstance(
            false,
            selectedCameraPlayDate,
            extraProperties.unitTimeZoneId
        )

        // The transaction records the add on the back stack, so popping that entry removes the
        // child again. commit is asynchronous, so the child attaches only when the manager runs
        // its pending transactions.
        if (newScrubberFragment.isAdded.not()) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.scrubber_container, newScrubberFragment, FRAG_SCRUBBER)

            transaction.addToBackStack(null)
            transaction.commit()
        }

        return newScrubberFragment
    }

    private fun createVideoFragment(): VideoModalFragment {
        // Missing arguments fall back to defaults rather than failing.
        val selectedCameraIdentifier = arguments?.getString(KEY_SELECTED_CAMERA_IDENTIFIER) ?: ""
        val selectedCameraPlayDate = arguments?.getLong(KEY_SELECTED_CAMERA_PLAY_DATE) ?: 0

        val newVideoFragment = VideoModalFragment.newInstance(
            false,
            selectedCameraIdentifier,
            selectedCameraPlayDate,
            extraProperties
        )

        if (newVideoFragment.isAdded.not()) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.add(R.id.video_player_container, newVideoFragment, FRAG_VIDEO_MODAL)

            transaction.addToBackStack(null)
            transaction.commit()
        }

        return newVideoFragment
    }

    /**
     * Either adds the timeline child or, if one already exists, only updates its device id.
     * Nothing happens at all when the customer lacks permission.
     */
    fun addHistoryFragment(
        timelineSpan: ActivityHistoryVideoTimeInterval = ActivityHistoryVideoTimeInterval(),
        videoDeviceId: Int = 0
    ) {
        val multiSystemSecurity = MultiSystemAccessManager()
        val permissionChecker = SvrSdViewActivityHistoryPermissionChecker()

        if (multiSystemSecurity.hasSufficientPermissionsForCustomerId(
                permissionChecker,
                extraProperties.customerId
            )
        ) {
            // The tag lookup covers recreation: the field starts null, but the manager may already
            // hold a restored timeline child.
            if (historyFragment == null) {
                val historyFragmentTemp = childFragmentManager.findFragmentByTag(FRAG_HISTORY_TIMELINE)
                if (historyFragmentTemp != null) {
                    historyFragment = if (historyFragmentTemp is ActivityHistoryTimelineFragment) {
                        historyFragmentTemp
                    } else {
                        null
                    }
                }
            }

            // A local copy lets the compiler smart-cast the mutable field.
            val historyFragment = this.historyFragment
            if (historyFragment == null) {
                // Unlike the video and scrubber children, the timeline is created with true as its
                // first argument.
                this.historyFragment = ActivityHistoryTimelineFragment.newInstance(
                    true,
                    timelineSpan,
                    videoDeviceId,
                    extraProperties
                )

                val historyFrag = this.historyFragment
                if (historyFrag != null && historyFrag.isAdded.not()) {
                    val scrubberTransaction = childFragmentManager.beginTransaction()
                    scrubberTransaction.add(R.id.timeline_history_container, historyFrag, FRAG_HISTORY_TIMELINE)

                    scrubberTransaction.addToBackStack(null)
                    scrubberTransaction.commit()
                }
            } else {
                // Repeated calls therefore never add a second timeline. Note that timelineSpan is
                // ignored on this path.
                historyFragment.onUpdateVideoDeviceId(videoDeviceId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view from super is discarded; the fragment's view is the one inflated through the
        // binding below.
        super.onCreateView(inflater, container, savedInstanceState)
        viewBinding = VideoModalActivityRootFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds to the same root view, so the no-permissions views must be part of this fragment's
        // hierarchy for the binding to find them.
        noPermissionsLayoutBinding = VideoModalNoPermissionsLayoutBinding.bind(view)
    }

    /**
     * The expression body yields Unit?, which is null when no timeline child is attached.
     */
    fun onVideoDateSelected(selectedDate: Date) =
        historyFragment?.onVideoDateSelected(selectedDate)

    /**
     * A null result means no timeline is attached; the video child is notified either way.
     */
    fun onScrubberScrolledToTime(time: Long): Unit? {
        val result = historyFragment?.scrollHistoryToTime(time)
        videoFragment?.onScrubberScrolledToTime(time)
        return result
    }

    fun onTimelineHistoryEventClicked(eventHistoryItem: EventHistoryItemPresentable) {
        videoFragment?.onTimelineHistoryEventClicked(eventHistoryItem)
    }

    fun onTimelineHistoryEventsLoaded(eventHistoryItem: List<EventHistoryDayItemPresentable>) {
        scrubberFragment?.onTimelineHistoryEventsLoaded(eventHistoryItem)
    }

    fun onTimelineHistoryAdditionalEventsLoaded(extraEventHistoryItems: List<EventHistoryDayItemPresentable>) {
        scrubberFragment?.onTimelineHistoryAdditionalEventsLoaded(extraEventHistoryItems)
    }

    fun onActivityHistoryProgress(time: Long) {
        historyFragment?.onActivityHistoryProgress(time)
    }

    fun onTimelineHistoryListScrolled() {
        videoFragment?.onTimelineHistoryListScrolled()
    }

    fun recreateScrubberHistoryLink() {
        videoFragment?.recreateScrubberHistoryLink()
    }

    fun onShowNoPermissionsLayout() {
        // Only ever shows the no-permissions elements; nothing in this class hides them again.
        noPermissionsLayoutBinding?.noPermissionsElements?.visibility = View.VISIBLE
    }

    fun onOpenCloseActivityHistory(activityHistoryState: ActivityHistoryState) {
        // The guideline is nullable in the binding, so the call is skipped in layouts without it.
        // The weight is used as a fraction of the parent, so a weight of 0.6 places the guideline
        // at 60%.
        viewBinding.guideline?.setGuidelinePercent(activityHistoryState.weight)
    }

    /**
     * This method and the ones through onDisableScrubberVibration each forward to the scrubber
     * child alone.
     */
    fun onUserCameraSelected() {
        scrubberFragment?.onUserCameraSelected()
    }

    fun onStreamPropertiesLoaded(streamProperties: IStreamProperties) {
        scrubberFragment?.onStreamPropertiesLoaded(streamProperties)
    }

    fun onPlaybackPropertiesLoaded(playbackProperties: CameraPlaybackProperties) {
        scrubberFragment?.onPlaybackPropertiesLoaded(playbackProperties)
    }

    fun onRecordingIntervalsLoaded(recordingIntervals: List<ContinuousRecordingEvent>) {
        scrubberFragment?.onRecordingIntervalsLoaded(recordingIntervals)
    }

    fun onDateSelected(time: Long) {
        scrubberFragment?.onDateSelected(time)
    }

    fun onStreamGapProgress(time: Long) {
        scrubberFragment?.onStreamGapProgress(time)
    }

    fun onStreamProgress(time: Long) {
        scrubberFragment?.onStreamProgress(time)
    }

    /**
     * Returns Unit?, null when the scrubber child is absent.
     */
    fun onScrubberArtificialGapsUpdate(artificialGaps: List<ContinuousRecordingEvent>) =
        scrubberFragment?.onScrubberArtificialGapsUpdate(artificialGaps)

    fun onUpdateVideoDeviceId(videoDeviceId: Int) {
        scrubberFragment?.onUpdateVideoDeviceId(videoDeviceId)
    }

    fun onEnableScrubberVibration() {
        scrubberFragment?.onEnableScrubberVibration()
    }

    fun onDisableScrubberVibration() {
        scrubberFragment?.onDisableScrubberVibration()
    }

    /**
     * Scrubber gestures here go to the video child only; the timeline is reached only through
     * onScrubberScrolledToTime.
     */
    fun onScrubberScaled(time: Long) {
        videoFragment?.onScrubberScaled(time)
    }

    fun onScrubberScrolling(scrolledTime: String) {
        videoFragment?.onScrubberScrolling(scrolledTime)
    }

    fun onScrubberStartedScrolling() {
        videoFragment?.onScrubberStartedScrolling()
    }
}
