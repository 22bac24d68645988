/*
 * Presenter for a recorded-video modal that connects the view to five lazily built managers:
 * camera, stream properties, player, settings and permissions. On resume the camera manager loads
 * the camera list. When it reports the selected camera, this presenter checks the cell-data limit
 * and streaming permissions, then asks the stream-properties manager to load properties. Those
 * properties go to the settings manager first and the player manager second. Most player and
 * settings callbacks are relayed straight to the nullable view. Every lifecycle entry point first
 * checks SVR/SD viewing permissions and shows the no-permissions layout instead of touching any
 * other manager. Control visibility is timed by a debouncer whose expiry hides the controls.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.presenter

import android.content.Context
import android.os.Bundle
import android.view.accessibility.AccessibilityManager

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryExtraProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider.VideoModalPresenterDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.ContinuousCameraManager
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IContinuousCameraManagerListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.ISettingsManagerListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IStreamPropertiesListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.getAllCameraListItems
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.hasReachedCellDataLimit
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.hasStreamingPermissions
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.PlayerManager
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.RecordedVideoPermissionsManager
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.SettingsManager
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.StreamPropertiesManager
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.CameraPlaybackProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.ContinuousRecordingEvent
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.IStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SpinnerCamera
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.SupportedPlaybackSpeed
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.permission.ThumbnailSearchPermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.states.DownstreamAudioButtonState
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.utils.VideoModalDateUtils
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.BaseVideoModalView
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.view.player.PlayerAnimationDebouncer
import com.lorvirio.alarmmobile.android.feature.video.businessobject.RecordingDeviceTypeEnum
import com.lorvirio.alarmmobile.android.feature.video.common.view.OpenEyeStreamViewHelpers
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper
import com.lorvirio.alarmmobile.android.permission.ViewChangeVideoSettingsReadPermissionsChecker
import com.lorvirio.alarmmobile.android.permission.ViewVideoRulesPermissionChecker
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.request.BaseRequest
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import com.lorvirio.alarmmobile.util.Debouncer

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Open presenter that is itself the listener for every manager it creates. Each manager is built
 * with `this` and gets no other reference. Callbacks therefore come back only through the
 * overridden listener methods below. The constructor's streamHandoffHelper is used only when the
 * player manager is first built.
 */
