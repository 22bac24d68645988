/*
 * Shows the non-fullscreen video modal player and links its presenter, the host activity and a
 * full-screen player activity. newInstance packs a camera identifier, play date and an
 * ActivityHistoryExtraProperties parcel into the arguments; onCreate reads the parcel, and
 * createPresenter hands it to VideoModalPresenterImpl. onCreateView inflates the player layout,
 * onViewCreated binds the overlay layouts onto that same view tree, and the presenter then drives
 * the screen through the accessor methods. Presenter events about recordings, stream progress and
 * dates go out to the host activity through the two listeners captured in onAttach, while scrubber
 * and timeline events from the host come back in through the public forwarding methods.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.databinding.VideoModalGoToLiveVideoLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalNoCellDataLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalNoPermissionsLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalPlayerLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalRestartLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalTroubleshootLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoNoRecordingStateLayoutBinding
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.activityhistory.model.presentable.EventHistoryItemPresentable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.nonfullscreen.VideoModalPresenter
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.nonfullscreen.VideoModalPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.ActivityHistoryState
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.BaseVideoModalFragment
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.fullscreen.VideoModalFullScreenActivity
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.nonfullscreen.scrubber.IPlayerToScrubberListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player.DownstreamAudioButton
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player.PlayPauseButton
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.StateAwareSpinner
import com.lorvirio.alarmmobile.android.feature.video.common.view.DynamicAspectRatioFrameLayout
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoPlayerContainer
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import java.util.Date
import java.util.TimeZone

class VideoModalFragment : BaseVideoModalFragment(),
    VideoModalView {

    // region Properties
    private lateinit var viewBinding: VideoModalPlayerLayoutBinding
    /**
     * Overlay bindings are nullable because they exist only between onViewCreated and
     * onDestroyView; presenter calls made outside that window get null from the matching getters
     * and skip that overlay.
     */
    private var noRecordingViewBinding: VideoNoRecordingStateLayoutBinding? = null
    private var troubleshootLayoutBinding: VideoModalTroubleshootLayoutBinding? = null
    private var replayLayoutBinding: VideoModalRestartLayoutBinding? = null
    private var goToLiveVideoLayoutBinding: VideoModalGoToLiveVideoLayoutBinding? = null
    private var noPermissionsLayoutBinding: VideoModalNoPermissionsLayoutBinding? = null
    private var noCellDataLayoutBinding: VideoModalNoCellDataLayoutBinding? = null

    /**
     * Both listeners stay null until onAttach, so any forwarding call made before then does
     * nothing.
     */
    private var videoFragmentListener: IVideoModalFragmentListener? = null
    private var playerToScrubberListener: IPlayerToScrubberListener? = null

    /**
     * Default used until onCreate runs: built from the base class's selectedCustomerId and the id
     * of AlarmDateUtils' time zone. onCreate builds the same default again if the arguments lack
     * the parcel.
     */
    private var extraProperties: ActivityHistoryExtraProperties = ActivityHistoryExtraProperties(
        selectedCustomerId,
        false,
        true,
        true,
        AlarmDateUtils.getTimeZone().id
    )

    /**
     * Extra views that appear only in some states, such as the activity history toggle, are
     * collected here so getLoadingViewsList can include them. The list is cleared in
     * onDestroyView, and entries may be null.
     */
    private val permissionBasedLoadingViewList = mutableListOf<View?>()

    /**
     * Registered as a field initializer so registration happens while the fragment is being
     * constructed, which the Activity Result API requires before the fragment is started. Result
     * codes not listed below fall through the when and are ignored.
     */
    private val fullscreenLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                3 -> {
                    activity?.finish()
                }
                1 -> {
                    activity?.apply {
                        // Uses the same result code 2 as onGoToLiveButtonClicked, so the caller
                        // sees the same dismiss outcome either way.
                        setResult(2) //Dismiss video.
                        finish()
                    }
                }
                4 -> {
                    // The returned extras replace this fragment's arguments. Later reads, such as
                    // the next full-screen launch, therefore use what the full-screen activity
                    // sent back. If the result carries no data, arguments become null.
                    arguments = result.data?.extras
                    (presenter as VideoModalPresenter).onActivityResult(arguments)
                }
            }
        }
    // endregion

    // region Startup
    override fun onCreate(savedInstanceState: Bundle?) {

        // Assigned before super.onCreate so that anything the base class's onCreate reaches, such
        // as createPresenter, already sees the values passed in the arguments rather than the
        // field's default.
        extraProperties = arguments?.let {
            BundleCompat.getParcelable(
                it,
                "EXTRA_PROPERTIES",
                ActivityHistoryExtraProperties::class.java
            )
        } ?: ActivityHistoryExtraProperties(
            selectedCustomerId,
            false,
            true,
            true,
            AlarmDateUtils.getTimeZone().id
        )

        super.onCreate(savedInstanceState)
    }

    override fun createPresenter(): VideoModalPresenterImpl {

        // The presenter receives the extraProperties set in onCreate. Calling this before onCreate
        // would pass the field's default instead.
        return VideoModalPresenterImpl(
            alarmApplication,
            streamHandoffHelper = getStreamHandoffHelper(),
            extraProperties = extraProperties
        )
    }

    /**
     * The six overlay getters return the nullable bindings as they stand, so callers must handle
     * null before onViewCreated and after onDestroyView.
     */
    override fun replayView(): VideoModalRestartLayoutBinding? {
        return replayLayoutBinding
    }

    override fun troubleshootView(): VideoModalTroubleshootLayoutBinding? {
        return troubleshootLayoutBinding
    }

    override fun noRecordingsView(): VideoNoRecordingStateLayoutBinding? {
        return noRecordingViewBinding
    }

    override fun goToLiveVideoView(): VideoModalGoToLiveVideoLayoutBinding? {
        return goToLiveVideoLayoutBinding
    }

    override fun noPermissionsVideoView(): VideoModalNoPermissionsLayoutBinding? {
        return noPermissionsLayoutBinding
    }

    override fun noCellDataVideoView(): VideoModalNoCellDataLayoutBinding? {
        return noCellDataLayoutBinding
    }

    /**
     * Getters from here on read the lateinit viewBinding. Calling any of them before onCreateView
     * throws UninitializedPropertyAccessException.
     */
    override fun parentLayout(): ConstraintLayout {
        return viewBinding.parentLayout
    }

    override fun cameraSpinner(): StateAwareSpinner {
        return viewBinding.spinnerCameras
    }

    override fun settingsSpinner(): StateAwareSpinner {
        return viewBinding.spinnerSettings
    }

    override fun playbackSpeedSpinner(): StateAwareSpinner {
        return viewBinding.spinnerPlaybackSpeed
    }

    override fun videoPreview(): ImageView {
        return viewBinding.videoPreview
    }

    override fun btnPlayPause(): PlayPauseButton {
        return viewBinding.btnPlayPause
    }

    override fun btnToday(): LinearLayout {
        return viewBinding.btnToday
    }

    override fun txtToday(): AlarmTextView {
        return viewBinding.txtToday
    }

    override fun txtVideoPlaybackDate(): AlarmTextView {
        return viewBinding.txtDate
    }

    override fun btnRewind(): ImageView {
        return viewBinding.btnRewind
    }

    override fun btnForward(): ImageView {
        return viewBinding.btnForward
    }

    override fun videoPlayerContainer(): VideoPlayerContainer {
        return viewBinding.videoPlayerContainer
    }

    override fun loadingView(): ProgressBar {
        return viewBinding.loadingView
    }

    override fun controlsGroup(): Group {
        return viewBinding.controlsGroup
    }

    override fun dynamicAspectRatio(): DynamicAspectRatioFrameLayout {
        return viewBinding.videoFixedAspectRatioLayout
    }

    override fun btnRewindWrapper(): ImageView {
        return viewBinding.btnRewindWrapper
    }

    override fun btnForwardWrapper(): ImageView {
        return viewBinding.btnForwardWrapper
    }

    /**
     * Both navigation buttons come from the no-recordings overlay, so they are null whenever that
     * binding is null.
     */
    override fun nextButton(): ImageView? {
        return noRecordingsView()?.btnNoRecordingNext
    }

    override fun previousButton(): ImageView? {
        return noRecordingsView()?.btnNoRecordingBack
    }

    override fun customOsdLayout(): LinearLayout {
        return viewBinding.customOsdLayout
    }

    override fun customOsdCameraName(): AlarmTextView {
        return viewBinding.cameraName
    }

    override fun customOsdTimeStamp(): AlarmTextView {
        return viewBinding.onScreenDateTime
    }

    fun txtScrubberSeekingDate(): AlarmTextView {
        return viewBinding.txtScrubberSeekTime
    }

    /**
     * Nullable because the generated binding marks this view as optional; it is present only in
     * some layout variants.
     */
    override fun btnClose(): ImageView? {
        return viewBinding.icnCloseLandscape
    }

    override fun btnVolume(): DownstreamAudioButton {
        return viewBinding.icnVolume
    }

    override fun btnVolumeContainer(): FrameLayout {
        return viewBinding.icnVolumeContainer
    }

    override fun shouldDisplayCameraSettings(): Boolean {
        return extraProperties.shouldDisplayCameraSettings
    }

    /**
     * Built on every call from the stored id. Java's TimeZone.getTimeZone returns GMT for an id it
     * does not recognize, so a bad id silently falls back to GMT.
     */
    override fun getTimeZone(): TimeZone {
        return TimeZone.getTimeZone(extraProperties.unitTimeZoneId)
    }

    /**
     * Returns a new list on each call. The fixed controls come first, followed by the optional
     * extras added below.
     */
    override fun getLoadingViewsList(): List<View> {
        return mutableListOf(
            viewBinding.viewBottomShadowContainer,
            viewBinding.btnPlayPause,
            viewBinding.btnToday,
            viewBinding.txtDate,
            viewBinding.icnFullscreen,
            viewBinding.spinnerCameras,
            viewBinding.spinnerSettings,
            viewBinding.spinnerPlaybackSpeed,
            viewBinding.icnVolumeContainer,
            viewBinding.btnForward,
            viewBinding.btnRewind
        ).apply {

            // The volume container's tag holds its intended visibility. A missing or non-Int tag
            // counts as GONE, so the container is added only when the tag is exactly View.VISIBLE.
            val volumeIsVisible = btnVolumeContainer().tag as? Int ?: View.GONE
            if (volumeIsVisible == View.VISIBLE) {
                add(btnVolumeContainer())
            }

            // Included only in layout variants that contain the landscape close icon.
            viewBinding.icnCloseLandscape?.let { add(it) }

            // Nulls are dropped, so a missing optional view never reaches the caller.
            addAll(permissionBasedLoadingViewList.filterNotNull())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Both casts are unchecked. A host activity that does not implement both
        // IVideoModalFragmentListener and IPlayerToScrubberListener makes onAttach throw
        // ClassCastException.
        videoFragmentListener = activity as IVideoModalFragmentListener
        playerToScrubberListener = activity as IPlayerToScrubberListener
    }

    // endregion

    // region Lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to the container itself.
        viewBinding = VideoModalPlayerLayoutBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each bind() looks up its views by id inside this same root, so every overlay layout must
        // be included in the player layout. A missing required view makes bind() throw.
        noRecordingViewBinding = VideoNoRecordingStateLayoutBinding.bind(view)
        replayLayoutBinding = VideoModalRestartLayoutBinding.bind(view)
        troubleshootLayoutBinding = VideoModalTroubleshootLayoutBinding.bind(view)
        goToLiveVideoLayoutBinding = VideoModalGoToLiveVideoLayoutBinding.bind(view)
        noPermissionsLayoutBinding = VideoModalNoPermissionsLayoutBinding.bind(view)
        noCellDataLayoutBinding = VideoModalNoCellDataLayoutBinding.bind(view)

        // Both calls run only after every overlay binding is assigned, so setup code that reaches
        // the overlay getters finds them non-null.
        initViews()
        initFullScreenButton()
    }

    private fun initFullScreenButton() {
        // The click goes to the presenter first, which then calls back into
        // onOpenFullScreenButtonClick below.
        viewBinding.icnFullscreen.setOnClickListener {
            (presenter as? VideoModalPresenterImpl)?.onOpenFullScreenButtonClick()
        }
    }

    override fun onOpenFullScreenButtonClick() {

        // The current arguments and extraProperties are forwarded, so the full-screen activity
        // starts from the same camera, date and settings. Its result comes back through
        // fullscreenLauncher.
        fullscreenLauncher.launch(
            VideoModalFullScreenActivity.getVideoModalFullscreenActivityIntent(
                alarmApplication.context,
                arguments,
                useImmersiveMode = false,
                returningToAdtDashboard = true,
                activityHistoryExtraProperties = extraProperties
            )
        )

        // Remove the player surface from this screen while full screen is open
        dynamicAspectRatio().removeAllViews()
    }

    /**
     * Registering the toggle in permissionBasedLoadingViewList makes later getLoadingViewsList
     * calls include it. Each call appends it again until onDestroyView clears the list.
     */
    override fun initOpenCloseActivityHistory() {
        // Track the button with the loading views and show it
        viewBinding.icnOpenCloseActivityHistory?.let {
            permissionBasedLoadingViewList.add(it)
            it.setOnClickListener {
                (presenter as? VideoModalPresenterImpl)?.onOpenCloseActivityHistoryClicked()
            }
            it.visibility = View.VISIBLE
        }
    }

    override fun onOpenCloseActivityHistoryClicked(activityHistoryState: ActivityHistoryState) {
        // Let the listener open/close the activity history
        videoFragmentListener?.onOpenCloseActivityHistory(activityHistoryState)
        // The state supplies both the accessibility string resource and the icon, so the button's
        // label and image always match the state just sent to the listener.
        viewBinding.icnOpenCloseActivityHistory?.contentDescription = getString(activityHistoryState.contentDescription)
        viewBinding.icnOpenCloseActivityHistory?.setImageResource(activityHistoryState.buttonIcon)
    }

    override fun onShowOpenCloseActivityHistory() {
        viewBinding.icnOpenCloseActivityHistory?.visibility = View.VISIBLE
    }

    override fun onHideOpenCloseActivityHistory() {
        viewBinding.icnOpenCloseActivityHistory?.visibility = View.GONE
    }
    // endregion

    // region Callbacks
    override fun onUserCameraSelected() {
        // Callbacks in this region carry presenter events out to the host activity through the
        // scrubber listener or the fragment listener, unchanged.
        playerToScrubberListener?.onUserCameraSelected()
    }

    override fun onUpdateVideoDeviceId(videoDeviceId: Int) {
        playerToScrubberListener?.onUpdateVideoDeviceId(videoDeviceId)
    }

    /**
     * The same time text is shown on the main player and on the troubleshoot and replay overlays,
     * so it stays visible whichever overlay covers the player. Overlays whose binding is null are
     * skipped.
     */
    override fun showScrubberSeekingDate(scrolledTime: String) {
        // Show scrubber seeking timer
        txtScrubberSeekingDate().apply {
            visibility = View.VISIBLE
            text = scrolledTime
        }
        troubleshootView()?.apply {
            txtScrubberSeekTimeTroubleshoot.visibility = View.VISIBLE
            txtScrubberSeekTimeTroubleshoot.text = scrolledTime
        }
        replayView()?.apply {
            txtScrubberSeekTimeReplay.visibility = View.VISIBLE
            txtScrubberSeekTimeReplay.text = scrolledTime
        }
    }

    /**
     * Hides the seek time in all three places that showScrubberSeekingDate can show it.
     */
    override fun hideScrubberSeekingDate() {
        txtScrubberSeekingDate().visibility = View.GONE
        troubleshootView()?.apply {
            txtScrubberSeekTimeTroubleshoot.visibility = View.GONE
        }
        replayView()?.apply {
            txtScrubberSeekTimeReplay.visibility = View.GONE
        }
    }

    override fun onRecordingIntervalsLoaded(recordingIntervals: List<ContinuousRecordingEvent>) {
        playerToScrubberListener?.onRecordingIntervalsLoaded(recordingIntervals)
    }

    override fun onPlaybackPropertiesLoaded(playbackProperties: CameraPlaybackProperties) {
        playerToScrubberListener?.onPlaybackPropertiesLoaded(playbackProperties)
    }

    override fun onStreamPropertiesLoaded(streamProperties: IStreamProperties) {
        playerToScrubberListener?.onStreamPropertiesLoaded(streamProperties)
    }

    override fun onStreamProgress(progressTimeMillis: Long) {
        playerToScrubberListener?.onStreamProgress(progressTimeMillis)
    }

    override fun onStreamGapProgress(gapSeekTimeMillis: Long) {
        playerToScrubberListener?.onStreamGapProgress(gapSeekTimeMillis)
    }

    override fun onDateSelected(dateTimeMillis: Long) {
        playerToScrubberListener?.onDateSelected(dateTimeMillis)
    }

    override fun onScrubberArtificialGapsUpdate(artificialGaps: List<ContinuousRecordingEvent>) {
        playerToScrubberListener?.onScrubberArtificialGapsUpdate(artificialGaps)
    }

    override fun enableScrubberVibration() {
        playerToScrubberListener?.onEnableScrubberVibration()
    }

    override fun disableScrubberVibration() {
        playerToScrubberListener?.onDisableScrubberVibration()
    }

    override fun onDatePickerSelected(selectedDate: Date) {
        // Date selected in the date picker.
        videoFragmentListener?.onVideoDateSelected(selectedDate)
    }

    /**
     * Unlike the forwarding methods further down, this uses a hard cast, so the presenter must
     * implement VideoModalPresenter or the call throws.
     */
    fun onTimelineHistoryEventClicked(eventHistoryItem: EventHistoryItemPresentable) {
        (presenter as VideoModalPresenter).onTimelineHistoryEventClicked(eventHistoryItem)
    }

    override fun onActivityHistoryProgress(progress: Long) {
        videoFragmentListener?.onActivityHistoryProgress(progress)
    }

    override fun onNoPermissionFullyLoaded() {
        videoFragmentListener?.onNoPermissionFullyLoaded()
    }

    /**
     * Dropping the overlay bindings releases their view references while the fragment itself may
     * live on. After this, the overlay getters, nextButton and previousButton return null.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        noRecordingViewBinding = null
        troubleshootLayoutBinding = null
        replayLayoutBinding = null
        goToLiveVideoLayoutBinding = null
        noPermissionsLayoutBinding = null
        noCellDataLayoutBinding = null
        // Cleared so a recreated view does not keep views from the destroyed tree in the loading
        // list.
        permissionBasedLoadingViewList.clear()
    }

    override fun onGoToLiveButtonClicked(cameraIdentifier: String) {
        // The base handling runs first; the host activity is then finished with the dismiss result
        // code 2.
        super.onGoToLiveButtonClicked(cameraIdentifier)
        activity?.apply {
            setResult(2) //Dismiss video.
            finish()
        }
    }

    /**
     * Scrubber and timeline events from the host are passed into the presenter. If the presenter
     * is not a VideoModalPresenter, the safe cast makes these calls do nothing.
     */
    fun onTimelineHistoryListScrolled() {
        (presenter as? VideoModalPresenter)?.onTimelineHistoryListScrolled()
    }

    fun recreateScrubberHistoryLink() {
        (presenter as? VideoModalPresenter)?.recreateScrubberHistoryLink()
    }

    override fun onShowNoPermissionsLayout() {
        videoFragmentListener?.onShowNoPermissionsLayout()
    }

    fun onScrubberScaled(pixelsPerMillisecond: Long) {
        (presenter as? VideoModalPresenter)?.onScrubberScaled(pixelsPerMillisecond)
    }

    fun onScrubberScrolling(scrolledTime: String) {
        (presenter as? VideoModalPresenter)?.onScrubberScrolling(scrolledTime)
    }

    fun onScrubberStartedScrolling() {
        (presenter as? VideoModalPresenter)?.onScrubberStartedScrolling()
    }

    fun onScrubberScrolledToTime(seekTimeMillis: Long) {
        (presenter as? VideoModalPresenter)?.onScrubberScrolledToTime(seekTimeMillis)
    }

    // endregion

    // region Statics
    companion object {

        /**
         * Arguments are stored under the keys that onCreate and the base class read;
         * EXTRA_PROPERTIES is the parcel that onCreate restores into extraProperties.
         */
        fun newInstance(
            showBackArrow: Boolean,
            deviceIdString: String,
            selectedCameraPlayDate: Long,
            extraProperties: ActivityHistoryExtraProperties
        ): VideoModalFragment {

            val videoFragment = VideoModalFragment()

            Bundle().apply {
                putBoolean("EXTRA_SHOW_BACK_ARROW", showBackArrow)
                putString("SELECTED_CAMERA_IDENTIFIER", deviceIdString)
                putLong("SELECTED_CAMERA_PLAY_DATE", selectedCameraPlayDate)
                putParcelable("EXTRA_PROPERTIES", extraProperties)
                videoFragment.arguments = this
            }
            // Runs on the new instance before it is returned, so the call happens before the
            // fragment is attached or its presenter is created.
            videoFragment.removePresenterFromCacheIfPresent()

            return videoFragment
        }
    }
    // endregion
}
