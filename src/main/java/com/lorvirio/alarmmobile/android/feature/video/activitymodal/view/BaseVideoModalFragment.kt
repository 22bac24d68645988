/*
 * Base for the video playback modal's fragments, linking the modal's widgets to a
 * BaseVideoModalPresenter. Subclasses supply every widget and layout binding through abstract
 * accessors. This class wires clicks, spinners, gestures and dialogs to presenter calls, and
 * implements the BaseVideoModalView callbacks the presenter uses to show, hide or fill those
 * widgets. The fragment arguments bundle holds the selected camera's identifier, device id,
 * SD-card flag and thumbnail-search flag; the settings spinner and the thumbnail search screen
 * read them later. Two flags remember whether settings or recording rules were opened, so that
 * onCreate can ask for them again after a restore. Picking a date leads to a time dialog, whose
 * result goes to the presenter.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.VideoModalGoToLiveVideoLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalNoCellDataLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalNoPermissionsLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalRestartLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoModalTroubleshootLayoutBinding
import com.lorvirio.alarmmobile.android.databinding.VideoNoRecordingStateLayoutBinding
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.TroubleshootWebViewFragment
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SpinnerCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SupportedPlaybackSpeed
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission.ThumbnailSearchPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter.BaseVideoModalPresenter
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.DownstreamAudioButtonState
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player.DownstreamAudioButton
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player.IDownstreamAudioButtonListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player.IPlayPauseButtonListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player.PlayPauseButton
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.StateAwareSpinner
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.camera.CameraSelectionItemSelectedListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.camera.CameraSelectionSpinnerAdapter
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.playbackspeed.PlaybackSpeedItemSelectedListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.playbackspeed.PlaybackSpeedSpinnerAdapter
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.settings.SettingsDropdownItemSelectedListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.settings.SettingsSpinnerAdapter
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.spinner.settings.VideoPlayerSettings
import com.lorvirio.alarmmobile.android.feature.video.common.listener.OnDoubleTapPositionalListener
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoDoubleTapListener
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoGestureListener
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoScaleListener
import com.lorvirio.alarmmobile.android.feature.video.common.view.DynamicAspectRatioFrameLayout
import com.lorvirio.alarmmobile.android.feature.video.common.view.OpenEyeStreamViewHelpers
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoPlayerContainer
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper
import com.lorvirio.alarmmobile.android.feature.video.settings.main.view.VideoSettingsFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.BaseVideoFragmentMvp
import com.lorvirio.alarmmobile.android.fragment.VideoSettingsOldFragment
import com.lorvirio.alarmmobile.android.permission.VideoSettingsRedesignPermissionChecker
import com.lorvirio.alarmmobile.android.util.AlarmAnimationUtils
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.DialogFactory
import com.lorvirio.alarmmobile.android.util.QueryParamBuilder
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.android.util.datetime.FilterDateDialogModel
import com.lorvirio.alarmmobile.android.util.datetime.FilterTimeDialogModel
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraint
import com.lorvirio.alarmmobile.model.shared.businessobject.TimeConstraintTypeEnum
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.webview.businessobject.WebViewItemEnum
import com.lorvirio.alarmmobile.presentation.mvp.PresenterCache
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter
import com.lorvirio.alarmmobile.presentation.util.PresenterMailboxDelegate

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * The fragment is itself the listener for the camera, playback speed and settings spinners, the
 * play/pause button and the volume button, so every user action on them arrives in this class and
 * is forwarded to the presenter.
 */
