/*
 * Drives one doorbell's live video by layering a doorbell stream manager on the shared live video
 * presenter. The manager field starts as a placeholder, and startVideoStream swaps in a real
 * manager built from the camera's device id. This presenter acts as that manager's delegate,
 * stream listener, main-thread handler, stream adapter and push-to-talk listener. Surface events
 * and stream stops are forwarded to whichever manager is current. The field is reset to a
 * placeholder when the doorbell stream stops or an active stream is registered for handoff, so the
 * next start builds a fresh manager.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.presenter

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.businessobject.LiveVideoDeviceEnum
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamDelegates
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManager
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDelegate
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamManagerFactoryImpl
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DoorbellStreamProperties
import com.lorvirio.alarmmobile.android.feature.video.doorbell.DummyDoorbellStreamManagerImpl
import com.lorvirio.alarmmobile.android.feature.video.doorbell.StreamSourceFactoryImpl
import com.lorvirio.alarmmobile.android.feature.video.live.fragment.LiveVideoView
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.ICameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamHandoffHelper
import com.lorvirio.alarmmobile.android.feature.video.live.util.ForcedDelayStreamAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.video.manager.GoogleSignInManager
import com.lorvirio.alarmmobile.android.feature.video.stats.provider.StatsDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.GetLiveVideoStreamResponse
import com.lorvirio.alarmmobile.android.videostreamer.MainThreadHandler
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler
import java.util.AbstractMap

/**
 * Passes the fixed GoogleSignInManager object and a new UiThreadHandler to the base presenter, so
 * callers supply only the listener, application, sound default, debouncer, player and stats
 * provider.
 */
