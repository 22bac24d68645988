/*
 * Hosts the non-fullscreen video modal, whose screen content lives in one root fragment. onCreate
 * reads the launch extras, filling in defaults where they are missing, and then either reuses the
 * root fragment restored with the activity or creates and commits a new one. Most listener
 * callbacks, whether from history, scrubber or player, are passed unchanged to that fragment, so
 * the activity acts as the relay between them. Toolbar and system UI visibility follow the
 * currently shown fragment and the orientation. Finishing the activity clears the cached event
 * history video response.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen

import android.content.res.Configuration
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ActivityVideoModalBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryVideoTimeInterval
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryDayItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.GetEventHistoryV2VideoResponse
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ActivityHistoryState
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.BaseVideoModalActivity
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.ITimelineHistoryEventListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.scrubber.IPlayerToScrubberListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.scrubber.IScrubberToPlayerListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.scrubber.IScrubberToRootFragmentListener
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.BrandingUtils
import com.lorvirio.alarmmobile.branding.controller.BrandingProvider
import com.lorvirio.alarmmobile.commonui.view.ActionBarItem
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfig
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetConfigCollection
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetMask
import com.lorvirio.alarmmobile.presentation.activity.insets.InsetUtils
import com.lorvirio.alarmmobile.presentation.fragment.AlarmFragment

import java.util.Date
import java.util.EnumSet

import kotlin.LazyThreadSafetyMode

class VideoModalActivity : BaseVideoModalActivity(),
    IVideoModalFragmentListener,
    ITimelineHistoryEventListener,
    IScrubberToRootFragmentListener,
    IPlayerToScrubberListener,
    IScrubberToPlayerListener,
    BrandingProvider {

    override fun getToolBarCancelButton(): ActionBarItem = binding.videoModalToolbar.cancelButton

    override fun actionBar(): Toolbar = binding.videoModalToolbar.toolbar

    /**
     * Stays null if newInstance returns null, and then every callback forwarded through it is
     * silently dropped.
     */
    private var rootFragment: VideoModalActivityRootFragment? = null

    override fun getFragmentContainerId() = R.id.fragment_activity_modal

    /**
     * Inflated on first access. LazyThreadSafetyMode.NONE skips synchronization, so the binding
     * must only be touched from one thread.
     */
    private val binding: ActivityVideoModalBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityVideoModalBinding.inflate(layoutInflater)
    }

    /**
     * Applies top padding, bottom margin and start/end padding for window insets to the root view
     * of this layout.
     */
    override val insetConfigCollection: InsetConfigCollection by lazy {
        InsetConfigCollection(
            listOf(
                InsetConfig(
                    EnumSet.of(
                        InsetMask.TOP_PADDING,
                        InsetMask.BOTTOM_MARGIN,
                        InsetMask.START_END_PADDING
                    ), binding.root
                )
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupSupportActionBar()
        setContentView(binding.root)

        // brandWindow is given supportActionBar, so it runs after the action bar has been set up.
        brandWindow()

        // The class-typed getParcelableExtra overload is used on version 13 and later, and the
        // older generic form is used below it. Either result falls back to the defaults when the
        // extra is absent.
        val extraProperties = if (BaseVersionUtils.isVersionAtLeast13()) {
            intent.getParcelableExtra(
                "EXTRA_PROPERTIES",
                ActivityHistoryExtraProperties::class.java
            )
        } else {
            intent.getParcelableExtra<ActivityHistoryExtraProperties>("EXTRA_PROPERTIES")
        } ?: ActivityHistoryExtraProperties(
            customerId = MultiSystemAccessManager().selectedCustomerId,
            shouldSkipCache = false,
            shouldDisplayCameraSettings = true,
            supportsGotoLive = true,
            unitTimeZoneId = AlarmDateUtils.getTimeZone().id
        )

        // A missing identifier is passed on as an empty string rather than null.
        val identifier = intent.getStringExtra("SELECTED_CAMERA_IDENTIFIER") ?: ""

        // A missing play date arrives as 0L.
        val playDate = intent.getLongExtra("SELECTED_CAMERA_PLAY_DATE", 0L)

        // Reuse the restored root fragment if there is one, otherwise create and attach a new one
        rootFragment = savedInstanceState?.let {
            // On recreation the fragment manager has already restored the fragment under this tag,
            // so no new transaction is made. A failed lookup or a different fragment type falls
            // through to creating a new one.
            supportFragmentManager.findFragmentByTag("ROOT_FRAGMENT_KEY") as? VideoModalActivityRootFragment
        } ?: VideoModalActivityRootFragment.newInstance(identifier, playDate, extraProperties)
            ?.also {
                supportFragmentManager.beginTransaction().apply {
                    replace(getFragmentContainerId(), it, "ROOT_FRAGMENT_KEY")
                }.commit()
            }

        // The system UI is hidden at once in landscape, before any fragment has updated the
        // toolbar.
        if (isLandscape) {
            hideSystemUI()
        }
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start, so the status bar appearance is reapplied whenever the activity
        // returns to the foreground.
        InsetUtils.setStatusBarAppearance(this, false)
    }

    /**
     * Read from the current configuration on each access, so it reflects a rotation without any
     * caching.
     */
    private val isLandscape: Boolean
        get() {
            val orientation = resources.configuration.orientation
            return orientation == Configuration.ORIENTATION_LANDSCAPE
        }

    override fun updateForFragmentProperties(alarmFragment: AlarmFragment) {
        // When the fragment wants a toolbar, the action bar, system UI and title text are all
        // restored. Otherwise the system UI is hidden only in landscape, while portrait keeps the
        // system bars and loses only the action bar.
        if (showToolbar(alarmFragment)) {
            supportActionBar?.show()
            showSystemUI()
            initActionBarTextView(alarmFragment, binding.videoModalToolbar.brandingTextView.brandingTextView)
        } else {
            if (isLandscape) {
                hideSystemUI()
            }
            supportActionBar?.hide()
        }
    }

    /**
     * This is one of two paths that add the history fragment. This one passes the timeline span
     * and selected event, while onNoPermissionFullyLoaded calls the overload without arguments.
     */
    override fun onVideoFullyLoaded(timelineSpan: ActivityHistoryVideoTimeInterval, selectedEventPosition: Int) {
        rootFragment?.addHistoryFragment(timelineSpan, selectedEventPosition)
    }

    override fun onVideoDateSelected(date: Date) {
        rootFragment?.onVideoDateSelected(date)
    }

    override fun onScrubberScrolledToTime(newTime: Long) {
        rootFragment?.onScrubberScrolledToTime(newTime)
    }

    override fun onActivityHistoryProgress(progress: Long) {
        rootFragment?.onActivityHistoryProgress(progress)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // putFragment only accepts a fragment that is attached to this manager, hence the isAdded
        // check. The key matches the tag that onCreate uses with findFragmentByTag.
        rootFragment?.let {
            if (it.isAdded) {
                supportFragmentManager.putFragment(outState, "ROOT_FRAGMENT_KEY", it)
            }
        }
    }

    override fun onTimelineHistoryEventClicked(eventHistoryItemPresentable: EventHistoryItemPresentable) {
        rootFragment?.onTimelineHistoryEventClicked(eventHistoryItemPresentable)
    }

    override fun onTimelineHistoryEventsLoaded(eventHistoryItemPresentables: List<EventHistoryDayItemPresentable>) {
        rootFragment?.onTimelineHistoryEventsLoaded(eventHistoryItemPresentables)
    }

    override fun onTimelineHistoryAdditionalEventsLoaded(eventHistoryItemPresentables: List<EventHistoryDayItemPresentable>) {
        rootFragment?.onTimelineHistoryAdditionalEventsLoaded(eventHistoryItemPresentables)
    }

    override fun onTimelineHistoryListScrolled() {
        rootFragment?.onTimelineHistoryListScrolled()
    }

    /**
     * Lost-connection notifications are ignored on this screen.
     */
    override fun <T : BaseRequest<*>?> handleNoConnection(task: T) {
        // do nothing
    }

    override fun recreateScrubberHistoryLink() {
        rootFragment?.recreateScrubberHistoryLink()
    }

    /**
     * Passes the branding manager to BrandingUtils together with the window, action bar and
     * resources.
     */
    override fun brandWindow() = BrandingUtils.brandWindow(
        this,
        window,
        supportActionBar,
        resources,
        alarmApplication.brandingManager
    )

    /**
     * The footer visibility request is ignored because this screen has no footer to change.
     */
    override fun setFooterVisibility(visibility: Int) {}

    override fun onShowNoPermissionsLayout() {
        rootFragment?.onShowNoPermissionsLayout()
    }

    override fun onOpenCloseActivityHistory(state: ActivityHistoryState) {
        rootFragment?.onOpenCloseActivityHistory(state)
    }

    /**
     * When the no-permissions layout finishes loading, the history fragment is added without a
     * timeline span or selected event.
     */
    override fun onNoPermissionFullyLoaded() {
        rootFragment?.addHistoryFragment()
    }

    override fun onBackStackChanged() {
        // do nothing
    }

    /**
     * Always returns false, so no update identifier is treated as relevant to this activity.
     */
    override fun isUpdateRelevant(identifier: String?): Boolean = false

    override fun finish() {
        // Clear the cached event history video response when finishing
        alarmApplication.clearCachedResponse(GetEventHistoryV2VideoResponse::class.java)
        super.finish()
    }

    /**
     * The camera selection, stream, playback and recording callbacks from here onward are
     * forwarded unchanged to the root fragment.
     */
    override fun onUserCameraSelected() {
        rootFragment?.onUserCameraSelected()
    }

    override fun onStreamPropertiesLoaded(streamProperties: IStreamProperties) {
        rootFragment?.onStreamPropertiesLoaded(streamProperties)
    }

    override fun onPlaybackPropertiesLoaded(playbackProperties: CameraPlaybackProperties) {
        rootFragment?.onPlaybackPropertiesLoaded(playbackProperties)
    }

    override fun onRecordingIntervalsLoaded(recordingIntervals: List<ContinuousRecordingEvent>) {
        rootFragment?.onRecordingIntervalsLoaded(recordingIntervals)
    }

    override fun onDateSelected(date: Long) {
        rootFragment?.onDateSelected(date)
    }

    /**
     * Gap progress and stream progress arrive as separate Long values and reach the root fragment
     * through separate calls.
     */
    override fun onStreamGapProgress(progress: Long) {
        rootFragment?.onStreamGapProgress(progress)
    }

    override fun onStreamProgress(timeMillis: Long) {
        rootFragment?.onStreamProgress(timeMillis)
    }

    /**
     * Artificial gaps use the same ContinuousRecordingEvent type as the loaded recording
     * intervals.
     */
    override fun onScrubberArtificialGapsUpdate(artificialGaps: List<ContinuousRecordingEvent>) {
        rootFragment?.onScrubberArtificialGapsUpdate(artificialGaps)
    }

    override fun onUpdateVideoDeviceId(deviceId: Int) {
        rootFragment?.onUpdateVideoDeviceId(deviceId)
    }

    /**
     * The enable and disable vibration calls come in pairs, and the root fragment receives each
     * one as it arrives.
     */
    override fun onEnableScrubberVibration() {
        rootFragment?.onEnableScrubberVibration()
    }

    override fun onDisableScrubberVibration() {
        rootFragment?.onDisableScrubberVibration()
    }

    override fun onScrubberScaled(newScale: Long) {
        rootFragment?.onScrubberScaled(newScale)
    }

    /**
     * The scrolled time arrives here already as a String, while onScrubberScrolledToTime carries a
     * Long.
     */
    override fun onScrubberScrolling(newScrolledTime: String) {
        rootFragment?.onScrubberScrolling(newScrolledTime)
    }

    override fun onScrubberStartedScrolling() {
        rootFragment?.onScrubberStartedScrolling()
    }
}