abstract class BaseVideoModalFragment :
    BaseVideoFragmentMvp<AlarmNoClient, BaseVideoModalView, BaseVideoModalPresenter>(), BaseVideoModalView,
    CameraSelectionItemSelectedListener, SettingsDropdownItemSelectedListener,
    PlaybackSpeedItemSelectedListener, StateAwareSpinner.OnSpinnerStateChangedListener,
    IPlayPauseButtonListener, IDownstreamAudioButtonListener {

    /**
     * Root layout; a tap anywhere on it that no child consumes is reported to the presenter as a
     * single video tap.
     */
    abstract fun parentLayout(): ConstraintLayout

    abstract fun cameraSpinner(): StateAwareSpinner
    abstract fun settingsSpinner(): StateAwareSpinner
    abstract fun playbackSpeedSpinner(): StateAwareSpinner
    abstract fun btnToday(): LinearLayout

    abstract fun txtToday(): AlarmTextView

    abstract fun dynamicAspectRatio(): DynamicAspectRatioFrameLayout

    abstract fun controlsGroup(): Group

    abstract fun loadingView(): ProgressBar

    abstract fun txtVideoPlaybackDate(): AlarmTextView

    abstract fun btnPlayPause(): PlayPauseButton

    abstract fun btnForward(): ImageView
    abstract fun btnForwardWrapper(): ImageView

    abstract fun btnRewind(): ImageView
    abstract fun btnRewindWrapper(): ImageView

    /**
     * Nullable accessors let a subclass layout leave out a widget; every use below goes through a
     * safe call, so a missing close button, overlay binding or arrow turns the matching show, hide
     * or wiring call into a no-op.
     */
    abstract fun btnClose(): ImageView?
    abstract fun videoPlayerContainer(): VideoPlayerContainer

    /**
     * Overlay bindings for the no-recordings, replay and go-to-live states; each show method sets
     * visibility and click handlers, and the matching hide method clears them again.
     */
    abstract fun noRecordingsView(): VideoNoRecordingStateLayoutBinding?
    abstract fun replayView(): VideoModalRestartLayoutBinding?
    abstract fun goToLiveVideoView(): VideoModalGoToLiveVideoLayoutBinding?

    abstract fun troubleshootView(): VideoModalTroubleshootLayoutBinding?

    abstract fun previousButton(): ImageView?
    abstract fun nextButton(): ImageView?

    abstract fun customOsdLayout(): LinearLayout

    abstract fun customOsdCameraName(): AlarmTextView

    abstract fun customOsdTimeStamp(): AlarmTextView

    abstract fun videoPreview(): ImageView

    /**
     * Views that showControls and hideControls fade or toggle together as one set.
     */
    abstract fun getLoadingViewsList(): List<View>

    abstract fun noPermissionsVideoView(): VideoModalNoPermissionsLayoutBinding?

    abstract fun shouldDisplayCameraSettings(): Boolean

    /**
     * Zone given to both the date and the time filter dialogs, so the picked day and time are read
     * in the subclass's zone.
     */
    abstract fun getTimeZone(): TimeZone

    abstract fun noCellDataVideoView(): VideoModalNoCellDataLayoutBinding?
    abstract fun btnVolumeContainer(): View
    abstract fun btnVolume(): DownstreamAudioButton?

    override fun shouldUpdateForProperties() = true
    override fun hasTitle() = true

    /**
     * True after showSettingsScreen pushed the settings screen; onSaveInstanceState writes it, and
     * onCreate uses it to ask the presenter for the screen again. onVideoModalFragmentFocused
     * clears it.
     */
    private var startSettings = false
    /**
     * Same role as startSettings, for the recording rules web view.
     */
    private var startRecordingRules = false

    companion object {
        private const val SETTINGS_KEY = "SETTINGS_KEY"
        private const val RECORDING_RULES_KEY = "RECORDING_RULES_KEY"
        private const val WEB_VIEW_FRAGMENT_RESULT_KEY = "WEB_VIEW_FRAGMENT_RESULT_KEY"
        private const val EXTRA_EMBER_WEB_VIEW_TIME_RESULT = "EXTRA_EMBER_WEB_VIEW_TIME_RESULT"
        /**
         * The arguments keys below are written by onUserCameraSelected and read by
         * initSettingsSpinner and showThumbnailSearchScreen.
         */
        private const val SUPPORTS_THUMBNAIL_SEARCH = "SUPPORTS_THUMBNAIL_SEARCH"
        private const val SELECTED_CAMERA_IDENTIFIER = "SELECTED_CAMERA_IDENTIFIER"
        private const val SELECTED_CAMERA_SUPPORTS_SD = "SELECTED_CAMERA_SUPPORTS_SD"
        private const val SELECTED_CAMERA_DEVICE_ID = "SELECTED_CAMERA_DEVICE_ID"
        /**
         * ISO style pattern with a zone offset; because showThumbnailSearchScreen sets the
         * formatter to UTC, the XXX offset prints as Z.
         */
        private const val FORMAT_THUMBNAIL_SEARCH = "yyyy-MM-dd'T'HH:mm:ssXXX"
        private const val QUERY_PARAM_TIME = "time"
        private const val QUERY_PARAM_IS_SD_CARD = "isSdCard"
        private const val EXTRA_ARGS = "extra_args"
        /**
         * Mailbox key under which getStreamHandoffHelper takes the handed-off stream from
         * PresenterCache.
         */
        private const val VIDEO_MODAL_STREAM_HANDOFF_KEY = "VIDEO_MODAL_STREAM_HANDOFF"

        private const val ARG_MAX_DATE = "MAX_DATE"
        private const val ARG_MIN_DATE = "MIN_DATE"
        private const val ARG_SELECTED_DATE = "SELECTED_DATE"
        private const val ARG_DATE_PICKER_YEAR = "DATE_PICKER_YEAR"
        private const val ARG_DATE_PICKER_MONTH = "DATE_PICKER_MONTH"
        private const val ARG_DATE_PICKER_DAY = "DATE_PICKER_DAY"

        // Request codes of the date and time filter dialogs
        private const val FILTER_DATE_DIALOG = 1
        private const val FILTER_TIME_DIALOG = 2

        // Result code reported by the filter dialogs on confirmation
        private const val DIALOG_RESULT_OK = 1

        // Activity result set when the modal is closed
        private const val RESULT_CLOSE = 3
    }

    /**
     * Subclasses call this once their view accessors return inflated views. The settings spinner
     * is built here, and it is built again on each camera change.
     */
    protected fun initViews() {
        initClickListeners()
        initSettingsSpinner()
        initVolumeButton()
    }

    /**
     * The presenter gets the arguments before anything else. If the saved state shows that
     * settings or recording rules were open, those screens are requested again through the
     * presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter?.onCreate(arguments)
        savedInstanceState?.let { bundle ->
            if (bundle.getBoolean(SETTINGS_KEY)) {
                startVideoSettings()
            }
            if (bundle.getBoolean(RECORDING_RULES_KEY)) {
                startRecordingRules()
            }
        }
    }

    /**
     * The fragment result listener is registered here because it is bound to viewLifecycleOwner,
     * which exists only once a view is created.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listenForFragmentResult()
    }

    private fun listenForFragmentResult() {
        // The key is the result prefix joined with the THUMBNAIL_SEARCH value; it must match the
        // key the thumbnail search web view uses to post its result, or no result arrives.
        val resultKey =
            WEB_VIEW_FRAGMENT_RESULT_KEY + WebViewItemEnum.THUMBNAIL_SEARCH.value
        requireActivity().supportFragmentManager.setFragmentResultListener(
            resultKey,
            viewLifecycleOwner
        ) { _, result ->
            val timeResult = result.getLong(EXTRA_EMBER_WEB_VIEW_TIME_RESULT, -1)
            if (timeResult != -1L) {
                presenter?.onThumbnailSearchResult(timeResult)
            }
        }
    }

    /**
     * If the fragment has no context, nothing is built. The adapter is also the spinner's
     * item-selected listener and reports picks back to this fragment, which forwards them to the
     * presenter.
     */
    private fun initCameraSelectionSpinner(cameraList: List<SpinnerCamera>) {
        context?.let {
            cameraSpinner().apply {
                val adapter = CameraSelectionSpinnerAdapter(it, cameraList, this@BaseVideoModalFragment)
                onItemSelectedListener = adapter
                setStateListener(this@BaseVideoModalFragment)
                setAdapter(adapter)
            }
        }
    }

    private fun initSettingsSpinner() {
        context?.let {
            // Set by onUserCameraSelected for the current camera; false when no arguments exist or
            // the key was never written.
            val supportsThumbNailSearch =
                arguments?.getBoolean(SUPPORTS_THUMBNAIL_SEARCH) ?: false
            val settingsSpinner = settingsSpinner()
            // THUMBNAIL_SEARCH is kept only when the permission check passes and the camera
            // supports it; every other entry is always kept. Each kept entry becomes a (label
            // text, icon resource) pair. For example, a camera without thumbnail support yields
            // every entry except thumbnail search.
            if (shouldDisplayCameraSettings()) {
                settingsSpinner.setAdapter(SettingsSpinnerAdapter(it,
                    VideoPlayerSettings.entries.filter { videoPlayerSettings ->
                        if (videoPlayerSettings == VideoPlayerSettings.THUMBNAIL_SEARCH) {
                            hasPermissions(ThumbnailSearchPermissionChecker()) && supportsThumbNailSearch
                        } else {
                            true
                        }
                    }.map { settings -> getString(settings.textResource) to settings.iconResource }.toMutableList(),
                    this@BaseVideoModalFragment))
                settingsSpinner.setStateListener(this@BaseVideoModalFragment)

            } else {
                // INVISIBLE rather than GONE, so the hidden spinner still takes up its place in
                // the layout.
                settingsSpinner.visibility = View.INVISIBLE
            }
            // Runs whenever a context exists, in either branch, so each rebuild of the spinner,
            // including after a camera change, clears both reopen flags.
            onVideoModalFragmentFocused()
        }
    }

    /**
     * Builds the speed spinner the same way as the camera spinner. It preselects
     * selectedPlaybackSpeed only when one is given; otherwise the adapter's default selection
     * stands.
     */
    override fun onInitPlaybackSpeedSelectionSpinner(
        speedList: List<SupportedPlaybackSpeed>, selectedPlaybackSpeed: SupportedPlaybackSpeed?
    ) {
        context?.let {
            playbackSpeedSpinner().apply {
                val adapter = PlaybackSpeedSpinnerAdapter(
                    it, speedList, this@BaseVideoModalFragment
                )
                onItemSelectedListener = adapter
                setStateListener(this@BaseVideoModalFragment)
                setAdapter(adapter)

                selectedPlaybackSpeed?.let { setElementSelection(selectedPlaybackSpeed) }
            }
        }
    }

    /**
     * After this, onSaveInstanceState writes neither reopen flag, so a later restore does not
     * reopen settings or recording rules.
     */
    private fun onVideoModalFragmentFocused() {
        startSettings = false
        startRecordingRules = false
    }

    private fun initClickListeners() {
        parentLayout().setOnClickListener {
            // Whether play/pause is visible at tap time tells the presenter the current controls
            // state.
            presenter?.onSingleVideoTap(btnPlayPause().isVisible)
        }

        btnPlayPause().setButtonListener(this)

        btnToday().setOnClickListener {
            presenter?.onDateButtonClicked()
        }

        btnRewind().setOnClickListener {
            presenter?.onRewindVideo()
        }

        btnForward().setOnClickListener {
            presenter?.onForwardVideo()
        }

        // Wired only when the subclass has a close button.
        btnClose()?.setOnClickListener {
            presenter?.onCloseButtonClicked()
        }
    }

    override fun onDateTextChanged(updatedText: String) {
        txtToday().text = updatedText
    }

    override fun onDateTodayTextChanged() {
        txtToday().text = getString(R.string.calendar_today_txt)
    }

    /**
     * Builds one alpha animator per view and starts them as one set, so all views fade in step.
     * The optional callback runs for each view when its own animator ends.
     */
    private fun runAlphaAnimations(
        viewsList: List<View>,
        startValue: Float,
        endValue: Float,
        doWhenAnimationEnds: ((View) -> Unit)? = null
    ) {
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(viewsList.map {
            createAlphaAnimation(
                it, startValue, endValue, doWhenAnimationEnds
            )
        })

        animatorSet.start()
    }

    private fun createAlphaAnimation(
        view: View,
        startValue: Float,
        endValue: Float,
        doWhenAnimationEnds: ((View) -> Unit)?
    ): ObjectAnimator {
        // The start alpha and VISIBLE are set before the animator runs, so a fade-in starts from
        // transparent rather than flashing at full opacity; a fade-out also needs the view visible
        // until its end callback hides it.
        view.alpha = startValue
        view.visibility = View.VISIBLE
        val alphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, startValue, endValue)
        // Every fade lasts 300 ms.
        alphaAnimator.duration = 300

        alphaAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // Android animators also call onAnimationEnd after a cancel, so the callback still
            // runs for cancelled fades.
            override fun onAnimationEnd(animation: Animator) {
                doWhenAnimationEnds?.invoke(view)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        return alphaAnimator
    }

    override fun showControls(animate: Boolean) {
        // Controls appear only while the no-recordings group is INVISIBLE. If the binding is null,
        // the safe call yields null, which does not equal INVISIBLE, so nothing is shown; the same
        // holds while that group is VISIBLE or GONE.
        if (noRecordingsView()?.noVideoRecordingGroup?.visibility == View.INVISIBLE) {
            if (animate) {
                runAlphaAnimations(getLoadingViewsList(), 0f, 1f)
            } else {
                getLoadingViewsList().forEach { it.visibility = View.VISIBLE }
            }
        }
    }

    override fun hideControls(animate: Boolean) {
        if (animate) {
            // At the end each view is hidden and its alpha is reset to 1, so a later non-animated
            // showControls shows it fully opaque.
            runAlphaAnimations(getLoadingViewsList(), 1f, 0f, {
                it.visibility = View.INVISIBLE
                it.alpha = 1f
            })
        } else {
            // Without animation the alpha is left unchanged and only visibility is set.
            getLoadingViewsList().forEach { it.visibility = View.INVISIBLE }
        }
    }

    override fun onCameraItemSelected(selectedCameraItem: Identifier<String>) {
        presenter?.onUserCameraSelected(selectedCameraItem)
    }

    override fun onPlaybackSpeedItemSelected(selectedPlaybackSpeed: SupportedPlaybackSpeed) {
        presenter?.onPlaybackSpeedSelected(selectedPlaybackSpeed)
    }

    /**
     * The index is compared with VideoPlayerSettings ordinals; any other value is ignored.
     */
    override fun onSettingsItemSelected(settingSelected: Int) {
        when (settingSelected) {
            VideoPlayerSettings.RECORDING_RULES.ordinal -> startRecordingRules()
            VideoPlayerSettings.SETTINGS.ordinal -> startVideoSettings()
            VideoPlayerSettings.THUMBNAIL_SEARCH.ordinal -> startThumbnailSearch()
        }
    }

    private fun startThumbnailSearch() {
        // The presenter decides; it answers through showThumbnailSearchScreen or
        // showThumbnailSearchNoPermissionMessage.
        presenter?.onShowThumbnailSearchScreen()
    }

    private fun startRecordingRules() {
        // The recording rules screen is opened by showRecordingRulesScreen when the presenter
        // calls it, not here.
        presenter?.onShowRecordingRulesScreen()
    }

    private fun startVideoSettings() {
        // The settings screen is opened by showSettingsScreen when the presenter calls it.
        presenter?.onShowSettingsScreen()
    }

    override fun showRecordingRulesNoPermissionMessage() {
        showToastFromBackground(
            getString(R.string.video_no_recording_rules_permissions), true, Toast.LENGTH_LONG
        )
    }

    override fun showSettingsNoPermissionMessage() {
        showToastFromBackground(
            getString(R.string.video_no_settings_permissions), true, Toast.LENGTH_LONG
        )
    }

    override fun showRecordingRulesScreen() {
        // Set before the screen is pushed, so a state save while it is open records it for
        // onCreate.
        startRecordingRules = true
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.VIDEO_RULES,
                R.string.video_settings_recording_rules
            ), true
        )
    }

    override fun showThumbnailSearchNoPermissionMessage() {
        showToastFromBackground(
            getString(R.string.video_no_thumbnail_search_permissions), true, Toast.LENGTH_LONG
        )
    }

    /**
     * Formats dateToSearch in UTC and passes it with the camera's SD-card flag as query
     * parameters. When arguments lack the device id, -1 is sent, so the web view gets "-1" as its
     * device string; with id 42 it gets "42".
     */
    override fun showThumbnailSearchScreen(dateToSearch: Date) {
        val dateFormatter =
            SimpleDateFormat(FORMAT_THUMBNAIL_SEARCH, Locale.US)
        // UTC is set explicitly so the query time does not depend on the phone's zone.
        dateFormatter.timeZone = TimeZone.getTimeZone("UTC")
        val deviceId = arguments?.getInt(SELECTED_CAMERA_DEVICE_ID, -1) ?: -1
        val supportsSdCard =
            arguments?.getBoolean(SELECTED_CAMERA_SUPPORTS_SD, false) ?: false
        val dateFormatted = dateFormatter.format(dateToSearch)
        val queryParams = QueryParamBuilder()
            .append(QUERY_PARAM_TIME, dateFormatted)
            .append(QUERY_PARAM_IS_SD_CARD, supportsSdCard)
            .build()
        startNewFragment(
            EmberWebViewFragment.newInstance(
                WebViewItemEnum.THUMBNAIL_SEARCH.value,
                R.string.video_settings_thumbnail_search,
                deviceId.toString(),
                BottomNavUtils.isBottomNavActive(),
                queryParams
            ), true
        )
    }

    /**
     * The redesigned settings fragment is used only when the multi-system permission check passes;
     * otherwise the older settings fragment opens.
     */
    override fun showSettingsScreen() {
        startSettings = true
        startNewFragment(
            if (MultiSystemAccessManager().hasSufficientPermissions(
                    VideoSettingsRedesignPermissionChecker()
                )
            ) VideoSettingsFragment.newInstance() else VideoSettingsOldFragment.newInstance(),
            true
        )
    }

    override fun onSpinnerExpanded() {
        presenter?.onSpinnerExpanded()
    }

    override fun onSpinnerCollapsed() {
        presenter?.onSpinnerCollapsed()
    }

    override fun onCameraListLoaded(camerasNamesTypesList: List<SpinnerCamera>) {
        initCameraSelectionSpinner(camerasNamesTypesList)
    }

    /**
     * Stores the chosen camera's data in arguments, so settings and thumbnail search use the
     * current camera. The settings spinner is then rebuilt so the thumbnail search entry matches
     * the new camera. When arguments is null, nothing is stored but the spinner is still rebuilt.
     */
    override fun onUserCameraSelected(
        selectedCameraIdentifier: Identifier<String>,
        deviceId: Int,
        supportsSdCard: Boolean,
        supportsThumbnailSearch: Boolean
    ) {
        arguments?.apply {
            putString(
                SELECTED_CAMERA_IDENTIFIER,
                selectedCameraIdentifier.id
            )
            putBoolean(SELECTED_CAMERA_SUPPORTS_SD, supportsSdCard)
            putBoolean(SUPPORTS_THUMBNAIL_SEARCH, supportsThumbnailSearch)
            putInt(SELECTED_CAMERA_DEVICE_ID, deviceId)
        }
        initSettingsSpinner()
    }

    override fun onSaveAdditionalInformation(args: Bundle) {
        // An empty string is stored when no camera was chosen yet.
        val chosenCamera = arguments?.getString(SELECTED_CAMERA_IDENTIFIER) ?: ""
        args.putString(SELECTED_CAMERA_IDENTIFIER, chosenCamera)
        // The given bundle replaces arguments. After this, arguments holds the camera identifier
        // plus whatever args already had; device id, SD and thumbnail flags stay only if args
        // carries them.
        arguments = args
    }

    /**
     * Selects the entry in the camera spinner from the presenter's side, without a user tap.
     */
    override fun updateSpinnerSelection(spinnerCamera: SpinnerCamera) {
        cameraSpinner().setElementSelection(spinnerCamera)
    }

    override fun showVideoLoading() {
        controlsGroup().visibility = View.INVISIBLE
        loadingView().visibility = View.VISIBLE
    }

    override fun hideVideoLoading() {
        loadingView().visibility = View.INVISIBLE
    }

    override fun onDisableCameraSpinner() {
        cameraSpinner().isEnabled = false
    }

    override fun streamCannotBePlayedToast() {
        showToastFromBackground(
            getString(R.string.stream_cannot_be_played), true, Toast.LENGTH_SHORT
        )
    }

    /**
     * All children are cleared first, so the frame only ever holds the newest surface.
     */
    override fun onSynchronousSurfaceViewCreated(synchronousSurfaceView: SynchronousSurfaceView) {
        dynamicAspectRatio().removeAllViews()
        dynamicAspectRatio().addView(synchronousSurfaceView)
    }

    /**
     * A null surface leaves the frame unchanged.
     */
    override fun onSynchronousSurfaceViewDestroyed(synchronousSurfaceView: SynchronousSurfaceView?) {
        synchronousSurfaceView?.let {
            dynamicAspectRatio().removeView(it)
        }
    }

    /**
     * Enables pinch scaling and builds a double-tap listener: single taps go to the presenter, and
     * positional double taps go to rewind or forward. One scale listener is registered on both the
     * aspect-ratio frame and the tap listener, so zoom changes from either side reach it.
     * setupGestureDetectors then attaches the detectors.
     */
    override fun enableAllGestures() {
        videoPlayerContainer().setScaleGestureDetectorEnabled(true)

        val doubleTapListener =
            VideoDoubleTapListener(dynamicAspectRatio()).apply {
                setOnSingleTapConfirmedListener { _, _ ->
                    presenter?.onSingleVideoTap(btnPlayPause().isVisible)
                    false
                }

                setOnDoubleTapPositionalListener(object : OnDoubleTapPositionalListener {
                    override fun onDoubleTapToRewind() {
                        presenter?.onRewindVideo()
                    }

                    override fun onSingleTapToFastForward() {
                        presenter?.onForwardVideo()
                    }
                })
            }

        videoPlayerContainer().setDoubleTapListener(doubleTapListener)

        val videoScaleListener = VideoScaleListener(
            dynamicAspectRatio(), videoPlayerContainer(), doubleTapListener
        )

        // The aspect-ratio frame and the tap listener share one VideoScaleListener instance.
        dynamicAspectRatio().addOnScaleChangedListener(videoScaleListener)
        doubleTapListener.addOnScaleChangedListener(videoScaleListener)

        setupGestureDetectors(doubleTapListener, videoScaleListener)
    }

    private fun setupGestureDetectors(
        doubleTapListener: VideoDoubleTapListener, videoScaleListener: VideoScaleListener
    ) {
        with(videoPlayerContainer()) {
            setDoubleTapListener(doubleTapListener)
            // Detectors are built with the application context, not the fragment's, so they do not
            // hold the fragment's context.
            setGestureDetector(GestureDetector(
                alarmApplication.context,
                VideoGestureListener(
                    dynamicAspectRatio(), videoPlayerContainer(), doubleTapListener
                )
            ))
            setScaleGestureDetector(
                ScaleGestureDetector(alarmApplication.context, videoScaleListener))
        }
    }

    /**
     * Removes the double-tap listener and the scale detector and turns scaling off; the plain
     * GestureDetector set in setupGestureDetectors stays attached.
     */
    override fun disableAllGestures() {
        with(videoPlayerContainer()) {
            setDoubleTapListener(null)

            setScaleGestureDetectorEnabled(false)
            setScaleGestureDetector(null)
        }
    }

    override fun onShowPreview() {
        videoPreview().visibility = View.VISIBLE
    }

    override fun onHidePreview() {
        videoPreview().visibility = View.INVISIBLE
    }

    override fun onShowLoadingView() {
        loadingView().visibility = View.VISIBLE
    }

    /**
     * This hides only the spinner; hideVideoLoading does the same, while showVideoLoading also
     * hides the controls group.
     */
    override fun onHideLoadingView() {
        loadingView().visibility = View.INVISIBLE
    }

    /**
     * Also re-enables the date button and speed spinner that onInitAndShowNoRecordings turned off.
     */
    override fun onShowAndEnableControls() {
        controlsGroup().visibility = View.VISIBLE
        btnToday().isEnabled = true
        playbackSpeedSpinner().isEnabled = true
    }

    /**
     * The skip wrappers are hidden here as well, because they lie outside the controls group.
     */
    override fun onHideControls() {
        controlsGroup().visibility = View.INVISIBLE
        btnForwardWrapper().visibility = View.INVISIBLE
        btnRewindWrapper().visibility = View.INVISIBLE
    }

    override fun onHideSeekButtons() {
        btnForward().visibility = View.INVISIBLE
        btnRewind().visibility = View.INVISIBLE
        btnPlayPause().visibility = View.INVISIBLE
    }

    override fun onHideTimeStamp() {
        txtVideoPlaybackDate().visibility = View.INVISIBLE
    }

    override fun onSetPlayIcon() {
        btnPlayPause().onSetPlayIcon()
    }

    override fun onSetPauseIcon() {
        btnPlayPause().onSetPauseIcon()
    }

    /**
     * The video surface is removed so the empty-state group shows alone. The arrows get click
     * handlers only when a presenter exists; onHideVideoNoRecordings clears them.
     */
    override fun onShowNoVideoRecordings() {
        dynamicAspectRatio().removeAllViews()
        noRecordingsView()?.noVideoRecordingGroup?.visibility = View.VISIBLE
        presenter?.let { modalPresenter ->
            nextButton()?.setOnClickListener { modalPresenter.onNextButtonClicked() }
            previousButton()?.setOnClickListener { modalPresenter.onPreviousButtonClicked() }
        }
    }

    override fun onUpdateNoVideoRecordings(currentTimeText: String) {
        noRecordingsView()?.txtNoRecordingCurrentTimestamp?.text = currentTimeText
    }

    /**
     * Screen readers speak the time without the shown text changing.
     */
    override fun onTalkbackShouldReadVideoPlaybackTime(currentTimeText: String) {
        txtVideoPlaybackDate().announceForAccessibility(currentTimeText)
    }

    override fun onUpdateVideoPlaybackTime(currentTimeText: String) {
        txtVideoPlaybackDate().text = currentTimeText
    }

    override fun onHideVideoNoRecordings() {
        noRecordingsView()?.noVideoRecordingGroup?.visibility = View.INVISIBLE

        nextButton()?.setOnClickListener(null)
        previousButton()?.setOnClickListener(null)
    }

    /**
     * Clears the surface and shows the go-to-live group. cameraIdentifier is captured in the click
     * handler and passed back to the presenter when the user taps go-to-live.
     */
    override fun onInitAndShowGoToLiveVideo(currentTimeText: String, cameraIdentifier: String) {
        dynamicAspectRatio().removeAllViews()
        goToLiveVideoView()?.apply {
            goToLiveVideoGroup.visibility = View.VISIBLE
            btnGoToLive.setOnClickListener {
                presenter?.onGoToLiveButtonClicked(cameraIdentifier)
            }
            btnGoToLiveBack.setOnClickListener {
                presenter?.onGoToLivePreviousButtonClicked()
            }
        }
    }

    /**
     * Stores cameraIdentifier as the selected live camera and camera group for selectedCustomerId,
     * using the base class's setters.
     */
    override fun onGoToLiveButtonClicked(cameraIdentifier: String) {
        setSelectedLiveCameraMac(selectedCustomerId, cameraIdentifier)
        setSelectedLiveCameraGroupId(selectedCustomerId, cameraIdentifier, false)
    }

    /**
     * Reuses the go-to-live overlay, adds the no-recording button and hides the back button. Date
     * and speed controls stay disabled until onShowAndEnableControls runs.
     */
    override fun onInitAndShowNoRecordings(currentTimeText: String, cameraIdentifier: String) {
        onInitAndShowGoToLiveVideo(currentTimeText, cameraIdentifier)
        goToLiveVideoView()?.apply {
            btnVideoNoRecording.visibility = View.VISIBLE
            btnGoToLiveBack.visibility = View.INVISIBLE
        }
        btnToday().isEnabled = false
        playbackSpeedSpinner().isEnabled = false
    }

    override fun onHideGoToLiveVideo() {
        goToLiveVideoView()?.apply {
            goToLiveVideoGroup.visibility = View.INVISIBLE
            btnGoToLiveBack.visibility = View.INVISIBLE
            btnVideoNoRecording.visibility = View.INVISIBLE
            btnGoToLive.setOnClickListener(null)
        }
    }

    /**
     * troubleshootType is captured for the help button; the retry button reuses the presenter's
     * replay path.
     */
    override fun onInitAndShowTroubleshoot(troubleshootType: Int) {
        troubleshootView()?.apply {
            troubleshootLayoutElements.visibility = View.VISIBLE
            btnTroubleshoot.setOnClickListener {
                presenter?.onTroubleshootClicked(troubleshootType)
            }
            btnTroubleshootRetry.setOnClickListener {
                presenter?.onReplayButtonClicked()
            }
        }
    }

    /**
     * Clearing both handlers stops taps on the hidden layout from reaching the presenter.
     */
    override fun onHideTroubleshoot() {
        troubleshootView()?.apply {
            troubleshootLayoutElements.visibility = View.INVISIBLE
            btnTroubleshoot.setOnClickListener(null)
            btnTroubleshootRetry.setOnClickListener(null)
        }
    }

    override fun onTroubleshootClicked(troubleshootType: Int) {
        startNewFragment(
            TroubleshootWebViewFragment.newInstance(troubleshootType, 20, true), true
        )
    }

    override fun onShowReplay() {
        replayView()?.apply {
            replayLayoutElements.visibility = View.VISIBLE
            btnReplayButton.setOnClickListener { presenter?.onReplayButtonClicked() }
        }
    }

    override fun onHideReplay() {
        replayView()?.apply {
            replayLayoutElements.visibility = View.INVISIBLE
            btnReplayButton.setOnClickListener(null)
        }
    }

    override fun onShowNextButton() {
        nextButton()?.visibility = View.VISIBLE
    }

    override fun onHideNextButton() {
        nextButton()?.visibility = View.INVISIBLE
    }

    override fun onHidePreviousButton() {
        previousButton()?.visibility = View.INVISIBLE
    }

    override fun onShowPreviousButton() {
        previousButton()?.visibility = View.VISIBLE
    }

    /**
     * Only one skip button shows at a time: rewind is hidden, forward gets the given icon and its
     * wrapper pulses for 200 ms.
     */
    override fun updateForwardButton(drawableRes: Int) {
        btnRewind().visibility = View.INVISIBLE
        btnRewindWrapper().visibility = View.INVISIBLE
        btnForward().setImageDrawable(getDrawable(drawableRes))
        btnForward().visibility = View.VISIBLE
        btnForwardWrapper().visibility = View.VISIBLE
        AlarmAnimationUtils.pulse(btnForwardWrapper(), 200L)
    }

    /**
     * Mirror of updateForwardButton for rewind.
     */
    override fun updateRewindButton(drawableRes: Int) {
        btnForward().visibility = View.INVISIBLE
        btnForwardWrapper().visibility = View.INVISIBLE
        btnRewind().setImageDrawable(getDrawable(drawableRes))
        btnRewind().visibility = View.VISIBLE
        btnRewindWrapper().visibility = View.VISIBLE
        AlarmAnimationUtils.pulse(btnRewindWrapper(), 200L)
    }

    /**
     * Hides both wrappers and puts back the default step icons after a run of skips.
     */
    override fun resetSkipButtons() {
        btnForwardWrapper().visibility = View.INVISIBLE
        btnRewindWrapper().visibility = View.INVISIBLE
        btnForward().setImageDrawable(getDrawable(R.drawable.icn_step_forward_15_sec))
        btnRewind().setImageDrawable(getDrawable(R.drawable.icn_step_back_15_sec))
    }

    /**
     * Opens the date filter dialog bounded by the earliest and latest recordings, given as epoch
     * milliseconds. The request code FILTER_DATE_DIALOG lets onDialogFinished route the answer.
     */
    override fun onShowDatePickerDialog(
        earliestRecordingDate: Date,
        latestRecordingDate: Date,
        currentSelectedDate: Date
    ) {
        showFragmentDialog(
            DialogFactory.buildFilterDateDialog(
                FilterDateDialogModel(
                    selectedDate = currentSelectedDate,
                    minDate = earliestRecordingDate.time,
                    maxDate = latestRecordingDate.time,
                    titleId = 0,
                    tag = listenerTag,
                    requestCode = FILTER_DATE_DIALOG,
                    timeZone = getTimeZone(),
                )
            )
        )
    }

    /**
     * A null Intent is ignored, as is any request code other than the two filter dialogs. The
     * dialog's bundle travels in the EXTRA_ARGS extra.
     */
    override fun onDialogFinished(requestCode: Int, resultCode: Int, data: Intent?) {
        data?.let {
            val extra = it.getBundleExtra(EXTRA_ARGS)
            when (requestCode) {
                FILTER_DATE_DIALOG -> handleDateDialogResult(resultCode, extra)
                FILTER_TIME_DIALOG -> handleTimeDialogResult(resultCode, extra)
            }
        }
    }

    /**
     * Runs only for an OK result with a bundle. The picked year, month and day are set on Date()
     * through AlarmDateUtils.setDateOnTime. If that day is the earliest recording day, the time
     * dialog gets a MIN constraint at minDate; if it is the latest day, a MAX constraint at
     * maxDate; otherwise none. When both bounds fall on one day, MIN wins because it is checked
     * first.
     */
    private fun handleDateDialogResult(resultCode: Int, extra: Bundle?) {
        if (resultCode == DIALOG_RESULT_OK && extra != null) {
            val maxDate = Date(extra.getLong(ARG_MAX_DATE))
            val minDate = Date(extra.getLong(ARG_MIN_DATE))
            val selectedDate = Date(extra.getLong(ARG_SELECTED_DATE))
            val selectedDatePickerDate = AlarmDateUtils.setDateOnTime(
                Date(),
                extra.getInt(ARG_DATE_PICKER_YEAR),
                extra.getInt(ARG_DATE_PICKER_MONTH),
                extra.getInt(ARG_DATE_PICKER_DAY)
            )
            val timeConstraint =
                if (AlarmDateUtils.isSameDayNoTimeZone(minDate, selectedDatePickerDate)) TimeConstraint(
                    type = TimeConstraintTypeEnum.MIN, minDate
                )
                else if (AlarmDateUtils.isSameDayNoTimeZone(maxDate, selectedDatePickerDate)) TimeConstraint(
                    type = TimeConstraintTypeEnum.MAX, maxDate
                ) else null

            // The elvis branch opens the same time dialog with no constraint. The date dialog's
            // bundle is passed on as args in both branches.
            timeConstraint?.let {
                showFragmentDialog(
                    DialogFactory.buildFilterTimeDialog(
                        FilterTimeDialogModel(
                            selectedTime = selectedDate,
                            titleId = 0,
                            tag = listenerTag,
                            requestCode = FILTER_TIME_DIALOG,
                            args = extra,
                            constraint = timeConstraint,
                            timeZone = getTimeZone(),
                        )
                    )
                )
            } ?: showFragmentDialog(
                DialogFactory.buildFilterTimeDialog(
                    FilterTimeDialogModel(
                        selectedTime = selectedDate,
                        titleId = 0,
                        tag = listenerTag,
                        requestCode = FILTER_TIME_DIALOG,
                        args = extra,
                        constraint = null,
                        timeZone = getTimeZone(),
                    )
                )
            )
        }
    }

    /**
     * Any non-OK result is dropped. The bundle goes to the presenter as is, even when it is null.
     */
    private fun handleTimeDialogResult(resultCode: Int, extra: Bundle?) {
        if (resultCode == DIALOG_RESULT_OK) {
            presenter?.onDateAndTimeSelected(extra)
        }
    }

    /**
     * A null request shows no dialog. Otherwise the failed request goes to the activity's
     * no-connection dialog.
     */
    override fun <T : BaseRequest<*>?> onNoInternetConnection(request: T?) {
        request?.let { alarmActivity.createNoConnectionDialog(R.string.alert_dialog_no_connection, false, it) }
    }

    /**
     * Passes the presenter's ratio to the frame that sizes the video.
     */
    override fun onUpdateAspectRatio(aspectRatio: Float) {
        dynamicAspectRatio().updateAspectRatio(aspectRatio)
    }

    /**
     * Both descriptions include the camera name, so screen readers name the active camera.
     */
    override fun setAccessibilityText(cameraName: String) {
        videoPlayerContainer().contentDescription =
            getString(R.string.accessibility_main_overlay, cameraName)
        cameraSpinner().contentDescription =
            getString(R.string.accessibility_camera_selection, cameraName)
    }

    override fun onPause() {
        super.onPause()
        // The surface is detached on every pause; onSynchronousSurfaceViewCreated adds a new one
        // later.
        dynamicAspectRatio().removeAllViews()
        // The presenter learns whether this pause is only an activity configuration change.
        presenter?.onPauseCalled(isChangingConfigurations())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        videoPlayerContainer().setScaleGestureDetectorEnabled(false)
    }

    override fun onStop() {
        super.onStop()
        presenter?.onStop()
    }

    /**
     * The reopen flags are written before super saves the rest. Presenter state is saved only
     * during a configuration change.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (startSettings) {
            outState.putBoolean(SETTINGS_KEY, true)
        }
        if (startRecordingRules) {
            outState.putBoolean(RECORDING_RULES_KEY, true)
        }
        super.onSaveInstanceState(outState)
        if (isChangingConfigurations()) {
            presenter.onSaveInstanceState(outState)
        }
    }

    private fun isChangingConfigurations(): Boolean {
        // With no attached activity this reports false, so the state is treated as not a
        // configuration change.
        return activity?.isChangingConfigurations ?: false
    }

    /**
     * Runs after super, so the presenter sees the same bundle that onSaveInstanceState filled.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        presenter.onViewStateRestored(savedInstanceState)
    }

    override fun onShowNoPermissionsLayout() {
        // No-op in the video modal
    }

    /**
     * These overlays use GONE when hidden, so they free their layout space, unlike the INVISIBLE
     * overlays above.
     */
    override fun onShowNoPermissionsVideoLayout(messageResource: Int) {
        noPermissionsVideoView()?.noPermissionsTxt?.text = getString(messageResource)
        noPermissionsVideoView()?.noPermissionsElements?.visibility = View.VISIBLE
    }

    override fun onHideNoPermissionsVideoLayout() {
        noPermissionsVideoView()?.noPermissionsElements?.visibility = View.GONE
    }

    override fun onShowCellLimitHasBeenReachedVideoLayout(errorMessage: String) {
        noCellDataVideoView()?.noCellDataTxt?.text = errorMessage
        noCellDataVideoView()?.noCellDataElements?.visibility = View.VISIBLE
    }

    /**
     * The error text stays; only the block is hidden.
     */
    override fun onHideNoCellDataVideoLayout() {
        noCellDataVideoView()?.noCellDataElements?.visibility = View.GONE
    }

    override fun onShowCameraSpinner() {
        cameraSpinner().visibility = View.VISIBLE
    }

    override fun onShowSettingsSpinner() {
        settingsSpinner().visibility = View.VISIBLE
    }

    /**
     * Texts are cleared as well, so a later show does not flash the previous camera's name or
     * time.
     */
    override fun onHideAndClearCustomOsdLayout() {
        customOsdLayout().visibility = View.GONE
        customOsdCameraName().text = ""
        customOsdTimeStamp().text = ""
    }

    /**
     * Both text views are styled from the current height of the aspect-ratio frame. The timestamp
     * stays empty until setCustomOsdCameraDateTime fills it.
     */
    override fun onInitAndShowCustomOsdLayout(cameraName: String) {
        OpenEyeStreamViewHelpers.styleStreamDateTextView(
            customOsdCameraName(), dynamicAspectRatio().height
        )
        OpenEyeStreamViewHelpers.styleStreamDateTextView(
            customOsdTimeStamp(), dynamicAspectRatio().height
        )
        customOsdLayout().visibility = View.VISIBLE
        customOsdCameraName().text = cameraName
    }

    override fun setCustomOsdCameraDateTime(dateString: String) {
        customOsdTimeStamp().text = dateString
    }

    /**
     * Shows and enables the close button, if the subclass has one.
     */
    override fun enableAndShowCloseBtn() {
        btnClose()?.apply {
            visibility = View.VISIBLE
            isEnabled = true
        }
    }

    /**
     * The button reports mute and unmute taps to this fragment and takes btnVolumeContainer as its
     * container.
     */
    private fun initVolumeButton() {
        btnVolume()?.initButton(
            this,
            btnVolumeContainer()
        )
    }

    override fun onDownstreamAudioButtonStateChanged(newState: DownstreamAudioButtonState) {
        btnVolume()?.updateButtonState(newState)
    }

    override fun onPlayButtonClick() {
        presenter.onPlayButtonClick()
    }

    override fun onPauseButtonClick() {
        presenter.onPauseButtonClick()
    }

    override fun onResumeButtonClick() {
        presenter.onResumeButtonClick()
    }

    /**
     * Closing finishes the activity with RESULT_CLOSE, unlike onMinimizeView, which finishes
     * without setting a result.
     */
    override fun onCloseButtonClicked() {
        activity?.apply {
            setResult(RESULT_CLOSE)
            finish()
        }
    }

    override fun onMinimizeView() {
        activity?.finish()
    }

    override fun getTitleResource() = R.string.video_activity_modal_title

    override fun onMuteButtonClick() {
        presenter.onMuteButtonClick()
    }

    override fun onUnMuteButtonClick() {
        presenter.onUnMuteButtonClick()
    }

    /**
     * The StreamHandoffHelper in the presenter cache mailbox under VIDEO_MODAL_STREAM_HANDOFF_KEY,
     * or null when no stream was handed off.
     */
    protected fun getStreamHandoffHelper(): StreamHandoffHelper? =
        PresenterMailboxDelegate<AlarmPresenter<AlarmNoClient, BaseVideoModalView>>(
            VIDEO_MODAL_STREAM_HANDOFF_KEY
        ).takeMailboxItem(PresenterCache) as StreamHandoffHelper?
}
