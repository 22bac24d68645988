/*
 * Hosts one camera's live-video cell as a FrameLayout that stacks a 16:9 video container, a
 * preview image and play-button layers, and adds the overlay, siren and pan-tilt target views
 * lazily on first use. createVideoView picks a rendering surface from the stream protocol, tags it
 * "SURFACE_TAG" and wires gestures to it; the inner binder classes then forward that surface's
 * lifecycle callbacks to livePlayerEventListener, tagged with cameraMember. The active surface is
 * never stored in a field but looked up by tag on each access, so anything that replaces the
 * container's children or retags a view, such as clearVideoPlayerContainer or the enhanced-mode
 * swap, changes what every surface getter returns. cameraStatus is the shared state that moves
 * through loading, timed-out, playing and offline, and each change is reported to statusListener.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.TextureView
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isVisible

import com.lorvirio.alarmmobile.analytics.util.ADCAnalyticsUtils
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.CameraSirenOverlayBinding
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.common.listener.OnDoubleTapListener
import com.lorvirio.alarmmobile.android.feature.video.common.listener.OnLongPressedListener
import com.lorvirio.alarmmobile.android.feature.video.common.listener.OnPositionChangedListener
import com.lorvirio.alarmmobile.android.feature.video.common.listener.OnScaleChangedListener
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoDoubleTapListener
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoGestureListener
import com.lorvirio.alarmmobile.android.feature.video.common.listener.VideoScaleListener
import com.lorvirio.alarmmobile.android.feature.video.common.view.OpenEyeStreamViewHelpers
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.feature.video.common.view.VideoPlayerContainer16x9
import com.lorvirio.alarmmobile.android.feature.video.live.clearAnimation
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.RestartLayoutState
import com.lorvirio.alarmmobile.android.feature.video.live.model.TroubleshootLayoutConfig
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.permission.CanViewMobileVideoTabUpgradePermissionChecker
import com.lorvirio.alarmmobile.android.feature.video.live.updateOverlayState
import com.lorvirio.alarmmobile.android.feature.video.live.util.DetermineVideoLocation
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoAnalyticsFeature
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoPlayStreamAction
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoStreamTimeOutEvent
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoStreamTroubleshootCellLimitEvent
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoStreamTroubleshootEvent
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoStreamTroubleshootGoogleEvent
import com.lorvirio.alarmmobile.android.feature.video.live.util.VideoStreamTroubleshootResolutionEvent
import com.lorvirio.alarmmobile.android.feature.video.live.view.binding.LiveVideoOverlayWrapper
import com.lorvirio.alarmmobile.android.fragment.CameraPreviewOptimization
import com.lorvirio.alarmmobile.android.util.VideoUtils
import com.lorvirio.alarmmobile.android.videostreamer.OnCellWeightChangedListener
import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.DynamicFrameSizeHolder
import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.VideoPlayerView
import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.VideoPlayerSurfaceView
import com.lorvirio.alarmmobile.android.videostreamer.mjpeg.VideoPlayerTextureView
import com.lorvirio.alarmmobile.android.view.AspectRatioViewDelegate
import com.lorvirio.alarmmobile.android.view.ImageView16x9
import com.lorvirio.alarmmobile.commonui.util.ViewUtils
import com.lorvirio.alarmmobile.commonui.view.TintableImageView
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.StringUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager

import kotlin.math.min

import org.webrtc.VideoSink

/**
 * Has no (Context, AttributeSet) constructor, which XML inflation needs, so it can only be built
 * in code with its camera, listeners and config; the lint suppression covers that.
 */