open class DoorbellLiveVideoPresenterImpl(liveVideoPresenterListener: LiveVideoPresenterListener,
                                     application: AlarmApplication,
                                     shouldPlaySoundByDefault: Boolean,
                                     debouncer: Debouncer<CameraMemberModel>,
                                     currentPlayer: PersistentStreamPlayer,
                                     provider: StatsDependencyProvider) :
        LiveVideoPresenterImpl(
                liveVideoPresenterListener,
                application,
                GoogleSignInManager,
                shouldPlaySoundByDefault,
                debouncer,
                currentPlayer,
                UiThreadHandler(),
                provider),
        DoorbellStreamManagerDelegate {

    /**
     * The placeholder type is what shouldCreateDoorbellStreamSetupManager looks for, so each reset
     * back to it allows a rebuild on the next startVideoStream.
     */
    private var doorbellStreamManager: DoorbellStreamManager = DummyDoorbellStreamManagerImpl()

    /**
     * Wall-clock millis recorded just before a stream attempt; onStreamStart subtracts it to log
     * setup time, e.g. set at 1000 and started at 3500 logs 2500.
     */
    private var startTime: Long = 0

    private var doorbellStreamManagerDependencyProvider: DoorbellStreamManagerDependencyProvider? = null

    /**
     * Held as a function value so the doorbell-in-video-card permission is read again on each
     * call; both the creation test and the start branch in startVideoStream call it.
     */
    private var checkDoorbellsInVideoDelegate: () -> Boolean = fun(): Boolean {
        return hasDoorbellInVideoCardPermission()
    }

    override fun attemptGoogleSignIn() {
        // Do nothing.
    }

    override fun hasAttemptedToStream(view: LiveVideoView, visibleViews: List<LiveVideoView>, streamStartInitiallyRequestedByUser: Boolean) {
        // Do nothing.
    }

    override fun showCellLimitHasBeenReached(errorMessage: String) {
        // Do nothing.
    }

    override fun onCameraLoaded() {
        // Do nothing.
    }

    override fun restartStream() {
        // Do nothing.
    }

    override fun onIntercomEndCall() {
        // Do nothing.
    }

    override fun showMicrophonePermissionDialog() {
        // Do nothing.
    }

    override fun setDoorbell(targetDoorbell: AbstractMap.SimpleEntry<ICameraMemberModel, GetLiveVideoStreamResponse?>?) {
        // Do nothing.
    }

    override fun createWebRTCSurface() {
        // Do nothing.
    }

    /**
     * The presenter is its own main-thread handler, so work posted from onStreamStop goes through
     * this object.
     */
    override fun getHandler(): MainThreadHandler {
        return this
    }

    /**
     * A missing streaming permission shows a no-permission text and returns before the manager is
     * touched. With no attached view nothing happens. Otherwise the camera is recorded, the
     * manager is built if needed, and the stream is either started here or handed to the listener
     * by device id.
     */
    override fun startVideoStream(cameraMemberModel: CameraMemberModel, streamToStart: StreamSource?, shouldPlaySound: Boolean) {
        if (!hasStreamingPermission()) {
            getView()?.showNoStreamingPermissionsText(cameraMemberModel)
            return
        }
        getView()?.let { view ->
            mLastCameraSelected = cameraMemberModel
            // Build the doorbell stream manager once, while only the placeholder manager is in place.
            if (shouldCreateDoorbellStreamSetupManager(cameraMemberModel)) {
                // Downstream audio starts muted exactly when sound is not played by default.
                val properties = DoorbellStreamProperties(dashboardRequestWasMade = false, deviceId = cameraMemberModel.deviceId, liveVideoDeviceEnum = LiveVideoDeviceEnum.DOORBELL, isDownstreamAudioMutedOnStart = !mShouldPlaySoundByDefault)
                // The 1.0f, the camera's upstream-audio support and true are passed to
                // toStreamProperties2wa, and the result is stored in the inherited RTSP properties
                // field.
                mRtspStreamProperties = cameraMemberModel.toStreamProperties2wa(
                        1.0f,
                        cameraMemberModel.supportsUpstreamAudio(),
                        true)

                // This presenter fills every listener role of the stream source factory, so stream
                // callbacks come back to the overrides below. Analytics go to a
                // ForcedDelayStreamAnalyticsLogger.
                val delegates = DoorbellStreamDelegates(
                    doorbellStreamManagerDelegate = this,
                    streamSourceFactory = StreamSourceFactoryImpl(
                        streamListener = this,
                        mainThreadHandler = this,
                        streamAdapter = this,
                        pushToTalkListener = this,
                        streamAnalyticsListener = ForcedDelayStreamAnalyticsLogger()
                    )
                )

                doorbellStreamManager = DoorbellStreamManagerFactoryImpl(properties, delegates).makeDoorbellStreamSetupManager(mAlarmApplication, doorbellStreamManagerDependencyProvider)
            }
            // Evaluated again rather than reused from the creation test. For a Nest camera with
            // permission, the manager is still the placeholder, so the placeholder receives the
            // attempt.
            if (checkDoorbellsInVideoDelegate.invoke()) {
                startTime = System.currentTimeMillis()
                BaseLogger.d("Start time = $startTime")
                super.startVideoStream(cameraMemberModel, streamToStart, shouldPlaySound)
                // The microphone permission check is skipped when shouldPlaySound is true.
                doorbellStreamManager.attemptStream(streamToStart, defaultCamera = null, checkCurrentState = shouldPlaySound)
                // Reapplies an aspect ratio stored by an earlier onStreamAspectRatioChanged; when
                // none is stored the view is not updated.
                mAspectRatio?.toFloat()?.let { aspectRatio ->
                    view.updateAspectRatio(mLastCameraSelected, aspectRatio)
                }
            } else {
                mLiveVideoPresenterListener.startDoorbellStream(cameraMemberModel.deviceId)
            }
        }
    }

    /**
     * True only when permission passes, the manager is still the placeholder, and the camera is
     * not a Nest camera. For example, a second start while a real manager is held returns false.
     */
    private fun shouldCreateDoorbellStreamSetupManager(cameraMemberModel: CameraMemberModel): Boolean {
        return checkDoorbellsInVideoDelegate.invoke() && doorbellStreamManager is DummyDoorbellStreamManagerImpl && !cameraMemberModel.isNestCamera
    }

    /**
     * Does not call the base handler. It logs the time elapsed since startTime, marks the stream
     * started if a log manager exists, shows the connected UI for the current stream type and
     * releases audio focus through the listener.
     */
    override fun onStreamStart(streamSource: StreamSource) {
        val totalTime = System.currentTimeMillis() - startTime
        BaseLogger.d("onStreamStart: $totalTime")
        mStreamLogManager?.updateStreamStarted()
        updateUiStreamConnected(mCurrentStream.streamType?.str, true)
        mLiveVideoPresenterListener.unregisterAudioFocus()
    }

    /**
     * The manager's onStop is posted through the handler rather than run inline, so it runs only
     * after the base stop handling has returned.
     */
    override fun onStreamStop(previousStream: StreamSource) {
        super.onStreamStop(previousStream)
        getHandler().post {
            doorbellStreamManager.onStop()
        }
    }

    override fun rtspSurfaceCreated(cameraMemberModel: CameraMemberModel) {
        doorbellStreamManager.surfaceCreated()
    }

    /**
     * Base teardown runs first, then the manager is told.
     */
    override fun rtspSurfaceDestroyed(cameraMemberModel: CameraMemberModel) {
        super.rtspSurfaceDestroyed(cameraMemberModel)
        doorbellStreamManager.surfaceDestroyed()
    }

    override fun doorbellSynchronousSurfaceCreated(cameraMemberModel: CameraMemberModel) {
        doorbellStreamManager.surfaceCreated()
    }

    /**
     * Unlike the RTSP path, this marks the UI stream ended with false instead of calling the base
     * handler.
     */
    override fun doorbellSynchronousSurfaceDestroyed(cameraMemberModel: CameraMemberModel) {
        updateUiStreamEnded(false)
        doorbellStreamManager.surfaceDestroyed()
    }

    /**
     * All three arguments are ignored; the current stream is reported as failed to connect.
     */
    override fun showRetryStream(shouldRetry: Boolean, showDialog: Boolean, msg: String?) {
        onStreamFailedToConnect(mCurrentStream)
    }

    override fun updateDoorbellAssociatedItems() {
        BaseLogger.d("updateDoorbellAssociatedItems called.")
    }

    override fun updateDoorbellReaderItemsForVimdIntercom() {
        BaseLogger.d("updateDoorbellReaderItems called.")
    }

    override fun getContext(): Context {
        return mAlarmApplication.context
    }

    override fun hasPermission(permission: String): Boolean {
        // Reports false when no view is attached.
        return getView()?.hasPermission(permission) ?: false
    }

    /**
     * The request code and permission list are not read; a microphone permission request is made
     * regardless.
     */
    override fun requestAndroidPermissions(requestCode: Int, permissions: Array<String>) {
        requestMicPermission()
    }

    override fun setConnecting() {
        onStateConnecting()
    }

    override fun showErrorMessage(messageResId: Int) {
        mLiveVideoPresenterListener.showErrorMessage(messageResId)
    }

    override fun play(streamSource: StreamSource?) {
        BaseLogger.d("play called.")
        playStream(mCurrentStream, streamSource)
    }

    /**
     * The player is initialised with the source first. A stream already running from a handoff is
     * taken over: its listeners and handler are rebound to this presenter and the connected UI is
     * shown at once. Otherwise playback starts normally.
     */
    private fun playStream(streamPlayer: PersistentStreamPlayer, streamSource: StreamSource?) {
        streamPlayer.init(streamSource)
        if (streamPlayer.isStreamingDuringHandoff) {
            BaseLogger.d("Handing off stream.")
            streamPlayer.handOffStream(this, this, this)
            streamPlayer.setMainThreadHandler(this)
            updateUiStreamConnected(streamPlayer.streamType?.str, true)
        } else {
            streamPlayer.play()
        }
    }

    /**
     * Stops the current stream only if it exists and is not a null stream, then drops the manager
     * so the next start builds a new one.
     */
    override fun onDoorbellStreamStopped() {
        if (mCurrentStream != null && !mCurrentStream.isNull) {
            mCurrentStream.stop()
        }
        doorbellStreamManager = DummyDoorbellStreamManagerImpl()
    }

    override fun onGetLiveVideoStreamResponseError() {
        logStreamForFailedGetLiveVideoStreamRequest()
    }

    override fun onStreamAspectRatioChanged(newRtspStream: StreamSource, aspectRatio: Float) {
        // Cached so later starts and handoff registration can reuse it.
        mAspectRatio = aspectRatio
        getView()?.updateAspectRatio(mLastCameraSelected, aspectRatio)
    }


    /**
     * After base registration the manager is dropped, and any stored aspect ratio is given to the
     * handoff helper under the last selected camera's identifier.
     */
    override fun registerActiveStream(streamHandoffHelper: StreamHandoffHelper?, cameraMemberModel: CameraMemberModel?) {
        super.registerActiveStream(streamHandoffHelper, cameraMemberModel)
        doorbellStreamManager = DummyDoorbellStreamManagerImpl()
        mAspectRatio?.toFloat()?.let { aspectRatio ->
            streamHandoffHelper?.registerAspectRatio(mLastCameraSelected.toIdentifier(), aspectRatio)
        }
    }
}
