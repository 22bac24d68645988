/*
 * Adapts the shared live video presenter to one MVTU camera tile and keeps
 * CurrentlyPlayingStreamsManager told when this tile starts and stops playing. A play click
 * records the camera position and MAC address, then hands the base play call to the manager as a
 * callback, so the stream starts only when the manager runs it. Every end path (stream end, failed
 * connect, can't connect, error, detach, hidden fragment, view no longer displayed) first runs the
 * base handling and then reports onStreamEnd for this presenter. Overlay buttons, one-time dialog
 * rules and zoom are routed through the MVTU layout manager and the combo-player flag from the
 * constructor params.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.mvtu.presenter

import android.graphics.Color
import com.lorvirio.alarmmobile.android.feature.video.databases.LocalCameraSettingsManagerHolder
import com.lorvirio.alarmmobile.android.feature.video.databases.OneTimeDialogConditions
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.CurrentlyPlayingStreamsListener
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.CurrentlyPlayingStreamsManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayManager
import com.lorvirio.alarmmobile.android.feature.video.live.mvtu.manager.LayoutDisplayUIProvider
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterConstructorParams
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource

/**
 * Tracks its own playing state for a single MVTU stream, notifying the
 * [CurrentlyPlayingStreamsManager] when it begins and ends.
 */
class MVTULiveVideoPresenterImpl(private val liveVideoPresenterConstructorParams: LiveVideoPresenterConstructorParams) : LiveVideoPresenterImpl(
    liveVideoPresenterConstructorParams.liveVideoPresenterListener,
    liveVideoPresenterConstructorParams.application,
    liveVideoPresenterConstructorParams.googleSignInManager,
    liveVideoPresenterConstructorParams.shouldPlaySoundByDefault,
    liveVideoPresenterConstructorParams.controlVisibilityTimer,
    liveVideoPresenterConstructorParams.currentPlayer,
    liveVideoPresenterConstructorParams.uiThreadHandler,
    liveVideoPresenterConstructorParams.provider
), CurrentlyPlayingStreamsListener {
    /**
     * Grid position from the latest play click, reused when the manager asks this tile to resume;
     * it stays 0 until the first click.
     */
    private var cameraPosition: Int = 0

    /**
     * MAC address of the camera selected at the latest play click, passed to the manager with the
     * selected customer id.
     */
    private var lastCameraPlayedId: String? = null

    override fun playVideoButtonClicked(cameraPosition: Int, isComboPlayer: Boolean) {
        this.cameraPosition = cameraPosition
        this.lastCameraPlayedId = mLastCameraSelected.getMacAddress()
        // The base play call is wrapped in a lambda instead of being called directly, so the
        // manager controls whether and when this tile actually starts.
        CurrentlyPlayingStreamsManager.onPlayButtonClicked(this, lastCameraPlayedId, mAlarmApplication.selectedCustomerId) {
            super@MVTULiveVideoPresenterImpl.playVideoButtonClicked(cameraPosition, isComboPlayer)
        }
    }

    override fun hasAttemptedToStream(liveVideoView: LiveVideoView, camerasDisplayed: MutableList<LiveVideoView>, isStreamRunning: Boolean) {
        super.hasAttemptedToStream(liveVideoView, camerasDisplayed, isStreamRunning)

        // The tile counts as ended only when its view is no longer among the displayed cameras,
        // whether or not the stream was running.
        val isOneOfTheViewsStillBeingUsed = camerasDisplayed != null && camerasDisplayed.contains(liveVideoView)
        if (!isOneOfTheViewsStillBeingUsed) {
            CurrentlyPlayingStreamsManager.onStreamEnd(this)
        }
    }

    override fun onStreamEnd(source: StreamSource) {
        super.onStreamEnd(source)

        // Each end-type callback here and below runs the base handling first, then reports the
        // end, so the manager hears of it after the base presenter has handled it.
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun onStreamFailedToConnect(source: StreamSource) {
        super.onStreamFailedToConnect(source)
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun onStateCantConnect() {
        super.onStateCantConnect()
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun onStreamError(source: StreamSource, error: GStreamerError) {
        super.onStreamError(source, error)
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    /**
     * This camera is being displayed again, tell it to continue playing
     */
    override fun onContinuePlayingStream() {
        // Calls the base play directly, skipping the manager, with the stored position and the
        // combo flag from the constructor params rather than the flag passed at the original
        // click.
        super.playVideoButtonClicked(cameraPosition, liveVideoPresenterConstructorParams.isMVTUComboPlayer)
    }

    /**
     * We are effectively resetting this presenter to act as
     * a new presenter for our current camera
     */
    override fun onStopStream() {
        // Only resets the stream; unlike the end callbacks, it does not report onStreamEnd to the
        // manager.
        resetStream()
    }

    override fun onFragmentVisibilityChanged(isVisible: Boolean) {
        super.onFragmentVisibilityChanged(isVisible)
        if (!isVisible) {
            // A hidden fragment frees this tile's place in the manager, but becoming visible does
            // not restart anything here.
            CurrentlyPlayingStreamsManager.onStreamEnd(this)
        }
    }

    override fun getNonStreamingOverlayControls(): List<VideoOverlayButton> {
        return LayoutDisplayManager.provideMVTULayoutManager().getNonStreamingOverlayControls(
            supportsRecorded,
            shouldShowStateOfChargeButton && hasStateOfChargePermission(),
            liveVideoPresenterConstructorParams.isMVTUComboPlayer
        )
    }

    override fun getAllOverlayControlsForShowing(): List<VideoOverlayButton> {
        // The base list is turned into a set before adjustment, so duplicate buttons collapse;
        // audio counts as in use for either downstream or two-way audio.
        return LayoutDisplayManager.provideMVTULayoutManager().adjustAllOverlayButtonsList(
            supportsRecorded,
            usingDownstreamAudio() || usingTwoWayAudio(),
            super.getAllOverlayControlsForShowing().toMutableSet(),
            liveVideoPresenterConstructorParams.isMVTUComboPlayer
        )
    }

    override fun getStreamingOverlayControlsForHiding(): List<VideoOverlayButton> {
        return LayoutDisplayManager.provideMVTULayoutManager().getStreamingOverlayControlsForHiding(
            super.getStreamingOverlayControlsForHiding().toMutableSet(),
            liveVideoPresenterConstructorParams.isMVTUComboPlayer
        )
    }

    override fun createOneTimeDialogConditions(): OneTimeDialogConditions {
        return OneTimeDialogConditions(
            liveVideoPresenterConstructorParams.isMVTUComboPlayer,
            LayoutDisplayUIProvider.isMvtuFeatureEnabled(),
            LocalCameraSettingsManagerHolder.localCameraSettingsManager
        )
    }

    override fun isZoomGestureEnabled(): Boolean {
        // Zoom needs the base check to pass and also needs either a tablet or the stacked layout
        // for this combo flag; a phone in another layout gets no zoom.
        return super.isZoomGestureEnabled() && (mAlarmApplication.isTablet || LayoutDisplayManager.isStackedView(liveVideoPresenterConstructorParams.isMVTUComboPlayer))
    }

    override fun getDefaultEnhanceModeColor(): Int {
        // MVTU tiles always use white as the default enhance-mode color.
        return Color.WHITE
    }
}
