/*
 * Extends the doorbell live video presenter so each play request goes through
 * CurrentlyPlayingStreamsManager, and each way a stream stops (end, connect failure, error, can't
 * connect, detach, hidden fragment, view scrolled out) is reported back to it with onStreamEnd.
 * The manager calls back through CurrentlyPlayingStreamsListener to resume or stop this stream.
 * Overlay button lists are passed through the MVTU layout manager and adjusted for whether the
 * player is a stacked combo player.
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
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.DoorbellLiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterConstructorParams
import com.lorvirio.alarmmobile.android.feature.video.live.presenter.LiveVideoPresenterImpl
import com.lorvirio.alarmmobile.android.videostreamer.GStreamerError
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource

class MVTUDoorbellLiveVideoPresenterImpl(
    private val liveVideoPresenterConstructorParams: LiveVideoPresenterConstructorParams
) : DoorbellLiveVideoPresenterImpl(
    liveVideoPresenterConstructorParams.liveVideoPresenterListener,
    liveVideoPresenterConstructorParams.application,
    liveVideoPresenterConstructorParams.shouldPlaySoundByDefault,
    liveVideoPresenterConstructorParams.controlVisibilityTimer,
    liveVideoPresenterConstructorParams.currentPlayer,
    liveVideoPresenterConstructorParams.provider
), CurrentlyPlayingStreamsListener {

    /**
     * Remembered from the last play click so that onContinuePlayingStream can restart the same
     * position later.
     */
    private var cameraPosition: Int = 0
    private var lastCameraPlayedId: String? = null

    /**
     * Records the position and the selected camera's MAC address, then hands the request to the
     * manager; the real start in the superclass runs only inside the lambda, so the manager
     * decides whether and when it happens.
     */
    override fun playVideoButtonClicked(cameraPosition: Int, isComboPlayer: Boolean) {
        this.cameraPosition = cameraPosition
        val macAddress = mLastCameraSelected.macAddress
        lastCameraPlayedId = macAddress

        CurrentlyPlayingStreamsManager.onPlayButtonClicked(this, macAddress,
            mAlarmApplication.selectedCustomerId) {
            super.playVideoButtonClicked(cameraPosition, isComboPlayer)
        }
    }

    /**
     * If the view is still among the visible views, the stream stays registered; otherwise it is
     * reported as ended, for example after the player scrolls off screen.
     */
    override fun hasAttemptedToStream(view: LiveVideoView, visibleViews: List<LiveVideoView>, isAttempted: Boolean) {
        super.hasAttemptedToStream(view, visibleViews, isAttempted)
        if (visibleViews.contains(view)) return
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun onStreamEnd(source: StreamSource) {
        super.onStreamEnd(source)
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun onStreamFailedToConnect(source: StreamSource) {
        super.onStreamFailedToConnect(source)
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun onStreamError(source: StreamSource, e: GStreamerError) {
        super.onStreamError(source, e)
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun onStateCantConnect() {
        super.onStateCantConnect()
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        CurrentlyPlayingStreamsManager.onStreamEnd(this)
    }

    /**
     * Restarts with the stored position and the combo flag from the constructor params, calling
     * super directly so the manager is not asked again.
     */
    override fun onContinuePlayingStream() {
        super.playVideoButtonClicked(cameraPosition, liveVideoPresenterConstructorParams.isMVTUComboPlayer)
    }

    /**
     * Stopping at the manager's request only resets the stream here; this method itself sends no
     * onStreamEnd back.
     */
    override fun onStopStream() {
        resetStream()
    }

    /**
     * Only hiding reports the stream as ended; becoming visible does not restart it here.
     */
    override fun onFragmentVisibilityChanged(isVisible: Boolean) {
        super.onFragmentVisibilityChanged(isVisible)
        if (!isVisible) {
            CurrentlyPlayingStreamsManager.onStreamEnd(this)
        }

    }

    /**
     * The state-of-charge button is requested only when it should be shown and the permission is
     * held; stackedView follows the combo-player flag.
     */
    override fun getNonStreamingOverlayControls(): List<LiveVideoPresenterImpl.VideoOverlayButton> {
        return LayoutDisplayManager.provideMVTULayoutManager()
            .getNonStreamingOverlayControls(
                isRecorded = supportsRecorded,
                stateOfCharge = shouldShowStateOfChargeButton && hasStateOfChargePermission(),
                stackedView = liveVideoPresenterConstructorParams.isMVTUComboPlayer)
    }

    /**
     * Starts from the superclass's full button set and lets the layout manager adjust it; mute
     * counts as available when either downstream or two-way audio is used.
     */
    override fun getAllOverlayControlsForShowing(): List<LiveVideoPresenterImpl.VideoOverlayButton> {
        return LayoutDisplayManager.provideMVTULayoutManager()
            .adjustAllOverlayButtonsList(
                recorded = supportsRecorded,
                mute = usingDownstreamAudio() || usingTwoWayAudio(),
                buttons = super.getAllOverlayControlsForShowing().toMutableSet(),
                stackedView = liveVideoPresenterConstructorParams.isMVTUComboPlayer)
    }

    override fun getStreamingOverlayControlsForHiding(): List<LiveVideoPresenterImpl.VideoOverlayButton> {
        return LayoutDisplayManager.provideMVTULayoutManager()
            .getStreamingOverlayControlsForHiding(
                super.getStreamingOverlayControlsForHiding().toMutableSet(),
                stackedView = liveVideoPresenterConstructorParams.isMVTUComboPlayer)
    }

    /**
     * The dialog conditions combine the combo-player flag, whether the MVTU feature is enabled,
     * and the shared local camera settings manager.
     */
    override fun createOneTimeDialogConditions(): OneTimeDialogConditions {
        return OneTimeDialogConditions(liveVideoPresenterConstructorParams.isMVTUComboPlayer,
            LayoutDisplayUIProvider.isMvtuFeatureEnabled(),
            LocalCameraSettingsManagerHolder.localCameraSettingsManager)
    }

    /**
     * Zoom needs the superclass to allow it and either a tablet or a stacked view; on a phone with
     * a non-stacked layout it is off even when the superclass allows it.
     */
    override fun isZoomGestureEnabled(): Boolean {
        return super.isZoomGestureEnabled() &&
                (mAlarmApplication.isTablet
                        || LayoutDisplayManager.isStackedView(liveVideoPresenterConstructorParams.isMVTUComboPlayer))
    }

    override fun getDefaultEnhanceModeColor(): Int {
        return Color.WHITE
    }
}
