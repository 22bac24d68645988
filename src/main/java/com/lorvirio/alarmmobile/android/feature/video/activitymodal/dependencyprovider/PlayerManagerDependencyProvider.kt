/*
 * Builds the objects video playback is assembled from, covering stream source creation,
 * protocol-based seek handling, debouncing, progress timing and audio control. Every method
 * constructs a new object, and the class holds no state. A single shared instance, such as the
 * MVPHandler taken by the debouncers and the audio manager, or the player given to the audio
 * manager, therefore has to be created once and passed into each method that needs it.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.dependencyprovider

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.IPlaybackListener
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.OESPStreamSeekHandler
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.RTSPStreamSeekHandler
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.StreamSeekHandler
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.manager.audio.AudioControlsManager
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.PlayerManagerSelection
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.StreamSourceListeners
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.player.progresstimer.VideoProgressHandler
import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamProtocolEnum
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.android.feature.video.live.model.PersistentStreamPlayer
import com.lorvirio.alarmmobile.android.feature.video.live.util.StreamAnalyticsLogger
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay
import com.lorvirio.alarmmobile.android.videostreamer.StreamProxyVpnForcedDelay2wa
import com.lorvirio.alarmmobile.android.videostreamer.StreamSource
import com.lorvirio.alarmmobile.util.Debouncer
import com.lorvirio.alarmmobile.util.thread.MVPHandler
import com.lorvirio.alarmmobile.util.thread.UiThreadHandler

class PlayerManagerDependencyProvider {

    /**
     * Returns a new player on each call, so keep the returned one if provideAudioControlsManager
     * must act on the same instance.
     */
    fun providePersistentStreamPlayer() = PersistentStreamPlayer()

    /**
     * Returns a new UiThreadHandler typed as MVPHandler, which is the handler type the debouncers
     * and audio manager accept.
     */
    fun provideUiThreadHandler(): MVPHandler = UiThreadHandler()

    /**
     * use2wa picks the 2wa or the plain forced-delay factory. Both take the context, listener,
     * adapter and main-thread handler from streamSourceParams, plus a new StreamAnalyticsLogger.
     */
    fun provideStreamSource(
        streamSourceParams: StreamSourceListeners,
        streamProperties: StreamProperties,
        use2wa: Boolean
    ): StreamSource =
        if (use2wa) {
            // The 2wa factory takes one extra argument, passed as null here. With either factory
            // the !! throws a NullPointerException on a null result instead of returning a
            // nullable StreamSource.
            StreamProxyVpnForcedDelay2wa.createDirectStreamVpnForcedDelay2wa(
                streamSourceParams.context,
                streamProperties,
                streamSourceParams.streamListener,
                streamSourceParams.streamAdapter,
                null,
                streamSourceParams.mainThreadHandler,
                StreamAnalyticsLogger()
            )!!
        } else {
            StreamProxyVpnForcedDelay.createDirectStreamVpnForcedDelay(
                streamSourceParams.context,
                streamProperties,
                streamSourceParams.streamListener,
                streamSourceParams.streamAdapter,
                streamSourceParams.mainThreadHandler,
                StreamAnalyticsLogger()
            )!!
        }

    /**
     * Chooses a handler by protocol. RTSP, and any protocol other than OESP, gets an
     * RTSPStreamSeekHandler that takes only playAction, so resumeAction goes unused for them. Only
     * OESP receives both actions.
     */
    fun provideStreamSeekHandler(
        protocol: StreamProtocolEnum,
        playAction: () -> Unit,
        resumeAction: () -> Unit
    ): StreamSeekHandler =
        when (protocol) {
            StreamProtocolEnum.RTSP -> RTSPStreamSeekHandler(
                playAction = playAction
            )
            // For example, protocol OESP yields OESPStreamSeekHandler(resumeAction, playAction),
            // while a protocol outside these two falls to the RTSP branch.
            StreamProtocolEnum.OESP -> OESPStreamSeekHandler(
                resumeAction = resumeAction,
                playAction = playAction
            )
            else -> RTSPStreamSeekHandler(
                playAction = playAction
            )
        }

    /**
     * Returns a new SynchronousSurfaceView bound to the given context on every call.
     */
    fun provideSynchronousSurfaceView(context: Context) = SynchronousSurfaceView(context)

    /**
     * The three debouncer methods build identical Debouncer<Boolean> objects, and the caller sets
     * the delay and listener through the arguments.
     */
    fun provideVideoViewDebouncer(
        uiThreadHandler: MVPHandler,
        debounceListener: Debouncer.DebouncerListener<Boolean>,
        debounceMillis: Long
    ): Debouncer<Boolean> =
        Debouncer(
            uiThreadHandler,
            debounceListener,
            debounceMillis
        )

    /**
     * Same construction as provideVideoViewDebouncer, but each call returns a separate Debouncer
     * instance.
     */
    fun provideVideoScrubberDebouncer(
        uiThreadHandler: MVPHandler,
        debounceListener: Debouncer.DebouncerListener<Boolean>,
        debounceMillis: Long
    ): Debouncer<Boolean> =
        Debouncer(
            uiThreadHandler,
            debounceListener,
            debounceMillis
        )

    /**
     * Same construction again, so the time-skip debouncer is its own instance and is not one of
     * the other two.
     */
    fun provideTimeSkipDebouncer(
        uiThreadHandler: MVPHandler,
        debounceListener: Debouncer.DebouncerListener<Boolean>,
        debounceMillis: Long
    ): Debouncer<Boolean> =
        Debouncer(
            uiThreadHandler,
            debounceListener,
            debounceMillis
        )

    /**
     * Only wraps the given timer listener in a new VideoProgressHandler.
     */
    fun provideVideoProgressHandler(
        listener: VideoProgressHandler.OnVideoTimerProgress
    ): VideoProgressHandler =
        VideoProgressHandler(listener)

    /**
     * All four dependencies are passed by name. The player and handler are taken as arguments
     * rather than created here, so audio controls act on whatever instances the caller shares.
     */
    fun provideAudioControlsManager(
        playerManagerSelection: PlayerManagerSelection,
        managerListener: IPlaybackListener,
        uiThreadHandler: MVPHandler,
        persistentStreamPlayer: PersistentStreamPlayer
    ): AudioControlsManager =
        AudioControlsManager(
            playerManagerSelection = playerManagerSelection,
            managerListener = managerListener,
            uiThreadHandler = uiThreadHandler,
            persistentStreamPlayer = persistentStreamPlayer
        )
}