open class BaseVideoModalPresenterImpl(
    alarmApplication: AlarmApplication,
    dependencyProvider: VideoModalPresenterDependencyProvider,
    private var streamHandoffHelper: StreamHandoffHelper?,
    private val extraProperties: ActivityHistoryExtraProperties
) : AlarmPresenterImpl<BaseVideoModalView, AlarmNoClient>(alarmApplication, dependencyProvider.provideMultiSystemAccessManager(), dependencyProvider.provideRequestProcessor()),
    BaseVideoModalPresenter, IContinuousCameraManagerListener, IStreamPropertiesListener, IPlaybackListener, ISettingsManagerListener, Debouncer.DebouncerListener<Boolean> {

    // Managers
    private val cameraManager: ContinuousCameraManager by lazy {
        // Built on first access, usually the registerAsDelegate call in onResume. Because it is
        // lazy, a permission failure in onResume means it is never constructed there.
        dependencyProvider.provideContinuousCameraManager(this, alarmApplication, extraProperties)
    }

    /**
     * Loads the stream and playback properties for a camera. It reports back through
     * onStreamPropertiesLoaded, onPlaybackPropertiesLoaded or the error and no-connection
     * callbacks.
     */
    private val streamPropertiesManager: StreamPropertiesManager by lazy {
        dependencyProvider.provideStreamPropertiesManager(this, alarmApplication, extraProperties)
    }

    protected val playerManager: PlayerManager by lazy {
        // Reads streamHandoffHelper and supportsGotoLive at the moment of first access. The values
        // held then are the ones the player keeps.
        dependencyProvider.providePlayerManager(this, alarmApplication, streamHandoffHelper, extraProperties.supportsGotoLive)

    }

    protected val settingsManager: SettingsManager by lazy {
        // Uses the unit's time zone rather than the device's. TimeZone.getTimeZone falls back to
        // GMT when the ID is not recognized, so a bad ID yields GMT times instead of an error.
        val timeZone = TimeZone.getTimeZone(extraProperties.unitTimeZoneId)
        dependencyProvider.provideSettingsManager(this, timeZone)
    }

    protected val permissionsManager: RecordedVideoPermissionsManager by lazy {
        // Asked before any other manager in every lifecycle method, so a customer without viewing
        // permissions never causes the other managers to be built by those methods.
        dependencyProvider.provideRecordedVideoPermissionsManager()
    }

    // Core
    private val videoControlsVisibilityDebouncer: PlayerAnimationDebouncer by lazy {
        // The debouncer reports back to this presenter. A scheduled debounce that is not cancelled
        // ends in onDebounced, which hides the controls.
        dependencyProvider.provideVideoControlsVisibilityDebouncer(this)
    }

    // DebouncerListener
    override fun onDebounceValueScheduled(beDebounced: Boolean) {}
    /**
     * The Boolean tag is ignored, so any completed debounce hides the controls. Callers always
     * schedule with false.
     */
    override fun onDebounced(tag: Boolean) {
        onControlsHideTimeoutExpired()
    }

    // Internals
    protected var cameraList: List<CameraListItem> = emptyList()
        /**
         * Holds the application's full camera list, captured once in onCreate. It stays empty if
         * onCreate returned early for lack of permission. onSelectedCameraFound passes it to
         * hasReachedCellDataLimit.
         */
        private set

    /**
     * The saved bundle is restored before playerManager.onCreate runs, so the player manager is
     * created after its saved state has been applied. Without viewing permission, none of these
     * steps happen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (permissionsManager.hasNoSvrSdViewingPermissions(extraProperties.customerId)) {
            view?.onShowNoPermissionsLayout()
            return
        }
        cameraList = mAlarmApplication.getAllCameraListItems()
        if (savedInstanceState != null) {
            onViewStateRestored(savedInstanceState)
        }
        playerManager.onCreate()
    }

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }

    /**
     * The two managers register as delegates before the camera list is requested. onPauseCalled
     * later unregisters both of them.
     */
    override fun onResume() {
        super.onResume()
        if (permissionsManager.hasNoSvrSdViewingPermissions(extraProperties.customerId)) {
            view?.onShowNoPermissionsLayout()
            return
        }
        cameraManager.registerAsDelegate()
        streamPropertiesManager.registerAsDelegate()
        cameraManager.loadCameraList()
    }

    /**
     * Pauses the player before unregistering the managers. With no permission, nothing is
     * unregistered, which matches onResume having registered nothing in that case.
     */
    override fun onPauseCalled(isActivityBeingDestroyed: Boolean) {
        if (permissionsManager.hasNoSvrSdViewingPermissions(extraProperties.customerId)) {
            view?.onShowNoPermissionsLayout()
            return
        }
        playerManager.onPauseCalled(isActivityBeingDestroyed)
        cameraManager.unregisterFromDelegates()
        streamPropertiesManager.unregisterFromDelegates()
    }

    /**
     * The player, stream-properties and camera managers all write into the same bundle.
     * onViewStateRestored reads that bundle back in a different manager order.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        if (permissionsManager.hasNoSvrSdViewingPermissions(extraProperties.customerId)) {
            view?.onShowNoPermissionsLayout()
            return
        }
        playerManager.onSaveInstanceState(outState)
        streamPropertiesManager.onSaveInstanceState(outState)
        cameraManager.onSaveInstanceState(outState)
    }

    /**
     * A null bundle does nothing at all, not even the permission check. With a bundle, state is
     * restored in this order: player, settings, stream properties, camera.
     */
    override fun onViewStateRestored(bundle: Bundle?) {
        if (bundle != null) {
            if (permissionsManager.hasNoSvrSdViewingPermissions(extraProperties.customerId)) {
                view?.onShowNoPermissionsLayout()
                return
            }
            playerManager.onViewStateRestored(bundle)
            settingsManager.onViewStateRestored(bundle)
            streamPropertiesManager.onViewStateRestored(bundle)
            cameraManager.onViewStateRestored(bundle)
        }
    }

    // Video Player Ops:

    fun hideVideoControls(isAnimationEnabled: Boolean) {
        // The accessibility service is looked up from the application context on every call. The
        // current accessibility state therefore decides the outcome.
        val accessibilityManager = mAlarmApplication.context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        // Controls stay visible while touch exploration is active
        if (accessibilityManager.isEnabled && accessibilityManager.isTouchExplorationEnabled) {
            return
        }
        view?.hideControls(isAnimationEnabled)
    }

    /**
     * Unlike hideVideoControls, this always shows the controls, whatever the accessibility state.
     */
    fun showVideoControls(isAnimationEnabled: Boolean) {
        view?.showControls(isAnimationEnabled)
    }

    /**
     * When the spinner closes, the hide timer is restarted, so the controls fade after the
     * debouncer's delay.
     */
    override fun onSpinnerCollapsed() {
        with(videoControlsVisibilityDebouncer) {
            onSpinnerCollapsed()
            debounce(false)
        }
    }

    /**
     * The pending hide is cancelled while the spinner is open, so the timeout cannot hide the
     * controls from under an open spinner.
     */
    override fun onSpinnerExpanded() {
        with(videoControlsVisibilityDebouncer) {
            onSpinnerExpanded()
            cancel()
        }
    }

    /**
     * Taps are ignored whenever canAnimate returns false. The debouncer learns about animations
     * through onStartAnimation and onStopAnimation, which the player manager reports. Example:
     * controls hidden, then a tap. The pending hide is cancelled, the controls are shown and a new
     * hide is scheduled. When it fires, onDebounced calls onControlsHideTimeoutExpired. A tap on
     * visible controls hides them at once and schedules nothing.
     */
    override fun onSingleVideoTap(isVideoControlVisible: Boolean) {

        if (!videoControlsVisibilityDebouncer.canAnimate()) {
            return
        }

        with(videoControlsVisibilityDebouncer) {
            cancel()

            if (isVideoControlVisible) {
                hideVideoControls(true)
            } else {
                showVideoControls(true)
                debounce(false)
            }
        }
    }

    /**
     * Reached only from onDebounced. It uses the animated hide, so the touch-exploration rule
     * still applies.
     */
    fun onControlsHideTimeoutExpired() {
        hideVideoControls(true)
    }

    /**
     * The camera may be missing from the repository. In that case the view gets isSdCamera false,
     * thumbnails false and device ID -1. The view is updated first and any pending hide is
     * cancelled. The settings, player and camera managers are then told, in that order, with the
     * camera manager last.
     */
    override fun onUserCameraSelected(selectedCameraIdentifier: Identifier<String>) {
        val newSelectedCamera = cameraManager.cameraRepository.getCamera(selectedCameraIdentifier)
        val isSdCamera = newSelectedCamera?.recordingDeviceType == RecordingDeviceTypeEnum.SD
        val supportsDownloadingThumbnails = newSelectedCamera?.supportsDownloadingThumbnails ?: false
        val cameraDeviceId = newSelectedCamera?.deviceId ?: -1

        view?.onUserCameraSelected(selectedCameraIdentifier, cameraDeviceId, isSdCamera, supportsDownloadingThumbnails)

        with(videoControlsVisibilityDebouncer) {
            cancel()
        }

        settingsManager.onUserCameraSelected()
        playerManager.onUserCameraSelected()
        cameraManager.onUserCameraSelected(selectedCameraIdentifier)
    }

    override fun onPlayButtonClick() {
        playerManager.onPlayButtonClick()
    }

    override fun onPauseButtonClick() {
        playerManager.onPauseButtonClick()

    }

    override fun onResumeButtonClick() {
        playerManager.onResumeButtonClick()

    }

    override fun onCloseButtonClicked() {
        view?.onCloseButtonClicked()
    }

    override fun onMinimizeView() {
        view?.onMinimizeView()
    }

    /**
     * This permission check takes no customer ID, unlike the recording-rules and settings checks.
     * If the player has no current selected time, nothing is shown and no message appears.
     */
    override fun onShowThumbnailSearchScreen() {
        val thumbnailSearchPermissionChecker = ThumbnailSearchPermissionChecker()
        if (!hasSufficientPermissions(thumbnailSearchPermissionChecker)) {
            view?.showThumbnailSearchNoPermissionMessage()
            return
        }

        val currentSelectedDate = playerManager.getCurrentSelectedTime()
        currentSelectedDate?.let {
            view?.showThumbnailSearchScreen(it)
        }
    }

    /**
     * The permission is checked for this modal's customer ID. The view shows either the rules
     * screen or a message explaining why it can't.
     */
    override fun onShowRecordingRulesScreen() {
        if (!hasSufficientPermissionsForCustomerId(ViewVideoRulesPermissionChecker(), extraProperties.customerId)) {
            view?.showRecordingRulesNoPermissionMessage()
            return
        }
        view?.showRecordingRulesScreen()

    }

    /**
     * Same pattern as the rules screen, using the video-settings read permission checker.
     */
    override fun onShowSettingsScreen() {
        if (!hasSufficientPermissionsForCustomerId(ViewChangeVideoSettingsReadPermissionsChecker(), extraProperties.customerId)) {
            view?.showSettingsNoPermissionMessage()
            return
        }
        view?.showSettingsScreen()
    }

    override fun showProgressOnView() {
        view?.showVideoLoading()
    }

    /**
     * Calls the same view method as hideStreamManagerLoadingView, so either path hides the loading
     * indicator.
     */
    override fun hideProgressOnView() {
        view?.hideVideoLoading()
    }

    // End Video Player Ops.

    // IContinuousCameraManagerListener
    override fun onCameraListLoaded(cameraNameAndTypeList: List<SpinnerCamera>) {
        view?.onCameraListLoaded(cameraNameAndTypeList)
    }

    override fun onDisableCameraSpinner() {
        view?.onDisableCameraSpinner()
    }

    override fun updateSpinnerSelection(spinnerCamera: SpinnerCamera) {
        view?.updateSpinnerSelection(spinnerCamera)
    }

    /**
     * A failed camera request shows the same toast as a failed stream-properties request.
     */
    override fun onCameraRequestError() {
        view?.streamCannotBePlayedToast()
    }

    /**
     * The player learns of the camera, and the view gets its name and aspect ratio, before any
     * check. A reached cell-data limit takes precedence: the player shows the limit message and
     * the permission check is skipped. Otherwise properties load only if the camera passes
     * hasStreamingPermissions with both the SVR and SD flags. If it fails, the player shows the
     * no-permission state.
     */
    override fun onSelectedCameraFound(camera: ContinuousCamera) {
        playerManager.onSelectedCameraFound(camera)

        view?.setAccessibilityText(camera.name)
        view?.onUpdateAspectRatio(camera.aspectRatio)

        val hasCameraReachedCellDataLimit = camera.hasReachedCellDataLimit(cameraList)
        if (hasCameraReachedCellDataLimit.hasReachedLimit) {
            // Falls back to an empty message when no cell connector information is attached to the
            // result.
            val errorMessage: String = hasCameraReachedCellDataLimit.cellConnectorInformation?.cellDataLimitReachedErrorMessage ?: ""
            playerManager.onCellDataLimitHasBeenReached(errorMessage)
            return
        }

        val hasStreamingPermissions = camera.hasStreamingPermissions(
            permissionsManager.hasSvrStreamPermissions(extraProperties.customerId),
            permissionsManager.hasSdStreamPermissions(extraProperties.customerId)
        )

        if (hasStreamingPermissions) {
            // Loading is asynchronous. Success or failure returns through the
            // IStreamPropertiesListener methods below.
            streamPropertiesManager.loadRequiredProperties(camera)
        } else {
            playerManager.onStreamHasNoPermissions()
        }
    }

    override fun onRecordingIntervalsLoaded(recordingEvents: List<ContinuousRecordingEvent>) {
        playerManager.onRecordingIntervalsLoaded(recordingEvents)
    }

    // End IContinuousCameraManagerListener

    // IStreamPropertiesListener
    override fun onStreamPropertiesRequestError() {
        view?.streamCannotBePlayedToast()
    }

    /**
     * The settings manager is updated before the player manager, for both stream and playback
     * properties.
     */
    override fun onStreamPropertiesLoaded(streamProperties: IStreamProperties) {
        settingsManager.onStreamPropertiesLoaded(streamProperties)
        playerManager.onStreamPropertiesLoaded(streamProperties)
    }

    override fun onPlaybackPropertiesLoaded(cameraPlaybackProperties: CameraPlaybackProperties) {
        settingsManager.onPlaybackPropertiesLoaded(cameraPlaybackProperties)
        playerManager.onPlaybackPropertiesLoaded(cameraPlaybackProperties)
    }

    override fun hideStreamManagerLoadingView() {
        view?.hideVideoLoading()
    }

    override fun onSynchronousSurfaceViewCreated(synchronousSurfaceView: SynchronousSurfaceView) {
        view?.onSynchronousSurfaceViewCreated(synchronousSurfaceView)
    }

    /**
     * The surface view may be null here, and that null is passed on to the view unchanged.
     */
    override fun onSynchronousSurfaceViewDestroyed(synchronousSurfaceView: SynchronousSurfaceView?) {
        view?.onSynchronousSurfaceViewDestroyed(synchronousSurfaceView)
    }
    // End IStreamPropertiesListener

    // IPlaybackListener
    override fun onShowPreview() {
        view?.onShowPreview()
    }

    override fun onHidePreview() {
        view?.onHidePreview()
    }

    override fun onShowLoadingView() {
        view?.onShowLoadingView()
    }

    override fun onHideLoadingView() {
        view?.onHideLoadingView()
    }

    override fun onShowAndEnableControls() {
        view?.onShowAndEnableControls()
    }

    override fun onHideControls() {
        view?.onHideControls()
    }

    override fun onHideSeekButtons() {
        view?.onHideSeekButtons()
    }

    override fun onHideTimeStamp() {
        view?.onHideTimeStamp()
    }

    /**
     * Animation start and stop go to the debouncer, not the view. This feeds canAnimate, which
     * gates onSingleVideoTap.
     */
    override fun onStopAnimation() {
        videoControlsVisibilityDebouncer.onStopAnimation()
    }

    override fun onStartAnimation() {
        videoControlsVisibilityDebouncer.onStartAnimation()
    }

    override fun onSetPlayIcon() {
        view?.onSetPlayIcon()
    }

    override fun onSetPauseIcon() {
        view?.onSetPauseIcon()
    }

    override fun onShowNoVideoRecordings() {
        view?.onShowNoVideoRecordings()
    }

    /**
     * The formatted date-time and camera name arrive from the player manager already as strings
     * and are shown as-is.
     */
    override fun onInitAndShowGoToLiveVideo(goToLiveDateTime: String, cameraName: String) {
        view?.onInitAndShowGoToLiveVideo(goToLiveDateTime, cameraName)
    }

    override fun onInitAndShowNoRecordings(noRecordingsDateTime: String, cameraName: String) {
        view?.onInitAndShowNoRecordings(noRecordingsDateTime, cameraName)
    }

    override fun onUpdateNoVideoRecordings(dateTime: String) {
        view?.onUpdateNoVideoRecordings(dateTime)
    }

    override fun onUpdateVideoPlaybackTime(videoPlaybackTime: String) {
        view?.onUpdateVideoPlaybackTime(videoPlaybackTime)
    }

    override fun onTalkbackShouldReadVideoPlaybackTime(videoPlaybackTime: String) {
        view?.onTalkbackShouldReadVideoPlaybackTime(videoPlaybackTime)
    }

    override fun onHideVideoNoRecordings() {
        view?.onHideVideoNoRecordings()
    }

    override fun onHideGoToLiveVideo() {
        view?.onHideGoToLiveVideo()
    }

    /**
     * The troubleshoot type is an Int passed unchanged between the player manager and the view.
     */
    override fun onInitAndShowTroubleshoot(type: Int) {
        view?.onInitAndShowTroubleshoot(type)
    }

    override fun onTroubleshootClicked(type: Int) {
        view?.onTroubleshootClicked(type)
    }

    override fun onNextButtonClicked() {
        playerManager.onNextButtonClicked()
    }

    override fun onPreviousButtonClicked() {
        playerManager.onPreviousButtonClicked()
    }
    override fun onGoToLivePreviousButtonClicked() {
        playerManager.onGoToLivePreviousButtonClicked()
    }
    override fun onReplayButtonClicked() {
        playerManager.onReplayButtonClicked()
    }

    /**
     * Unlike the other navigation buttons, go-to-live is handled by the view rather than the
     * player manager.
     */
    override fun onGoToLiveButtonClicked(cameraName: String) {
        view?.onGoToLiveButtonClicked(cameraName)
    }

    override fun onHideTroubleshoot() {
        view?.onHideTroubleshoot()
    }

    override fun onShowReplay() {
        view?.onShowReplay()
    }

    override fun onHideReplay() {
        view?.onHideReplay()
    }

    override fun onShowNextButton() {
        view?.onShowNextButton()
    }

    override fun onHideNextButton() {
        view?.onHideNextButton()
    }

    override fun onShowPreviousButton() {
        view?.onShowPreviousButton()
    }

    override fun onHidePreviousButton() {
        view?.onHidePreviousButton()
    }

    override fun updateForwardButton(drawableRes: Int) {
        view?.updateForwardButton(drawableRes)
    }

    override fun updateRewindButton(drawableRes: Int) {
        view?.updateRewindButton(drawableRes)
    }

    override fun resetSkipButtons() {
        view?.resetSkipButtons()
    }

    override fun onShowCameraSpinner() {
        view?.onShowCameraSpinner()
    }

    override fun enableAndShowCloseBtn() {
        view?.enableAndShowCloseBtn()
    }

    override fun onShowSettingsSpinner() {
        view?.onShowSettingsSpinner()
    }

    /**
     * Both normal playback progress and progress through a recording gap advance the settings
     * manager's current date.
     */
    override fun onStreamProgress(date: Date) {
        settingsManager.onCurrentSelectedDateUpdated(date)
    }

    override fun onStreamGapProgress(date: Date) {
        settingsManager.onCurrentSelectedDateUpdated(date)
    }

    override fun onHideAndClearCustomOsdLayout() {
        view?.onHideAndClearCustomOsdLayout()
    }

    override fun onInitAndShowCustomOsdLayout(customOsdCameraName: String) {
        view?.onInitAndShowCustomOsdLayout(customOsdCameraName)
    }

    /**
     * The OSD time is formatted from epoch milliseconds with Locale.US and a date pattern taken
     * from the application context. The month and day names therefore stay in English whatever the
     * device language.
     */
    override fun setCustomOsdCameraDateTime(customOsdDateTime: Date) {
        view?.setCustomOsdCameraDateTime(OpenEyeStreamViewHelpers.getOnScreenDateTime(
            customOsdDateTime.time,
            Locale.US,
            VideoModalDateUtils.provideVideoPlayerOsdDatePattern(mAlarmApplication.context)
        ))
    }

    override fun disableAllGestures() {
        view?.disableAllGestures()
    }

    override fun enableAllGestures() {
        view?.enableAllGestures()
    }

    /**
     * Shares onDateSelected's path, so both the view and the player manager receive the new date.
     */
    override fun onNewDateSelected(date: Long) {
        onDateSelected(date)
    }

    override fun onShowNoPermissionLayout(errorContent: Int) {
        view?.onShowNoPermissionsVideoLayout(errorContent)
    }

    /**
     * The cell-limit error text is shown as given. It may be empty when onSelectedCameraFound
     * found no connector message.
     */
    override fun onShowNoCellDataLayout(errorMessage: String) {
        view?.onShowCellLimitHasBeenReachedVideoLayout(errorMessage)
    }

    override fun onHideNoPermissionLayout() {
        view?.onHideNoPermissionsVideoLayout()
    }

    override fun onHideCellDataLimitLayout() {
        view?.onHideNoCellDataVideoLayout()
    }
    // End IPlaybackListener

    // ISettingsManagerListener
    override fun onDateButtonClicked() {
        settingsManager.onDateButtonClicked()
    }

    override fun onDateAndTimeSelected(bundle: Bundle?) {
        settingsManager.onDateAndTimeSelected(bundle)
    }

    /**
     * selectedSpeed may be null, and it is passed to the view as-is.
     */
    override fun onInitPlaybackSpeedSelectionSpinner(playbackSpeeds: List<SupportedPlaybackSpeed>, selectedSpeed: SupportedPlaybackSpeed?) {
        view?.onInitPlaybackSpeedSelectionSpinner(playbackSpeeds, selectedSpeed)
    }

    /**
     * The player changes speed only when the settings manager returns true. A false return, for
     * example an unaccepted selection, leaves playback unchanged.
     */
    override fun onPlaybackSpeedSelected(playbackSpeed: SupportedPlaybackSpeed) {
        if (settingsManager.onPlaybackSpeedSelected(playbackSpeed)) {
            playerManager.onPlaybackSpeedChanged(playbackSpeed)
        }
    }

    override fun onRewindVideo() {
        playerManager.onRewindVideo()
    }

    override fun onForwardVideo() {
        playerManager.onForwardVideo()
    }

    override fun onShowDatePickerDialog(firstEverRecording: Date, currentDate: Date, selectedDate: Date) {
        view?.onShowDatePickerDialog(firstEverRecording, currentDate, selectedDate)
    }

    /**
     * Dates are judged and formatted in the unit's time zone, not the device's. If the instant
     * falls on today there, the view shows its "today" text. Otherwise it shows "MMM d" with
     * Locale.US: an abbreviated English month followed by an unpadded day number.
     */
    override fun onDateTextChanged(date: Long) {
        if (AlarmDateUtils.isToday(date, TimeZone.getTimeZone(extraProperties.unitTimeZoneId))) {
            view?.onDateTodayTextChanged()
            return
        }
        val dateFormat = SimpleDateFormat("MMM d", Locale.US)
        dateFormat.timeZone = TimeZone.getTimeZone(extraProperties.unitTimeZoneId)
        view?.onDateTextChanged(dateFormat.format(Date(date)))
    }

    /**
     * The view is updated before the player manager. onNewDateSelected also goes through here, but
     * onThumbnailSearchResult does not.
     */
    override fun onDateSelected(date: Long) {
        view?.onDateSelected(date)
        playerManager.onDateSelected(date)
    }

    // End ISettingsManagerListener


    // Audio
    override fun onMuteButtonClick() {
        playerManager.onMuteButtonClick()
    }

    override fun onUnMuteButtonClick() {
        playerManager.onUnMuteButtonClick()
    }

    override fun onDownstreamAudioButtonStateChanged(newState: DownstreamAudioButtonState) {
        view?.onDownstreamAudioButtonStateChanged(newState)
    }

    /**
     * Stores the helper through the base presenter's createMailboxDelegate under a fixed key. The
     * streamHandoffHelper field that feeds the player manager is not changed by this.
     */
    override fun cacheStreamHandoffHelper(streamHandoffHelperSystem: StreamHandoffHelper?) {
        createMailboxDelegate("VIDEO_MODAL_STREAM_HANDOFF", streamHandoffHelperSystem)
    }

    /**
     * Both no-connection callbacks pass the failed request to the same view method.
     */
    override fun <T : BaseRequest<*>?> onStreamPropertiesManagerNoConnection(request: T) {
        view?.onNoInternetConnection(request)
    }

    override fun <T : BaseRequest<*>?> onCameraManagerNoConnection(request: T) {
        view?.onNoInternetConnection(request)
    }

    /**
     * A refresh reloads properties directly with true as the second argument. It skips the
     * cell-data and permission checks that onSelectedCameraFound performs.
     */
    override fun onCameraPropertiesRefreshing(camera: ContinuousCamera) {
        streamPropertiesManager.loadRequiredProperties(camera, true)
    }

    /**
     * A thumbnail search result goes straight to the player manager. It bypasses onDateSelected,
     * so view.onDateSelected is not called for it.
     */
    override fun onThumbnailSearchResult(selectedDateInMillis: Long) {
        playerManager.onDateSelected(selectedDateInMillis)
    }

    // region Stubbed Listener Overrides

    override fun onScrubberArtificialGapsUpdate(artificialGaps: List<ContinuousRecordingEvent>) {}
    /**
     * This and the surrounding listener methods do nothing here. The class is open and these
     * overrides are not final, so a subclass can give them behavior.
     */
    override fun onCameraPlaybackPropertiesUpdated(cameraPlaybackProperties: CameraPlaybackProperties) {}
    override fun disableScrubberVibration() {}
    override fun enableScrubberVibration() {}
    override fun onShowScrubberSeekingDate(scrubberDateTime: String) {}
    override fun onHideScrubberSeekingDate() {}
    override fun onShowOpenCloseActivityHistory() {}
    override fun onHideOpenCloseActivityHistory() {}
    // endregion
}