@SuppressLint("ViewConstructor")
class CompositeVideoPlayerViewImpl(
    context: Context,
    private val cameraMember: CameraMemberModel,
    private var livePlayerEventListener: CompositeVideoPlayerView.LivePlayerViewEventListener,
    private val statusListener: CompositeVideoPlayerView.CameraStatusListener,
    private val compositeVideoPlayerConfig: CompositeVideoPlayerConfig
) : FrameLayout(context, null),
    CompositeVideoPlayerView,
    VideoPlayerView.OnFirstFrameConsumedListener,
    LiveVideoOverlayWrapper.OnClickListener {

    /**
     * Starts with an empty FrameLayout child. clearVideoPlayerContainer removes it along with
     * everything else, and video surfaces are inserted at index 0, so the newest surface is drawn
     * beneath the container's other children.
     */
    private val videoPlayerContainer: VideoPlayerContainer16x9 = VideoPlayerContainer16x9(context).apply {
        addView(FrameLayout(context))
    }
    /**
     * Added after the container in init, so it draws on top of the video. getPreviewImageView
     * hands it to callers, and its visibility follows the restart state and showLiveVideoPlayer.
     */
    private val previewOverlay: ImageView = ImageView16x9(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }
    /**
     * Inflated and added as a child only when first touched, by clearVideoSurface or
     * showHideSirenOverlay. It therefore lands above every view added before that moment.
     */
    private val sirenOverlayBinding: CameraSirenOverlayBinding by lazy { initSirenOverlayBindings(context) }
    /**
     * Hidden until updateRestartLayoutState(NotStarted) sets its icon (doorbell or play) and shows
     * it. Taps are disabled after each press until that state arrives again.
     */
    private val playButton = TintableImageView(context).apply {
        setImageTintColor(ContextCompat.getColor(context, R.color.white))
        contentDescription = context.getString(R.string.play_button_content_description)
        visibility = View.GONE
    }
    /**
     * Added to the layout only when hasRoundedBackground is set, but
     * showHidePlayButtonRoundedBackground toggles its visibility in every configuration. It shares
     * the play button's click behaviour.
     */
    private val playButtonRoundedBackground = TintableImageView(context).apply {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        visibility = View.GONE
        setImageDrawable(
            ContextCompat.getDrawable(
                context,
                compositeVideoPlayerConfig.playButtonLayoutProperties.roundedBackgroundRes
            )
        )
    }
    /**
     * A second, 20%-alpha backing layer that addPlayButton places beneath the rounded background.
     * It gets no click listener, so only the two layers above it restart the stream.
     */
    private val playButtonRoundedOpaqueBackground = TintableImageView(context).apply {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        visibility = View.GONE
        alpha = 0.2f
        setImageDrawable(
            ContextCompat.getDrawable(
                context,
                compositeVideoPlayerConfig.playButtonLayoutProperties.roundedBackgroundOpaqueRes
            )
        )
    }
    /**
     * Starts as NOT_DEFINED. Set to LOADING and TIMED_OUT by updateRestartLayoutState, to PLAYING
     * by showLiveVideoPlayer and to OFFLINE by showUnableToConnect and showNotEnabled; each set is
     * followed by statusListener.onStatusChanged.
     */
    private var cameraStatus: CameraStatus = CameraStatus.NOT_DEFINED
    var gridPosition: Int = 0
    /**
     * Guards doTapToCenterAnimation. While its two-second run is in progress, further long presses
     * move the target icon but do not restart the fade or queue more delayed callbacks.
     */
    private var animatingTapToCenter: Boolean = false
    /**
     * Becomes true on the first createVideoView call. Until then updateRestartLayoutState skips
     * bindingHolder, so the overlay wrapper is not inflated just to set a restart layout before
     * any video view exists.
     */
    private var firstSurfaceCreated: Boolean = false

    /**
     * Recomputed on every access: it returns whichever container child currently carries
     * "SURFACE_TAG", and null after clearVideoPlayerContainer. After the enhanced-mode swap it
     * resolves to the former enhanced surface.
     */
    private val videoPlayerView: View?
        get() = videoPlayerContainer.findViewWithTag<View>("SURFACE_TAG")
    /**
     * Null when the active surface is a WebRTC view, an MJPEG player or the bare fallback View.
     * The on-screen text, scale type and RTSP surface accessors then do nothing or return null.
     */
    private val synchronousSurfaceView: SynchronousSurfaceView?
        get() = videoPlayerView as? SynchronousSurfaceView
    /**
     * Non-null only between createEnhancedModeSurface and the end of the enhance animation. At
     * that point the view is retagged "SURFACE_TAG", so this lookup returns null afterwards.
     */
    private val enhancedModeView: SynchronousSurfaceView?
        get() = videoPlayerContainer
            .findViewWithTag<View>("ENHANCED_MODE_SURFACE_TAG") as? SynchronousSurfaceView
    /**
     * One holder shared by every MJPEG texture view this cell creates. MJpegSurfaceBinder sets its
     * cell size from gridCellSize each time a surface becomes available.
     */
    private val dynamicFrameSizeHolder: DynamicFrameSizeHolder by lazy { DynamicFrameSizeHolder() }

    /**
     * Created, and added above all earlier children, on the first long press that falls inside the
     * video area.
     */
    private val panTiltClickTargetView: ImageView by lazy {
        initPanTiltTargetIcon()
    }

    /**
     * Built on first use. Its root is added full size above every child added before that point,
     * and this view is passed in as the click listener for retry, troubleshoot and restart
     * actions.
     */
    private val bindingHolder: LiveVideoOverlayWrapper by lazy {
        initOverlayBindings()
    }

    /**
     * The order of the addView calls sets the z-order: container at the bottom, then the preview
     * overlay, then the play-button layers. Lazily created views stack on top later.
     */
    init {
        setPlayButtonClickListener(playButton)
        setPlayButtonClickListener(playButtonRoundedBackground)

        addView(
            videoPlayerContainer,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
        )
        addView(previewOverlay,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        addPlayButton()
    }

    /**
     * Each tap logs the play-stream analytics event, requests a restart (which also resets the
     * reported scale to 1.0) and then disables both tappable layers, so repeated taps cannot send
     * more restarts until NotStarted re-enables them.
     */
    private fun setPlayButtonClickListener(tintableImageView: TintableImageView) {
        tintableImageView.setOnClickListener {
            ADCAnalyticsUtils.logFeatureEvent(
                VideoAnalyticsFeature,
                DetermineVideoLocation.getAnalyticsLocation(),
                VideoPlayStreamAction.eventName
            )
            onRestartClicked()
            enableDisablePlayButton(false)
        }
    }

    /**
     * Keeps the play button and its rounded background in the same enabled state, because both
     * carry the same restart listener.
     */
    private fun enableDisablePlayButton(isEnabled: Boolean) {
        playButtonRoundedBackground.isEnabled = isEnabled
        playButton.isEnabled = isEnabled
    }

    private fun enableDisablePreviewOverlay(isEnabled: Boolean) {
        previewOverlay.isEnabled = isEnabled
    }

    private fun showHidePlayButtonRoundedBackground(isVisible: Boolean) {
        playButtonRoundedBackground.isVisible = isVisible
        playButtonRoundedOpaqueBackground.isVisible = isVisible
    }

    /**
     * Matches by type, not tag, and takes the first SynchronousSurfaceView child. Because
     * createVideoView and createEnhancedModeSurface both insert at index 0, the most recently
     * inserted surface receives the ratio. Non-doorbell cameras are ignored.
     */
    override fun updateAspectRatio(cameraModel: CameraMemberModel, aspectRatio: Float) {
        val videoPlayerView = videoPlayerContainer.children.find { it is SynchronousSurfaceView }
        if (cameraModel.isDoorbellCamera && videoPlayerView is SynchronousSurfaceView) {
            videoPlayerView.updateAspectRatio(aspectRatio)
        }
    }

    /**
     * The preview image is always hidden from accessibility services. With hasPlayButton set, the
     * button layers are added as centered square views. Otherwise the preview image itself becomes
     * the restart target and the config's grid play icon is shown instead.
     */
    private fun addPlayButton() {
        previewOverlay.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        compositeVideoPlayerConfig.playButtonLayoutProperties.run {
            if (hasPlayButton) {
                if (hasRoundedBackground) {
                    // The opaque layer is added before the regular one so it draws underneath it;
                    // both use roundedBackgroundDimen, while the button itself uses dimenRes.
                    addView(playButtonRoundedOpaqueBackground, getPlayButtonLayoutParams(roundedBackgroundDimen))
                    addView(playButtonRoundedBackground, getPlayButtonLayoutParams(roundedBackgroundDimen))
                }
                addView(playButton, getPlayButtonLayoutParams(dimenRes))
            } else {
                // In this layout a tap on the preview requests a restart without logging the play
                // analytics event. It then disables the preview until NotStarted re-enables it.
                previewOverlay.setOnClickListener {
                    onRestartClicked()
                    enableDisablePreviewOverlay(false)
                }
                cameraGridPlayIcon?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Converts a dimension resource to pixels and truncates, giving a centered square; for
     * example, 48.6 px becomes 48 × 48.
     */
    private fun getPlayButtonLayoutParams(dimen: Int) =
        resources.getDimension(dimen).toInt().let {
            LayoutParams(it, it, Gravity.CENTER)
        }

    /**
     * Makes a long press on the preview report a reorder request and consume the event. No
     * permission check happens here, unlike onTroubleshootOverlayLongClicked, so callers choose
     * when to enable it.
     */
    fun enableReorderLongPressListener() {
        previewOverlay.setOnLongClickListener {
            livePlayerEventListener.didLongPressForMVTUCamerasReorder(cameraMember)
            return@setOnLongClickListener true
        }
    }

    /**
     * The wrapper receives this view as its parent and as its click listener, plus a config built
     * from the camera with the compact and combo-player flags. Its root then fills the cell.
     */
    private fun initOverlayBindings() =
        LiveVideoOverlayWrapper(this, this, cameraMember.toConfig(
            compositeVideoPlayerConfig.isCompact,
            compositeVideoPlayerConfig.isMVTUComboPlayer,
        )).also {
            addView(
                it.rootView(), LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
            )
        }

    /**
     * Adds the target icon centered and INVISIBLE, so it joins the next layout pass, then posts a
     * switch to GONE. The posted block reads the lazy property only after this initializer has
     * returned, so the access does not re-enter initialization.
     */
    private fun initPanTiltTargetIcon(): ImageView {
        val image = ImageView(context).apply {
            setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    com.lorvirio.alarmmobile.android.R.drawable.icon_video_click_target
                )
            )
            visibility = View.INVISIBLE
            post {
                panTiltClickTargetView.visibility = View.GONE
            }
        }

        addView(
            image,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )

        return image
    }

    /**
     * Maps each restart state to play-button visibility and to whether the preview stays shown,
     * updates the grid icon, and records LOADING or TIMED_OUT status. It always ends by disabling
     * pinch zoom, which only showLiveVideoPlayer turns back on.
     */
    override fun updateRestartLayoutState(cameraMember: CameraMemberModel, state: RestartLayoutState) {
        if (firstSurfaceCreated) {
            bindingHolder.updateRestartLayout(state)
        }
        val isVisible = when (state) {
            RestartLayoutState.NotStarted -> {
                // Doorbell cameras get the doorbell icon and all others the generic play icon, on
                // both the button and the optional grid icon.
                playButton.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        if (cameraMember.isDoorbellCamera) R.drawable.icn_doorbell else com.lorvirio.alarmmobile.commonui.R.drawable.icn_play
                    )
                )
                compositeVideoPlayerConfig.playButtonLayoutProperties.cameraGridPlayIcon?.setImageResource(
                    if (cameraMember.isDoorbellCamera) R.drawable.icn_doorbell else com.lorvirio.alarmmobile.commonui.R.drawable.icn_play
                )
                playButton.visibility = View.VISIBLE
                enableDisablePlayButton(true)
                enableDisablePreviewOverlay(true)
                if (compositeVideoPlayerConfig.playButtonLayoutProperties.hasRoundedBackground) {
                    showHidePlayButtonRoundedBackground(true)
                }
                true
            }
            // While loading, the play glyph is hidden but its rounded backgrounds stay visible,
            // and the preview remains on screen.
            RestartLayoutState.Loading -> {
                playButton.visibility = View.GONE
                showHidePlayButtonRoundedBackground(true)
                true
            }
            // A stop is treated as a stream timeout: it is logged to analytics, and the preview
            // and all play layers are hidden.
            RestartLayoutState.Stopped -> {
                ADCAnalyticsUtils.logFeatureEvent(
                    VideoAnalyticsFeature, DetermineVideoLocation.getAnalyticsLocation(),
                    VideoStreamTimeOutEvent.eventName
                )
                playButton.visibility = View.GONE
                showHidePlayButtonRoundedBackground(false)
                false
            }
            RestartLayoutState.Hidden -> {
                playButton.visibility = View.GONE
                showHidePlayButtonRoundedBackground(false)
                true
            }
        }
        previewOverlay.isVisible = isVisible
        // The grid icon follows the preview except during loading. For example, NotStarted shows
        // both, Loading shows the preview only, and Stopped and Hidden differ in the preview
        // (hidden versus kept).
        compositeVideoPlayerConfig.playButtonLayoutProperties.cameraGridPlayIcon?.isVisible =
            isVisible && state !is RestartLayoutState.Loading
        when (state) {
            is RestartLayoutState.Loading -> {
                cameraStatus = CameraStatus.LOADING
                statusListener.onStatusChanged(cameraMember, cameraStatus)
            }
            is RestartLayoutState.Stopped -> {
                cameraStatus = CameraStatus.TIMED_OUT
                statusListener.onStatusChanged(cameraMember, cameraStatus)
            }
            else -> {}
        }

        videoPlayerContainer.setScaleGestureDetectorEnabled(false)
    }

    private fun initSirenOverlayBindings(context: Context): CameraSirenOverlayBinding =
        CameraSirenOverlayBinding.inflate(LayoutInflater.from(context), this, false)
            .also { addView(it.root) }

    /**
     * Touching sirenOverlayBinding here inflates the siren overlay if it does not exist yet. The
     * container is then emptied, so every surface getter returns null until createVideoView runs
     * again.
     */
    override fun clearVideoSurface() {
        sirenOverlayBinding.clearAnimation()
        clearVideoPlayerContainer()
    }

    /**
     * Ignores its argument and returns this cell's own status.
     */
    override fun getCameraStatus(cameraModel: CameraMemberModel) = this.cameraStatus

    /**
     * A tap on the troubleshoot overlay is reported as both kinds of single tap, matching the
     * separate single-tap paths wired in setGestureDetectors.
     */
    override fun onTroubleshootOverlayClicked() {
        livePlayerEventListener.onSingleTap(cameraMember)
        livePlayerEventListener.onLivePlayerSingleTap(cameraMember)
    }

    override fun onTroubleshootClicked() {
        livePlayerEventListener.onTroubleshootClicked(cameraMember)
    }

    override fun onRetryClicked() {
        livePlayerEventListener.onRetryClicked(cameraMember)
    }

    /**
     * Besides asking for a restart, it tells the listener the scale is back to 1.0, so a zoom
     * level left from the previous session is not carried over.
     */
    override fun onRestartClicked() {
        livePlayerEventListener.run {
            onRestartButtonClicked(cameraMember)
            onScaleChanged(cameraMember, 1.0f)
        }
    }

    /**
     * Builds a new manager and checker on each call, so the answer reflects the permissions
     * current at the time of the press.
     */
    private fun hasMVTUViewPermission(): Boolean {
        return MultiSystemAccessManager().hasSufficientPermissions(
            CanViewMobileVideoTabUpgradePermissionChecker()
        )
    }

    override fun onTroubleshootOverlayLongClicked() {
        if (hasMVTUViewPermission()) {
            livePlayerEventListener.didLongPressForMVTUCamerasReorder(cameraMember)
        }
    }

    /**
     * A 500 ms alpha animation whose final alpha is kept after it ends (fillAfter), so the icon
     * stays at 0.75 between the fade-in and the fade-out.
     */
    private fun newAlphaAnimation(fromAlpha: Float, toAlpha: Float): Animation {
        return AlphaAnimation(fromAlpha, toAlpha).apply {
            duration = 500L
            fillAfter = true
        }
    }

    /**
     * Timeline: fade in from 0 to 0.75 over 0–500 ms, start the fade-out at 1500 ms (ending at
     * 2000 ms), then at 2000 ms set the icon to GONE and clear the flag so the next long press can
     * animate.
     */
    private fun doTapToCenterAnimation() {

        if (!animatingTapToCenter) {
            animatingTapToCenter = true

            val fadeInAnimation = newAlphaAnimation(0f, 0.75f)
            val fadeOutAnimation = newAlphaAnimation(0.75f, 0f)

            panTiltClickTargetView.run {
                startAnimation(fadeInAnimation)
                visibility = View.VISIBLE

                // Both delays are measured from the same post time, so the hide runs as the 500 ms
                // fade-out ends.
                android.os.Handler(Looper.getMainLooper()).run {
                    postDelayed({ panTiltClickTargetView.startAnimation(fadeOutAnimation) }, 1500L)
                    postDelayed({
                        panTiltClickTargetView.visibility = View.GONE
                        animatingTapToCenter = false
                    }, 2000L)
                }
            }
        }
    }

    /**
     * Formats the timestamp with the device locale and passes the text to the synchronous surface.
     * Other surface types ignore it.
     */
    override fun updateOnScreenDateTime(cameraModel: CameraMemberModel, timeMillis: Long) {
        OpenEyeStreamViewHelpers.run {
            val locale = StringUtils.getDeviceLocale(context)
            val dateText = getOnScreenDateTime(timeMillis, locale)
            synchronousSurfaceView?.updateOnScreenDateTime(dateText)
        }
    }

    override fun setOnScreenDateTimeVisibility(cameraModel: CameraMemberModel, visibility: Int) {
        synchronousSurfaceView?.setOnScreenDateTimeVisibility(visibility)
    }

    override fun setOnScreenCameraName(cameraModel: CameraMemberModel, cameraName: String) {
        synchronousSurfaceView?.setOnScreenCameraName(cameraName)
    }

    /**
     * The inner binder classes read this property when each callback fires, so surfaces created
     * before the swap report to the new listener.
     */
    override fun setLivePlayerViewEventListener(livePlayerEventListener: CompositeVideoPlayerView.LivePlayerViewEventListener) {
        this.livePlayerEventListener = livePlayerEventListener
    }

    override fun switchToGridView(
        playerConfiguration: CompositeVideoPlayerConfig,
        cameraGroupModel: CameraGroupModel,
        cameraStatusListener: CompositeVideoPlayerView.CameraStatusListener
    ) {
        // A single camera cell has no grid of its own; VideoPlayerGroupViewImpl lays out the cells.
    }

    override fun setVideoBackgroundColor(color: Int) {
        videoPlayerContainer.setBackgroundColor(
            ContextCompat.getColor(
                context,
                color
            )
        )
    }

    /**
     * Hides the preview, play layers and overlays. WebRTC cameras show the container directly;
     * other protocols make the preview visible again and pass both views to
     * ViewUtils.crossfadeViews for the transition. Pinch zoom is enabled on request, and the
     * status becomes PLAYING.
     */
    override fun showLiveVideoPlayer(cameraMember: CameraMemberModel, shouldEnableScaleGestureDetector: Boolean) {
        previewOverlay.visibility = View.GONE
        compositeVideoPlayerConfig.playButtonLayoutProperties.cameraGridPlayIcon?.visibility = View.GONE
        showHidePlayButtonRoundedBackground(false)
        bindingHolder.hideOverlays()
        bindingHolder.hideInfoViews()
        if (cameraMember.supportsWebRTC()) {
            videoPlayerContainer.visibility = View.VISIBLE
        } else {
            previewOverlay.visibility = View.VISIBLE
            ViewUtils.crossfadeViews(videoPlayerContainer, previewOverlay, View.GONE, 800, true)
        }
        videoPlayerContainer.setScaleGestureDetectorEnabled(shouldEnableScaleGestureDetector)
        cameraStatus = CameraStatus.PLAYING
        statusListener.onStatusChanged(cameraMember, cameraStatus)
    }

    override fun getPreviewImageView(cameraModel: CameraMemberModel) = previewOverlay

    /**
     * Needs both the current and the enhanced surface. When either is missing it only re-allows
     * touch. Otherwise, when the wipe finishes, the old surface is removed before the enhanced one
     * takes "SURFACE_TAG", so the tag lookup resolves to a single view; the enhanced surface then
     * gets the gesture detectors.
     */
    override fun showEnhancedModeView(cameraModel: CameraMemberModel, overlayRes: Int) {
        val currentSurface = synchronousSurfaceView
        val enhancedSurface = enhancedModeView
        if (currentSurface != null && enhancedSurface != null) {
            doEnhancedModeAnimation(currentSurface, overlayRes, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    videoPlayerContainer.removeView(currentSurface)
                    livePlayerEventListener.onEnhanceAnimationEnd(cameraMember)
                    blockGesturesOnVideoPlayer(cameraMember, false)
                    enhancedModeView?.run {
                        setTag("SURFACE_TAG")
                        setGestureDetectors(this)
                    }
                }
            })
        } else {
            blockGesturesOnVideoPlayer(cameraMember, false)
        }
    }

    /**
     * Runs a 3000 ms wipe: the animated value falls from totalWidth to 0, so each clip's left edge
     * moves from 0 to the full width. The inner texture is clipped at currentRect.left and the
     * surface view offset pixels further left, exposing a strip of the overlayRes background
     * between them.
     */
    private fun doEnhancedModeAnimation(
        currentSurface: SynchronousSurfaceView,
        overlayRes: Int,
        animationListener: AnimatorListenerAdapter
    ) {
        val totalWidth = measuredWidth
        val totalHeight = measuredHeight

        val scale = currentSurface.scaleX
        val currentRect = Rect(0, 0, totalWidth, totalHeight)
        val nextRect = Rect(0, 0, totalWidth, totalHeight)

        currentSurface.setBackgroundColor(overlayRes)

        val animator = ValueAnimator.ofInt(totalWidth, 0)
        // The offset shrinks as the zoom grows, and toInt truncates it: a scale of 1 gives 5 px
        // and a scale of 2 gives 2 px (from 2.5). For example, with width 1000, animated value 600
        // and scale 1, the edges are at 400 and 395.
        val offset = (5.0f / scale).toInt()

        animator.addUpdateListener { valueAnimator ->
            val animation = valueAnimator.animatedValue as Int
            currentRect.left = totalWidth - animation
            nextRect.left = currentRect.left - offset
            currentSurface.getTextureView().clipBounds = currentRect
            currentSurface.clipBounds = nextRect
        }
        animator.addListener(animationListener)
        animator.duration = 3000L
        animator.start()
    }

    /**
     * Inserts the enhanced surface at index 0, beneath the current one. When its surface is
     * created it notifies the listener and then takes over the current surface's listener, so
     * destroy events follow the new surface and the old one stops reporting. Until then, destroy
     * events are ignored.
     */
    override fun createEnhancedModeSurface(cameraModel: CameraMemberModel) {
        videoPlayerContainer.addView(
            SynchronousSurfaceView(context, true).apply {
                setTag("ENHANCED_MODE_SURFACE_TAG")
                surfaceListener = object : SynchronousSurfaceView.SurfaceListener {
                    override fun surfaceCreated() {
                        livePlayerEventListener.enhancedModeSurfaceCreated(cameraMember)
                        // Hand the current surface's listener over to the enhanced surface
                        synchronousSurfaceView?.let { currentSurface ->
                            this@apply.surfaceListener = currentSurface.surfaceListener
                            currentSurface.removeSurfaceListener()
                        }
                    }

                    override fun surfaceDestroyed() {}
                }
            }, 0,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
        )
    }

    /**
     * Null when no enhanced surface exists.
     */
    override fun getEnhancedModeSurface(cameraModel: CameraMemberModel) = enhancedModeView?.getSurface()

    /**
     * True only when both the tagged active surface and the enhanced surface are present in the
     * container.
     */
    override fun shouldPerformEnhanceAnimation(cameraModel: CameraMemberModel) =
        enhancedModeView != null && videoPlayerView != null

    override fun blockGesturesOnVideoPlayer(cameraModel: CameraMemberModel, shouldDisableTouchEvents: Boolean) {
        videoPlayerContainer.disallowTouchEvents(shouldDisableTouchEvents)
    }

    /**
     * Falls back to a new CameraPreviewOptimization when none is given, and assigns whatever
     * drawable optimizedRun supplies to the preview.
     */
    override fun clearPreviewImage(cameraModel: CameraMemberModel, compositePreviewOptimization: CameraPreviewOptimization?) {
        val previewOptimization = compositePreviewOptimization ?: CameraPreviewOptimization(context)
        previewOptimization.optimizedRun(context) {
            previewOverlay.setImageDrawable(it)
        }
    }

    /**
     * Logs the troubleshoot event and shows the troubleshoot layout. Its first flag is true for
     * cameras marked isNestCamera or streaming over OESP, and button orientation follows
     * fullscreen mode. The preview is hidden and the status becomes OFFLINE.
     */
    override fun showUnableToConnect(cameraMember: CameraMemberModel) {
        ADCAnalyticsUtils.logFeatureEvent(
            VideoAnalyticsFeature,
            DetermineVideoLocation.getAnalyticsLocation(),
            VideoStreamTroubleshootEvent.eventName
        )
        val config = TroubleshootLayoutConfig(
            cameraMember.isNestCamera || cameraMember.streamProtocol == StreamProtocolEnum.OESP,
            livePlayerEventListener.isInFullscreenMode
        )
        bindingHolder.showTroubleshootLayout(config)
        previewOverlay.visibility = View.GONE
        compositeVideoPlayerConfig.playButtonLayoutProperties.cameraGridPlayIcon?.visibility = View.GONE
        cameraStatus = CameraStatus.OFFLINE
        statusListener.onStatusChanged(cameraMember, cameraStatus)
    }

    override fun showCellDataLimitHasBeenReached(cameraMemberModel: CameraMemberModel, errorMessage: String) {
        ADCAnalyticsUtils.logFeatureEvent(
            VideoAnalyticsFeature,
            DetermineVideoLocation.getAnalyticsLocation(),
            VideoStreamTroubleshootCellLimitEvent.eventName
        )
        bindingHolder.showTroubleshootLayoutAndHideButtons(errorMessage)
    }

    /**
     * Same layout as showUnableToConnect, but only OESP hides the troubleshoot button, and the
     * message names this cell's cameraMember description. The status is reported as OFFLINE
     * against the camera argument.
     */
    override fun showNotEnabled(camera: CameraMemberModel) {
        ADCAnalyticsUtils.logFeatureEvent(
            VideoAnalyticsFeature,
            DetermineVideoLocation.getAnalyticsLocation(),
            VideoStreamTroubleshootGoogleEvent.eventName
        )
        val config = TroubleshootLayoutConfig(
            hideTroubleshootButton = camera.streamProtocol == StreamProtocolEnum.OESP,
            areButtonsVertical = livePlayerEventListener.isInFullscreenMode,
            infoMessageOverride = context.getString(R.string.camera_turned_off, cameraMember.cameraDescription)
        )
        bindingHolder.showTroubleshootLayout(config)
        previewOverlay.visibility = View.GONE
        compositeVideoPlayerConfig.playButtonLayoutProperties.cameraGridPlayIcon?.visibility = View.GONE
        cameraStatus = CameraStatus.OFFLINE
        statusListener.onStatusChanged(camera, cameraStatus)
    }

    /**
     * Shows the resolution message and hides the preview. cameraStatus is left unchanged here.
     */
    override fun showIncompatibleDeviceResolution(cameraMember: CameraMemberModel) {
        ADCAnalyticsUtils.logFeatureEvent(
            VideoAnalyticsFeature,
            DetermineVideoLocation.getAnalyticsLocation(),
            VideoStreamTroubleshootResolutionEvent.eventName
        )
        val config = TroubleshootLayoutConfig(
            hideTroubleshootButton = cameraMember.streamProtocol == StreamProtocolEnum.OESP,
            areButtonsVertical = livePlayerEventListener.isInFullscreenMode,
            infoMessageOverride = context.getString(R.string.camera_stream_incompatible_device_resolution)
        )
        bindingHolder.showTroubleshootLayout(config)
        previewOverlay.visibility = View.GONE
        compositeVideoPlayerConfig.playButtonLayoutProperties.cameraGridPlayIcon?.visibility = View.GONE
    }

    /**
     * Replaces the preview with the given error message and an optional retry, without analytics
     * or a status change.
     */
    override fun showNotSupported(cameraModel: CameraMemberModel, resourceId: Int, hasRetry: Boolean) {
        previewOverlay.visibility = View.GONE
        compositeVideoPlayerConfig.playButtonLayoutProperties.cameraGridPlayIcon?.visibility = View.GONE
        bindingHolder.showErrorMessage(resourceId, hasRetry)
    }

    override fun showSlowConnectionMessage(cameraModel: CameraMemberModel, isVisible: Boolean) {
        bindingHolder.setConnectionTextVisibility(isVisible)
    }

    /**
     * Fits the largest 16:9 box in integer steps inside the measured size. For example, 1080 ×
     * 1920 gives min(67, 213) = 67, so 1072 × 603. Before the first measure, both sizes are 0 and
     * the box is 0 × 0.
     */
    private fun letterboxIfNeeded(withLetterboxing: Boolean) {
        val params = videoPlayerContainer.layoutParams as FrameLayout.LayoutParams
        if (withLetterboxing) {
            val height = min(measuredWidth / 16, measuredHeight / 9)
            params.width = height * 16
            params.height = height * 9
        } else {
            params.width = LayoutParams.MATCH_PARENT
            params.height = LayoutParams.MATCH_PARENT
        }
        videoPlayerContainer.layoutParams = params
    }

    /**
     * Sets the first-surface flag, clears every old child (the placeholder and any enhanced
     * surface included), sizes the container, builds the protocol surface, attaches gestures to
     * it, and inserts it at index 0 to fill the container.
     */
    override fun createVideoView(
        cameraModel: CameraMemberModel,
        streamProtocolEnum: StreamProtocolEnum,
        renderToTextureView: Boolean,
        withLetterboxing: Boolean
    ) {
        firstSurfaceCreated = true
        clearVideoPlayerContainer()
        letterboxIfNeeded(withLetterboxing)
        val videoPlayerView: View = createVideoView(cameraModel, streamProtocolEnum, renderToTextureView)
        setGestureDetectors(videoPlayerView)
        videoPlayerContainer.addView(
            videoPlayerView,
            0,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
        )
    }

    /**
     * Chooses the surface by protocol. For any other protocol, doorbells get a synchronous surface
     * with the generic binder; everything else gets a bare View that reports no surface events.
     * The tag lets the getters above find the result.
     */
    private fun createVideoView(model: CameraMemberModel, spe: StreamProtocolEnum, useTexture: Boolean): View {
        val videoPlayerView = when (spe) {
            StreamProtocolEnum.WEBRTC -> createWebRTCSurface(model, context)
            StreamProtocolEnum.RTSP, StreamProtocolEnum.RTSPS ->
                createSynchronousSurface(context, useTexture, RtspSurfaceBinder())
            StreamProtocolEnum.MJPEG -> createMjpegSurface(context, useTexture)
            StreamProtocolEnum.OESP -> createOespSurface(context, useTexture)
            else -> {
                if (model.isDoorbellCamera) {
                    createSynchronousSurface(context, useTexture)
                } else {
                    View(context)
                }
            }
        }
        videoPlayerView.setTag("SURFACE_TAG")
        return videoPlayerView
    }

    override fun setScaleType(cameraModel: CameraMemberModel, scale: AspectRatioViewDelegate.ScaleType) {
        synchronousSurfaceView?.scaleType = scale
    }

    private fun clearVideoPlayerContainer() {
        videoPlayerContainer.removeAllViews()
        videoPlayerContainer.contentDescription = null
    }

    override fun showHideSirenOverlay(cameraModel: CameraMemberModel, show: Boolean, animate: Boolean) {
        sirenOverlayBinding.updateOverlayState(show, animate)
    }

    override fun showStreamType(cameraModel: CameraMemberModel, streamType: String, show: Boolean) {}

    /**
     * Initializes the renderer with the shared EglBaseWrapper.eglBase, the same context that
     * getWebRTCSurfaceRenderer returns, plus a binder that forwards its lifecycle events.
     */
    private fun createWebRTCSurface(model: CameraMemberModel, context: Context): View {
        BaseLogger.d("[WebRTC] Creating surface for ${model.toIdentifier()}")
        val rendererView = WebRTCSurfaceImpl(context, null, 0)
        rendererView.init(EglBaseWrapper.eglBase, WebRTCSurfaceBinder())
        return rendererView
    }

    /**
     * Without an explicit callback the surface reports through SynchronousSurfaceBinder; RTSP
     * passes its own binder.
     */
    private fun createSynchronousSurface(
        context: Context,
        renderToTextureView: Boolean,
        callback: SynchronousSurfaceView.SurfaceListener = SynchronousSurfaceBinder()
    ): View {
        val view = SynchronousSurfaceView(context, renderToTextureView)
        view.surfaceListener = callback
        return view
    }

    /**
     * The texture path uses the shared frame-size holder. Both paths register this view for the
     * first-frame callback and the same binder type for surface events.
     */
    private fun createMjpegSurface(context: Context, renderToTextureView: Boolean): View =
        if (renderToTextureView) {
            VideoPlayerTextureView(context, dynamicFrameSizeHolder).apply {
                setFirstFrameConsumedListener(this@CompositeVideoPlayerViewImpl)
                setListener(MJpegSurfaceBinder(this))
            }
        } else {
            VideoPlayerSurfaceView(context).apply {
                setFirstFrameConsumedListener(this@CompositeVideoPlayerViewImpl)
                setSurfaceHolderCallback(MJpegSurfaceBinder(this))
            }
        }

    private fun createOespSurface(context: Context, renderToTextureView: Boolean): View =
        SynchronousSurfaceView(context, renderToTextureView).apply {
            surfaceListener = OespSurfaceBinder()
        }

    /**
     * Does nothing for a null view. Otherwise both text views are styled to the container height;
     * the first fills the camera-name slot and the second the date-time slot.
     */
    private fun addStreamDateText(view: SynchronousSurfaceView?, context: Context, containerHeight: Int) {
        view ?: return
        val timeTextView = TextView(context)
        val dateTextView = TextView(context)

        OpenEyeStreamViewHelpers.run {
            styleStreamDateTextView(timeTextView, containerHeight)
            styleStreamDateTextView(dateTextView, containerHeight)

            view.setOnScreenCameraNameTextView(timeTextView)
            view.setOnScreenDateTimeTextView(dateTextView)
        }
    }

    private fun removeStreamDateText(view: SynchronousSurfaceView?) {
        view ?: return
        view.removeOnScreenDisplay()
    }

    override fun getRtspSurface(cameraModel: CameraMemberModel) = synchronousSurfaceView?.getSurface()

    /**
     * Returns null, with an error log, whenever the active surface is not a WebRTC view, including
     * when no surface exists.
     */
    override fun getWebRTCVideoSink(cameraModel: CameraMemberModel): VideoSink? {
        val surface = videoPlayerView as? WebRTCSurfaceImpl ?: run {
            BaseLogger.e("WebRTC Surface is null")
            return null
        }

        return surface.textureSurface
    }

    override fun getWebRTCSurfaceRenderer(cameraModel: CameraMemberModel) = EglBaseWrapper.eglBase

    /**
     * When touch on the video is not relevant, a long press can only request a reorder, and only
     * with permission. Otherwise the point is converted to coordinates inside the view; points on
     * the edges are excluded by the strict comparisons.
     */
    private fun onLiveVideoLongPressed(view: View, rawX: Float, rawY: Float) {
        // Ignore the press if a touch action on the video layer is not relevant.
        // Long press then triggers the Reorder feature if the user has the permission to use it
        if (!livePlayerEventListener.isLivePlayerTouchEventRelevant(cameraMember)) {
            if (hasMVTUViewPermission()) {
                livePlayerEventListener.didLongPressForMVTUCamerasReorder(cameraMember)
            }
            return
        }
        val x = rawX - view.left
        val y = rawY - view.top
        // only send event if the tap happened in the actual video area of the screen
        if (x > 0 && x < view.width && y > 0 && y < view.height) {
            // Centers the target icon on the press point; for example, a 48 px icon at x 200 is
            // placed at x 176.
            val viewX = rawX.toInt() - (panTiltClickTargetView.width / 2)
            val viewY = rawY.toInt() - (panTiltClickTargetView.height / 2)

            panTiltClickTargetView.x = viewX.toFloat()
            panTiltClickTargetView.y = viewY.toFloat()

            doTapToCenterAnimation()

            // Reported as truncated percentages of the view size; for example, x 200 in an
            // 800-wide view and y 225 in a 450-tall view give 25 and 50.
            val positionX = (x / view.width * 100).toInt()
            val positionY = (y / view.height * 100).toInt()
            livePlayerEventListener.onLongPressed(cameraMember, positionX, positionY)
        }
    }
    /**
     * Does nothing without an active surface. Otherwise VideoUtils computes a center from the
     * container, the surface and the scale, and the listener receives the center's two coordinates
     * together with the scale.
     */
    private fun onSynchronizedScaleOrPositionChanged(scale: Float) {
        val videoPlayerView = videoPlayerView
        if (videoPlayerView != null) {
            val center = VideoUtils.computeCenterCoordinates(
                videoPlayerContainer,
                videoPlayerView, scale
            )
            livePlayerEventListener.onSynchronizedScaleOrPositionChanged(cameraMember,
                                            center[0].toFloat(), center[1].toFloat(), scale)
        }
    }
    /**
     * Builds fresh listeners for the given surface and installs them on the container: a scale
     * callback, a double-tap handler, and ScaleGestureDetector and GestureDetector instances bound
     * to this view. Calling it reports a scale of 1.0 straight away.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setGestureDetectors(view: View) {
        val onScaleChangedListener: OnScaleChangedListener =
            object : OnScaleChangedListener {
                override fun onScaleChanged(scale: Float) {
                    livePlayerEventListener.onScaleChanged(cameraMember, scale)
                }

                override fun onSynchronizedScaleChanged(scale: Float) {
                    this@CompositeVideoPlayerViewImpl.onSynchronizedScaleOrPositionChanged(scale)
                }
            }.apply {
                onScaleChanged(1.0f)
            }
        val onPositionChangedListener = object : OnPositionChangedListener {
            override fun onPositionChanged() {
                // Position changes read the active surface's current scaleX at event time, not the
                // view these detectors were built for.
                videoPlayerView?.run {
                    this@CompositeVideoPlayerViewImpl.onSynchronizedScaleOrPositionChanged(scaleX)
                }
            }
        }

        val doubleTapListener =
            VideoDoubleTapListener(view, onScaleChangedListener).apply {
                // A confirmed single tap goes to onLivePlayerSingleTap, while the double-tap
                // listener's single tap goes to onSingleTap, so the listener can tell the two
                // paths apart.
                setOnSingleTapConfirmedListener { _, _ ->
                    livePlayerEventListener.onLivePlayerSingleTap(cameraMember)
                    true
                }
                setOnLongPressedListener(object : OnLongPressedListener {
                    override fun onLongPressed(view: View, event: MotionEvent) {
                        // Passes the event's view-relative x and y into the rawX and rawY
                        // parameters of onLiveVideoLongPressed.
                        onLiveVideoLongPressed(view, event.x, event.y)
                    }
                })
                setOnDoubleTapListener(object : OnDoubleTapListener {
                    override fun onSingleTap() {
                        livePlayerEventListener.onSingleTap(cameraMember)
                    }

                    override fun onDoubleTap() {}
                })
            }

        videoPlayerContainer.run {
            setOnScaleChangedListener(onScaleChangedListener)
            setDoubleTapListener(doubleTapListener)

            setScaleGestureDetector(
                ScaleGestureDetector(
                    context,
                    VideoScaleListener(
                        view,
                        this,
                        doubleTapListener,
                        onScaleChangedListener
                    )
                )
            )
            setGestureDetector(
                GestureDetector(
                    context,
                    VideoGestureListener(
                        view,
                        this,
                        doubleTapListener,
                        onPositionChangedListener
                    )
                )
            )
        }
    }

    /**
     * Forwards the first decoded MJPEG frame, from either the texture or the surface player,
     * tagged with this camera.
     */
    override fun onFirstMjpegFrameConsumed() {
        livePlayerEventListener.onFirstMjpegFrameConsumed(cameraMember)
    }
    /**
     * Passes the weighting change only when the active surface is an MJPEG player; the other
     * surface types ignore it.
     */
    override fun onCellWeightChanged(isWeighted: Boolean) {
        if (videoPlayerView is VideoPlayerView) {
            (videoPlayerView as OnCellWeightChangedListener)
                .onCellWeightChanged(isWeighted)
        }
    }

    /**
     * Maps both SurfaceHolder and TextureView callbacks onto one create/destroy pair. On create it
     * notifies the listener, sizes the frame holder to gridCellSize and binds the camera's frame
     * stream; on destroy it notifies and then unbinds.
     */
    inner class MJpegSurfaceBinder(
        private val mmVideoPlayerView: VideoPlayerView
    ) : SurfaceHolder.Callback, TextureView.SurfaceTextureListener {

        private fun onSurfaceCreated() {
            livePlayerEventListener.run {
                onMjpegSurfaceCreated(cameraMember)
                val screenSize: Point = gridCellSize
                dynamicFrameSizeHolder.setCellSize(screenSize.x, screenSize.y)

                mmVideoPlayerView.bindStream(getVideoFrameStream(cameraMember))
            }
        }

        private fun onSurfaceDestroyed() {
            livePlayerEventListener.onMjpegSurfaceDestroyed(cameraMember)
            mmVideoPlayerView.unbindStream()
        }

        override fun surfaceCreated(surfaceHolder: SurfaceHolder) = onSurfaceCreated()
        override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {}
        override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) = onSurfaceDestroyed()
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) =
            onSurfaceCreated()

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {}
        /**
         * Returning true tells TextureView that it may release the SurfaceTexture itself once this
         * callback returns.
         */
        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture) = onSurfaceDestroyed().let { true }
        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
    }

    /**
     * Forwards RTSP surface creation and destruction as RTSP-specific listener events.
     */
    inner class RtspSurfaceBinder : SynchronousSurfaceView.SurfaceListener {
        override fun surfaceCreated() = livePlayerEventListener.onRtspSurfaceCreated(cameraMember)

        override fun surfaceDestroyed() = livePlayerEventListener.onRtspSurfaceDestroyed(cameraMember)
    }

    /**
     * Besides notifying the listener, it adds the on-screen time and date text views when the
     * surface appears and removes them when it goes away, using the tagged surface at that moment.
     */
    inner class OespSurfaceBinder : SynchronousSurfaceView.SurfaceListener {
        override fun surfaceCreated() {
            livePlayerEventListener.onOespSurfaceCreated(cameraMember)
            addStreamDateText(synchronousSurfaceView, context, videoPlayerContainer.height)
        }

        override fun surfaceDestroyed() {
            livePlayerEventListener.onOespSurfaceDestroyed(cameraMember)
            removeStreamDateText(synchronousSurfaceView)
        }
    }

    /**
     * Generic binder used for doorbell surfaces whose protocol has no dedicated binder.
     */
    inner class SynchronousSurfaceBinder : SynchronousSurfaceView.SurfaceListener {
        override fun surfaceCreated() = livePlayerEventListener.onSynchronousSurfaceCreated(cameraMember)

        override fun surfaceDestroyed() = livePlayerEventListener.onSynchronousSurfaceDestroyed(cameraMember)
    }

    /**
     * Forwards the WebRTC renderer's create, destroy and first-frame events, tagged with this
     * cell's camera.
     */
    inner class WebRTCSurfaceBinder : WebRTCSurfaceListener {
        override fun onWebRTCSurfaceDestroyed() {
            livePlayerEventListener.onWebRTCSurfaceDestroyed(cameraMember)
        }

        override fun onWebRTCSurfaceCreated() {
            livePlayerEventListener.onWebRTCSurfaceCreated(cameraMember)
        }

        override fun onWebRTCSurfaceFirstFrameRendered() {
            livePlayerEventListener.onWebRTCSurfaceFirstFrameRendered(cameraMember)
        }

    }

    companion object {}
}
