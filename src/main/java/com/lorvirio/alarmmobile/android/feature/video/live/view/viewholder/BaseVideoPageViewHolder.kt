/*
 * Connects one page of a live video list to a group presenter. The holder builds its own
 * LiveVideoGroupPresenterImpl when it is constructed. It forwards the player's surface, gesture
 * and button events to that presenter, and it passes the presenter's display requests back to the
 * video player group view. Subclasses supply the actual player and controls through the abstract
 * hooks at the end; each player call goes through a nullable accessor, so a missing player turns
 * the call into a no-op. initViews must run before use, and the page's TalkBack description
 * follows camera status using the page position recorded by the announce methods.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view.viewholder

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.View
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityEvent

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.businessobject.TwoWayAudioType
import com.lorvirio.alarmmobile.android.feature.video.live.buzzdoor.model.SystemActionsState
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.MultipleLiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.light.CameraLightUiState
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoGroupPresenter
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoGroupPresenterConstructorParams
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoGroupPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.siren.SirenUiState
import com.lorvirio.alarmmobile.android.feature.video.live.view.CameraStatus
import com.lorvirio.alarmmobile.android.feature.video.live.view.CompositeVideoPlayerConfig
import com.lorvirio.alarmmobile.android.feature.video.live.view.CompositeVideoPlayerView
import com.lorvirio.alarmmobile.android.feature.video.live.view.CompositeVideoPlayerViewImpl
import com.lorvirio.alarmmobile.android.feature.video.live.view.OpenEyeStreamPttButtonState
import com.lorvirio.alarmmobile.android.feature.video.live.view.VideoPlayerGroupView
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate
import com.lorvirio.alarmmobile.android.view.TwoWayAudioView
import com.lorvirio.alarmmobile.commonui.util.removeTalkBackActionDescription
import com.lorvirio.alarmmobile.commonui.util.setTalkBackActionDescription
import com.lorvirio.alarmmobile.util.images.ImageUrl
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

import java.util.concurrent.BlockingQueue

import org.webrtc.EglBase
import org.webrtc.VideoSink

/**
 * Acts at once as the player's event listener, the presenter's LiveVideoView, the single-camera
 * controls listener and the two-way audio listener, so most members are thin hand-offs in one of
 * those two directions.
 */
abstract class BaseVideoPageViewHolder(
        private val videoPageViewHolderParams: VideoPageViewHolderParams
) :
    RecyclerView.ViewHolder(videoPageViewHolderParams.itemView),
    CompositeVideoPlayerView.LivePlayerViewEventListener,
    LiveVideoView,
    SingleCameraControlsView.SingleCameraControlsViewListener,
    TwoWayAudioView.TwoWayAudioViewEventListener {

    /** For MVTU/MVF talkback, we need to track the number of cameras and/or the index of our currently displayed view.
     * This allows reporting these values back to talkback along with our camera info */
    private var currentPageCount: Int = 0
    /**
     * Stays 0 until a page announcement arrives; updateSingleCameraContentDescriptionWithNewStatus
     * uses that 0 to choose name-and-status wording instead of page-position wording.
     */
    private var totalCameraCount: Int = 0

    /**
     * Built while the holder is constructed, so each holder owns one presenter and one new
     * UiThreadHandler; the presenter is shared only through multipleLiveVideoPresenter, which
     * comes from the params.
     */
    private val videoGroupPresenter: LiveVideoGroupPresenter =
            createLiveVideoPresenter(
                    LiveVideoGroupPresenterConstructorParams(
                            multipleLiveVideoPresenter = videoPageViewHolderParams.multipleLiveVideoPresenter,
                            application = videoPageViewHolderParams.application,
                            shouldPlaySoundByDefault = videoPageViewHolderParams.shouldPlaySoundByDefault,
                            handler = UiThreadHandler(),
                            viewHolderTypeEnum = videoPageViewHolderParams.viewHolderTypeEnum,
                            provider = videoPageViewHolderParams.provider
                    )
            )

    /**
     * The presenter used throughout this class resolves to this getter, so every forwarded call
     * reaches videoGroupPresenter.
     */
    override fun getPresenter(): LiveVideoGroupPresenter {
        return videoGroupPresenter
    }

    fun isZooming(): Boolean {
        return presenter.isZooming()
    }

    /**
     * This is safe to call from the property initializer above because videoPageViewHolderParams
     * is a primary-constructor property and is therefore set before class-body initializers run;
     * the combo-player flag is read from it directly, not from the params object.
     */
    private fun createLiveVideoPresenter(liveVideoGroupPresenterConstructorParams: LiveVideoGroupPresenterConstructorParams): LiveVideoGroupPresenterImpl {
        return liveVideoGroupPresenterConstructorParams.run {
            LiveVideoGroupPresenterImpl(
                    multipleLiveVideoPresenter,
                    application,
                    shouldPlaySoundByDefault,
                    handler,
                    viewHolderTypeEnum,
                    provider,
                    videoPageViewHolderParams.isMVTUComboPlayer
            )
        }
    }

    /**
     * If videoPlayer() is still null at this point, the listener is never registered and none of
     * the surface or gesture callbacks below will fire for this holder.
     */
    private fun initVideoPlayer(isComboPlayer: Boolean) {
        videoPlayer()?.apply {
            setLivePlayerViewEventListener(this@BaseVideoPageViewHolder)
            // A combo player is drawn over other content, so its video background is transparent;
            // every other player gets a black background.
            setVideoBackgroundColor(if (isComboPlayer) R.color.transparent else R.color.black)
        }
    }

    /**
     * One-shot hook: the listener removes itself on the first global layout, so onViewAttached
     * reaches the presenter once per registration, after the item has been laid out.
     */
    private fun initViewAttachedListener() {
        val viewTreeObserver = itemView.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                videoGroupPresenter.onViewAttached()
                // The observer is fetched again from itemView rather than reusing the captured
                // one, because a ViewTreeObserver obtained earlier can stop being alive and would
                // throw on removal.
                itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * The order matters: the holder is attached to the presenter before the player listener and
     * the layout hook are installed, so presenter calls caused by those callbacks find a view.
     * Each call to this method adds another layout listener.
     */
    fun initViews() {
        videoGroupPresenter.attachView(this)
        initVideoPlayer(videoPageViewHolderParams.isMVTUComboPlayer)
        initRestartAllButton()
        initEnhancedModeView()
        initSpeakerButton()
        initViewAttachedListener()
    }

    override fun showCellDataLimitHasBeenReached(camera: CameraMemberModel, errorMessage: String) {
        videoPlayer()?.showCellDataLimitHasBeenReached(camera, errorMessage)
    }

    /**
     * Logs the analytics event first, then asks the presenter to play using the holder's current
     * layout position and the combo flag.
     */
    override fun onRestartButtonClicked(camera: CameraMemberModel) {
        ADCAnalyticsUtils.feature("Video", "Dashboard", "View Live Video")
        presenter.playVideoButtonClicked(camera, layoutPosition, videoPageViewHolderParams.isMVTUComboPlayer)
    }

    override fun onMjpegSurfaceCreated(camera: CameraMemberModel) {
        presenter.mjpegSurfaceCreated(camera)
    }

    override fun onMjpegSurfaceDestroyed(camera: CameraMemberModel) {
        presenter.mjpegSurfaceDestroyed(camera)
    }

    override fun getVideoFrameStream(camera: CameraMemberModel): BlockingQueue<Bitmap> {
        return presenter.getVideoFrameStream(camera)
    }

    override fun onRtspSurfaceCreated(camera: CameraMemberModel) {
        presenter.rtspSurfaceCreated(camera)
    }

    override fun onRtspSurfaceDestroyed(camera: CameraMemberModel) {
        presenter.rtspSurfaceDestroyed(camera)
    }

    override fun onSynchronousSurfaceCreated(camera: CameraMemberModel) {
        presenter.doorbellSynchronousSurfaceCreated(camera)
    }

    override fun onSynchronousSurfaceDestroyed(camera: CameraMemberModel) {
        presenter.doorbellSynchronousSurfaceDestroyed(camera)
    }

    override fun onWebRTCSurfaceDestroyed(camera: CameraMemberModel) {
        presenter.onWebRTCSurfaceDestroyed(camera)
    }

    override fun onWebRTCSurfaceCreated(camera: CameraMemberModel) {
        presenter.onWebRTCSurfaceCreated(camera)
    }

    override fun onWebRTCSurfaceFirstFrameRendered(camera: CameraMemberModel) {
        presenter.onWebRTCSurfaceFirstFrameRendered(camera)
    }

    override fun onFirstMjpegFrameConsumed(camera: CameraMemberModel) {
        presenter.onFirstMjpegFrameConsumed(camera)
    }

    override fun onOespSurfaceCreated(camera: CameraMemberModel) {
        presenter.oespSurfaceCreated(camera)
    }

    override fun onOespSurfaceDestroyed(camera: CameraMemberModel) {
        presenter.oespSurfaceDestroyed(camera)
    }

    override fun onTroubleshootClicked(camera: CameraMemberModel) {
        presenter.onTroubleshootClicked(camera)
    }

    override fun onRetryClicked(camera: CameraMemberModel) {
        presenter.retryClicked(camera, layoutPosition, videoPageViewHolderParams.isMVTUComboPlayer)
    }

    /**
     * Touch is handled only when the presenter accepts it and the subclass reports its camera
     * controls as visible; either check returning false makes the event irrelevant.
     */
    override fun isLivePlayerTouchEventRelevant(camera: CameraMemberModel): Boolean {
        return presenter.isLivePlayerTouchEventRelevant(camera) && areCameraControlsVisible()
    }

    override fun onLongPressed(camera: CameraMemberModel, x: Int, y: Int) {
        presenter.onLongPressed(camera, x, y)
    }

    override fun onLivePlayerSingleTap(camera: CameraMemberModel) {
        presenter.onLivePlayerSingleTap(camera)
    }

    /**
     * Only a zoomed or unzoomed flag reaches the presenter. For example, a scale of 1.5 sends true
     * and exactly 1.0 sends false, so the scale value itself is dropped.
     */
    override fun onScaleChanged(camera: CameraMemberModel, scale: Float) {
        presenter.onScaleChanged(camera, scale != 1f)
    }

    override fun onSynchronizedScaleOrPositionChanged(
        camera: CameraMemberModel,
        scale: Float,
        xPercentage: Float,
        yPercentage: Float
    ) {
        // The holder passes itself along with the camera, scale and position percentages, so the
        // presenter receives the view the change came from.
        presenter.onSynchronizedScaleOrPositionChanged(this, camera, scale, xPercentage, yPercentage)
    }

    override fun enhancedModeSurfaceCreated(camera: CameraMemberModel) {
        presenter.enhancedModeSurfaceCreated(this, camera)
    }

    override fun onEnhanceAnimationEnd(cameraIgnored: CameraMemberModel) {
        // Turns the enhance toggle back on once the player finishes its animation; the camera
        // argument is not used.
        enableEnhanceToggle(true)
    }

    override fun onSingleTap(camera: CameraMemberModel) {
        presenter.onSingleTap(this, camera)
    }

    override fun isInFullscreenMode(): Boolean {
        // Fullscreen state comes from the shared multipleLiveVideoPresenter, not this holder's
        // presenter, so all pages report the same answer.
        return videoPageViewHolderParams.multipleLiveVideoPresenter.isFullscreen()
    }


    /**
     * Works only when the player for this camera is a CompositeVideoPlayerViewImpl; any other
     * type, or no player, leaves the listener unset.
     */
    override fun setReorderLongPressListener(camera: CameraMemberModel?) {
        (videoPlayer()?.getSingleVideoPlayer(camera) as? CompositeVideoPlayerViewImpl)
                ?.enableReorderLongPressListener()
    }

    override fun detachSurfaceView() {
        presenter.detachSurfaceView(this)
    }

    /**
     * The button is always updated with animateIn left null, but the player's enhanced overlay is
     * only shown here; passing false never hides it.
     */
    private fun showEnhancedModeView(camera: CameraMemberModel, shouldShow: Boolean, textColor: Int) {
        updateEnhanceButton(shouldShow, textColor, null)

        if (shouldShow) {
            videoPlayer()?.showEnhancedModeView(camera, textColor)
        }
    }

    /**
     * The toggle state comes from the player and is false when there is no player. For example,
     * with isEnhanced true and the player wanting the animation, the progress bar is hidden,
     * gestures get true, the button becomes visible and touchable, and the enhanced overlay is
     * shown. If either value is false, the overlay step is skipped.
     */
    override fun updateEnhancedModeView(camera: CameraMemberModel, isEnhanced: Boolean, textColor: Int) {
        val enhanceToggleState = videoPlayer()?.shouldPerformEnhanceAnimation(camera) ?: false

        showEnhanceProgressBar(camera, false, enhanceToggleState)
        showEnhanceButton(camera, isEnhanced, isEnhanced, textColor)
        if (isEnhanced && enhanceToggleState) {
            showEnhancedModeView(camera, true, textColor)
        }
    }

    override fun updateUnenhancedModeView(camera: CameraMemberModel, shouldShowEnhancedButton: Boolean) {
        // The progress bar is always hidden with gestures passed false; the button and overlay are
        // reset to hidden black-text state only when the caller asks.
        showEnhanceProgressBar(camera, false, false)
        if (shouldShowEnhancedButton) {
            showEnhanceButton(camera, false, false, Color.BLACK)
            showEnhancedModeView(camera, false, Color.BLACK)
        }
    }

    /**
     * The bottom overlay is forced visible before the button update, even when visible is false;
     * the camera argument is not used.
     */
    override fun showEnhanceButton(camera: CameraMemberModel?, enableButtonTouch: Boolean, visible: Boolean, textColor: Int) {
        showHideBottomOverlay(true)
        updateEnhanceButton(visible, textColor, enableButtonTouch)
    }

    /**
     * The subclass's progress bar update and the player's gesture blocking receive the same
     * enableUiControls value.
     */
    override fun showEnhanceProgressBar(camera: CameraMemberModel, visible: Boolean, enableUiControls: Boolean) {
        showEnhanceProgressBar(visible, enableUiControls)
        videoPlayer()?.blockGesturesOnVideoPlayer(camera, enableUiControls)
    }

    override fun updateCameraSirenState(camera: CameraMemberModel, state: SirenUiState) {
        // Enabled and Disabled sirens leave the player overlay as it is. Any other state turns the
        // overlay on only when it is Active, and shows the icon only when that Active state asks
        // for it.
        if (state is SirenUiState.Enabled || state is SirenUiState.Disabled) {
            // No overlay change for enabled or disabled sirens
        } else {
            val isEnabled = state is SirenUiState.Active
            val showIcon = (state as? SirenUiState.Active)?.showIcon ?: false
            videoPlayer()?.showHideSirenOverlay(camera, isEnabled, showIcon)
        }
        // The subclass UI update runs for every state, including those that skipped the overlay.
        updateCameraSirenStateUi(camera, state)
    }

    override fun showLiveViewPlayer(camera: CameraMemberModel, show: Boolean) {
        videoPlayer()?.showLiveVideoPlayer(camera, show)
    }

    override fun showUnableToConnect(camera: CameraMemberModel) {
        videoPlayer()?.showUnableToConnect(camera)
    }

    override fun showNotEnabled(camera: CameraMemberModel) {
        videoPlayer()?.showNotEnabled(camera)
    }

    override fun showIncompatibleDeviceResolution(camera: CameraMemberModel) {
        videoPlayer()?.showIncompatibleDeviceResolution(camera)
    }

    open fun setShouldAutoStart(camera: CameraMemberModel?, shouldAutoStart: Boolean) {
        // Sends the flag and its negation, so true becomes (true, false) and false becomes (false,
        // true).
        presenter.updateRestartLayoutState(camera, shouldAutoStart, !shouldAutoStart)
    }

    override fun setRestartLayoutState(camera: CameraMemberModel, state: RestartLayoutState) {
        videoPlayer()?.updateRestartLayoutState(camera, state)

        // The TalkBack "play video" action description is offered only while the video is Stopped
        // or NotStarted; any other state removes it.
        if (state == RestartLayoutState.Stopped || state == RestartLayoutState.NotStarted) {
            itemView.setTalkBackActionDescription(itemView.context.getString(
                R.string.accessibility_play_video))
        } else {
            itemView.removeTalkBackActionDescription()
        }
    }

    override fun createVideoView(camera: CameraMemberModel, streamProtocol: StreamProtocolEnum, initRenderer: Boolean) {
        val isWebRTCStream = streamProtocol != StreamProtocolEnum.WEBRTC

        videoPlayer()?.createVideoView(camera, streamProtocol, isWebRTCStream, initRenderer)
    }

    override fun setScaleType(camera: CameraMemberModel, scaleType: AspectRatioViewDelegate.ScaleType) {
        videoPlayer()?.setScaleType(camera, scaleType)
    }

    /**
     * The update is posted to the player's view queue so it runs after the current pass.
     * videoPlayer() is called again inside the post, and nothing happens if the player is not a
     * View or is gone by then.
     */
    override fun updateAspectRatio(camera: CameraMemberModel, aspectRatio: Float) {
        (videoPlayer() as? View?)?.post {
            videoPlayer()?.updateAspectRatio(camera, aspectRatio)
        }
    }

    override fun getRtspSurface(camera: CameraMemberModel): Surface? {
        return videoPlayer()?.getRtspSurface(camera)
    }

    override fun getWebRTCVideoSink(camera: CameraMemberModel): VideoSink? {
        return videoPlayer()?.getWebRTCVideoSink(camera)
    }

    override fun getWebRTCSurfaceRenderer(camera: CameraMemberModel): EglBase? {
        return videoPlayer()?.getWebRTCSurfaceRenderer(camera)
    }

    override fun showSpeakerEnabled(isCameraSoundEnabled: Boolean) {
        showSpeakerEnabledUi(isCameraSoundEnabled)
    }

    override fun stopVideoPage(camera: CameraMemberModel) {
        showTwoWayAudioUi(false)
    }

    override fun showSpeakerView(show: Boolean, twoWayAudioSupported: Boolean) {
        showSpeakerViewUi(show, twoWayAudioSupported)
    }

    override fun showSlowConnectionMessage(camera: CameraMemberModel, shouldShow: Boolean) {
        videoPlayer()?.showSlowConnectionMessage(camera, shouldShow)
    }

    override fun showNoStreamingPermissionsText(camera: CameraMemberModel) {
        videoPlayer()?.showNotSupported(camera, R.string.streaming_insufficient_permissions, videoPageViewHolderParams.isComingFromHomeADT)
    }

    /**
     * Loads the image only when there is a player and it has a preview view for this camera; the
     * darkened placeholder shows until the crossfaded, darkened image arrives.
     */
    override fun showCameraPreviewImage(camera: CameraMemberModel, url: ImageUrl, multipleLiveVideoView: MultipleLiveVideoView) {
        videoPlayer()?.apply {
            getPreviewImageView(camera)?.let {
                url.downloadDrawableWith(itemView.context)
                        .placeholder(R.drawable.video_card_default_camera_preview_darken)
                        .crossFade()
                        .darken()
                        .into(it)
            }
        }
    }

    override fun showCameraDefaultPreviewImage(camera: CameraMemberModel, cameraPreviewOptimization: CameraPreviewOptimization?) {
        videoPlayer()?.clearPreviewImage(camera, cameraPreviewOptimization)
    }

    override fun updateCameraNameOverlay(showHideCameraName: Boolean, cameraName: String?) {
        updateCameraName(showHideCameraName, cameraName)
    }

    override fun showCameraOverlayControls(buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>) {
        showHideCameraOverlayControls(buttons, true)
    }

    override fun hideCameraOverlayControls(buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>) {
        showHideCameraOverlayControls(buttons, false)
    }

    override fun createEnhancedModeSurface(camera: CameraMemberModel) {
        videoPlayer()?.createEnhancedModeSurface(camera)
    }

    /**
     * Falls back to a placeholder surface when no player or surface exists, so callers always
     * receive a non-null Surface.
     */
    override fun getEnhancedModeSurface(camera: CameraMemberModel): Surface {
        return videoPlayer()?.getEnhancedModeSurface(camera) ?: dummyEmptySurface()
    }

    /**
     * Creates a new SurfaceTexture with a 1x1 buffer on every call and wraps it in a Surface;
     * nothing here keeps or releases it.
     */
    private fun dummyEmptySurface(): Surface {
        return SurfaceTexture(0).run {
            setDefaultBufferSize(1, 1)
            Surface(this)
        }
    }

    override fun onBindViewHolder(camera: CameraGroupModel, cameraPreviewOptimization: CameraPreviewOptimization?) {
        presenter.onBindViewHolder(this, camera, cameraPreviewOptimization)
    }

    /**
     * The player config combines the grid flag, the combo flag and the subclass's play-button
     * layout. The callback receives each camera's status change and routes it to the grid cell's
     * description in grid mode, or to the page description otherwise.
     */
    override fun switchToGridView(isGridView: Boolean, cameraGroup: CameraGroupModel) {
        videoPlayer()?.switchToGridView(
            CompositeVideoPlayerConfig(
                isGridView,
                videoPageViewHolderParams.isMVTUComboPlayer,
                getPlayButtonLayoutProperties()
            ),
            cameraGroup
        ) { camera, cameraStatus ->
            if (isGridView) {
                updateIndividualGridCameraContentDescriptionWithNewStatus(camera, cameraStatus)
            } else {
                updateSingleCameraContentDescriptionWithNewStatus(camera, cameraStatus)
            }
        }
    }

    /** Updates the accessibility content description of the camera's grid cell with its latest status. */
    open fun updateIndividualGridCameraContentDescriptionWithNewStatus(camera: CameraMemberModel, cameraStatus: CameraStatus) {
        (videoPlayer()?.getSingleVideoPlayer(camera) as? CompositeVideoPlayerViewImpl)?.apply {
            // The grid cell's description is built from the camera name and a status-specific
            // resource; players that are not CompositeVideoPlayerViewImpl are skipped.
            contentDescription = context.getString(cameraStatus.getMvfGridViewCameraNameAndStatusAccessibilityResource(),
                camera.cameraDescription)
        }
    }

    /** Updates an already set accessibility content description of the page with the camera's latest status,
     * using the page position once a camera count is known. */
    open fun updateSingleCameraContentDescriptionWithNewStatus(camera: CameraMemberModel, cameraStatus: CameraStatus) {
        itemView.apply {
            // Nothing changes until some description has already been set, for example by a
            // talkback announce method, so a status change alone never creates one.
            if (contentDescription != null) {
                // Before any page announcement, the camera name is used. Afterwards only the page
                // position is formatted: a holder that announced index 1 of 5 passes 2 and 5, and
                // the camera name is left out.
                contentDescription = if (totalCameraCount == 0) {
                    context.getString(cameraStatus.getCameraNameAndStatusAccessibilityResource(), camera.cameraDescription)
                } else {
                    context.getString(
                            cameraStatus.getMvfSingleViewCameraNameAndStatusAccessibilityResource(),
                            currentPageCount,
                            totalCameraCount
                    )
                }
            }
        }
    }

    override fun onPause() {
        presenter.onPause()
    }

    override fun onViewDetachedFromWindow() {
        presenter.onViewDetachedFromWindow()
    }

    override fun hasAttemptedToStream(visibleViews: List<LiveVideoView>, shouldAttemptToStream: Boolean) {
        presenter.hasAttemptedToStream(this, visibleViews, shouldAttemptToStream)
    }

    override fun onVideoPageSwipe(isRightDirection: Boolean) {
        presenter.onVideoPageSwipe(isRightDirection)
    }

    override fun cancelHideControls() {
        presenter.cancelHideControls()
    }

    override fun restartStream() {
        presenter.restartStream()
    }

    override fun showStreamType(camera: CameraMemberModel, streamTypeText: String?, useSecondaryColor: Boolean) {
        videoPlayer()?.showStreamType(camera, streamTypeText, useSecondaryColor)
    }

    override fun updateSeasonalDataLoading(shouldShowLoading: Boolean) {
        updateSeasonalDataLoadingUi(shouldShowLoading)
    }

    override fun updateOnScreenDateTime(camera: CameraMemberModel, newTimeInMillis: Long) {
        videoPlayer()?.updateOnScreenDateTime(camera, newTimeInMillis)
    }

    override fun setOnScreenDateTimeVisibility(camera: CameraMemberModel, visibility: Int) {
        videoPlayer()?.setOnScreenDateTimeVisibility(camera, visibility)
    }

    override fun setOnScreenCameraName(camera: CameraMemberModel, cameraName: String) {
        videoPlayer()?.setOnScreenCameraName(camera, cameraName)
    }

    /** Announces the camera name and status through TalkBack. */
    override fun talkbackAnnounceCamera(camera: CameraMemberModel) {
        // An unknown camera or missing player falls back to NOT_DEFINED, so the announcement still
        // contains the camera name.
        val currentCameraStatus = videoPlayer()?.getCameraStatus(camera) ?: CameraStatus.NOT_DEFINED
        itemView.apply {
            contentDescription = context.getString(currentCameraStatus.getCameraNameAndStatusAccessibilityResource(), camera.cameraDescription)
            // Focusing the item and sending a view-focused event makes TalkBack read the new
            // description.
            requestFocus()
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /** Announces the page number, the total number of cameras and the selected camera's name and status through TalkBack. */
    override fun talkbackAnnouncePageNumberAndCamera(currentCameraIndex: Int, totalCameraCount: Int) {
        // The incoming index is zero-based and the page count is one-based: index 0 with 3 cameras
        // is stored as page 1 of 3. Both values are kept for later status updates.
        currentPageCount = currentCameraIndex + 1
        this.totalCameraCount = totalCameraCount

        // The camera named is the selected group's single member, not a camera passed in by the
        // caller.
        val currentCameraMember = presenter.getSelectedCameraGroup().singleMember
        val currentCameraStatus = videoPlayer()?.getCameraStatus(currentCameraMember) ?: CameraStatus.NOT_DEFINED
        itemView.apply {
            contentDescription = context.getString(
                    currentCameraStatus.getPageSwipeAndCameraStatusAccessibilityResource(),
                    currentPageCount,
                    this@BaseVideoPageViewHolder.totalCameraCount,
                    currentCameraMember.cameraDescription
            )
            requestFocus()
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /** Announces the page number, the total number of cameras and the names of all cameras on the page through TalkBack. */
    override fun talkbackAnnouncePageNumberAndAllCameras(currentCameraIndex: Int, totalCameraCount: Int, cameras: List<CameraMemberModel>) {
        currentPageCount = currentCameraIndex + 1
        this.totalCameraCount = totalCameraCount

        // Each camera's formatted name is followed by a comma, including the last one, so two
        // cameras produce two entries with two commas. An empty list produces an empty string.
        val cameraNameListBuilder = StringBuilder()
        for (cameraMember in cameras) {
            cameraNameListBuilder.apply {
                append(itemView.context.getString(R.string.accessibility_card_camera_name, cameraMember.cameraDescription))
                append(",")
            }
        }
        itemView.apply {
            contentDescription = context.getString(
                    R.string.accessibility_video_card_mvf_grid_swipe_camera_list,
                    currentPageCount,
                    this@BaseVideoPageViewHolder.totalCameraCount,
                    cameraNameListBuilder
            )
            requestFocus()
            // This announcement uses TYPE_ANNOUNCEMENT, whereas the single-camera announce methods
            // send a view-focused event.
            sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT)
        }
    }

    override fun onAppBackground() {
        videoGroupPresenter.onAppBackground()
    }

    override fun updateStateOfChargeButton(stateOfChargePercentage: Int, stateOfChargePercentAccessibilityStringId: Int) {
        updateStateOfChargeButtonUi(stateOfChargePercentage, stateOfChargePercentAccessibilityStringId)
    }

    /**
     * Only a request to show acts here, by showing the bottom overlay; a request to hide leaves
     * the overlay as it is.
     */
    override fun showTwoWayAudioUi(show: Boolean) {
        if (show) {
            showHideBottomOverlay(show)
        }
    }

    fun clearVideoSurface() {
        videoPlayer()?.clearVideoSurface()
    }

    /* TwoWayAudioViewEventListener */
    override fun onPushToTalkButtonPushed(open: Boolean) {}

    override fun onFullDuplexButtonClicked() {}

    override fun onSystemActionsButtonLongPressed() {}

    /**
     * Microphone permission and two-way audio support are answered by the presenter; the remaining
     * audio callbacks around this one do nothing in this class.
     */
    override fun hasMicrophonePermission(): Boolean {
        return presenter.hasMicrophonePermission()
    }

    override fun viewSupportsTwoWayAudio(): Boolean {
        return presenter.viewSupportsTwoWayAudio()
    }

    override fun requestMicrophonePermissionWithRationale() {}

    override fun getTwoWayAudioMicPermissionCode(): Int {
        return 0
    }

    override fun hasPermission(permission: String): Boolean {
        return false
    }

    /* Microphone */
    override fun showMicrophoneView(show: Boolean) {}

    override fun showMicrophoneEnabled(enabled: Boolean, twoWayAudioSupported: Boolean) {}

    /**
     * The siren click forwards the UI state as received; the presenter's answer returns through
     * updateCameraSirenState.
     */
    override fun onCameraSirenClicked(state: SirenUiState) {
        presenter.onCameraSirenClicked(state)
    }

    override fun updateCameraLightState(selectedCamera: CameraMemberModel, state: CameraLightUiState) {}

    override fun fullscreenButtonClicked() {
        presenter.fullscreenButtonClicked()
    }

    override fun recordNowButtonClicked() {
        presenter.recordNowButtonClicked()
    }

    override fun presetsButtonClicked() {
        presenter.presetsButtonClicked()
    }

    override fun recordedButtonClicked() {
        presenter.recordedButtonClicked()
    }

    override fun stateOfChargeButtonClicked() {
        presenter.stateOfChargeButtonClicked()
    }

    override fun seasonalButtonClicked() {
        presenter.seasonalButtonClicked()
    }

    override fun speakerButtonClicked() {
        presenter.speakerButtonClicked()
    }

    override fun cameraLightButtonClicked(state: CameraLightUiState) {
    }

    override fun gridViewToggleButtonClicked() {}

    /**
     * The clicked camera goes to the presenter, which decides what the page shows next.
     */
    override fun singleCameraClicked(cameraModel: CameraMemberModel) {
        presenter.singleCameraClicked(cameraModel)
    }

    override fun showExternalTalkButton(show: Boolean, currentCameraOpenEyeStreamState: TwoWayAudioType?) {}

    override fun showPlayAllButton(show: Boolean) {}

    override fun updateTwoWayAudioType(type: TwoWayAudioType) {}

    override fun onDeviceOverviewSettingsButtonClicked() {}
    override fun onCloseSystemButtonClicked() {}
    override fun onOpenSystemButtonClicked() {}
    override fun showSystemActions(state: SystemActionsState) {}
    override fun onSystemActionsPopupItemClicked(point: Int, position: Int) {}
    override fun hideSystemActions() {}
    override fun updateExternalOpenEyeStreamMicrophoneState(state: OpenEyeStreamPttButtonState?) {}
    override fun updateOpenEyeStreamMicrophoneState(openEyeStreamPttButtonState: OpenEyeStreamPttButtonState) {}
    override fun resetFullDuplexUIState() {}
    override fun didLongPressForMVTUCamerasReorder(camera: CameraMemberModel?) {}

    /**
     * Called by initViews; the default adds no restart-all control.
     */
    protected open fun initRestartAllButton() {}
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}

    abstract fun getPlayButtonLayoutProperties(): PlayButtonLayoutProperties
    /**
     * The base holder reports no grid cell size and a single camera; as overrides, both stay open
     * to subclasses.
     */
    override fun getGridCellSize(): Nothing? = null
    override fun getNumberOfCamerasInGrid(): Int = 1
    /**
     * Called last among the control setups in initViews; the default does nothing.
     */
    open fun initSpeakerButton() {}



    /**
     * Called from initViews after the player is set up, so subclasses can rely on videoPlayer()
     * having been queried once by then.
     */
    abstract fun initEnhancedModeView()
    abstract fun updateCameraSirenStateUi(camera: CameraMemberModel, state: SirenUiState)
    abstract fun showEnhanceProgressBar(visible: Boolean, enabled: Boolean)
    /**
     * animateIn is null when called from showEnhancedModeView and carries the touch flag when
     * called from showEnhanceButton.
     */
    abstract fun updateEnhanceButton(enhanced: Boolean, textColor: Int, animateIn: Boolean? = null)
    /**
     * Enables or disables the view's control for toggling enhanced mode.
     */
    abstract fun enableEnhanceToggle(enable: Boolean)
    abstract fun showSpeakerViewUi(show: Boolean, twoWayAudioSupported: Boolean)
    abstract fun showSpeakerEnabledUi(isCameraSoundEnabled: Boolean)
    /**
     * Every player operation in this class goes through this accessor with a safe call, so
     * returning null turns those operations into no-ops and makes getEnhancedModeSurface use its
     * placeholder.
     */
    abstract fun videoPlayer(): VideoPlayerGroupView?
    abstract fun updateCameraName(isVisible: Boolean, cameraName: String?)
    /**
     * Called with true by both showEnhanceButton and showTwoWayAudioUi; nothing in this class
     * calls it with false.
     */
    abstract fun showHideBottomOverlay(isVisible: Boolean)
    abstract fun showHideCameraOverlayControls(buttons: List<LiveVideoPresenterImpl.VideoOverlayButton>, buttonShouldBeShown: Boolean)
    abstract fun updateStateOfChargeButtonUi(stateOfChargePercentage: Int, stateOfChargePercentAccessibilityStringId: Int)
    abstract fun updateSeasonalDataLoadingUi(shouldShowLoading: Boolean)
    /**
     * Read on each touch relevance check, so the current visibility of the subclass's controls
     * gates player gestures.
     */
    abstract fun areCameraControlsVisible(): Boolean

    companion object
}
