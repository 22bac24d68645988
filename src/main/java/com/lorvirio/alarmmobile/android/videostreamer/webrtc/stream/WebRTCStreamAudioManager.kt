/*
 * Picks and later restores the phone's audio output route while a WebRTC stream plays, and passes
 * system volume changes on to the stream source. initAudio registers a MediaRouter callback and
 * then picks Bluetooth SCO or the loud speaker. resetDownstreamAudioOutput unregisters that
 * callback and undoes the choice, so it is meant to follow initAudio. The nested callback ignores
 * every route event except volume changes, which it forwards to the WebRTCStreamSource as a
 * fraction.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream

import android.media.AudioManager
import android.media.MediaRouter

import com.lorvirio.alarmmobile.android.videostreamer.AlarmVideoLogger

/**
 * Class that handles the audio output routes when WebRTC live streaming is enabled
 */
class WebRTCStreamAudioManager constructor(
    private val audioManager: AudioManager,
    private val mediaRouter: MediaRouter,
    private val webRTCStreamSource: WebRTCStreamSource
) {
    /**
     * The callback is kept so both initAudio and reset can unregister the same instance; without
     * it, repeated initAudio calls would stack up callbacks. It stays set after reset.
     */
    private var routerCallback: MediaRouterCallback? = null

    fun initAudio() {
        routerCallback?.let { mediaRouter.removeCallback(it) }
        val callback = MediaRouterCallback(audioManager, webRTCStreamSource).also { routerCallback = it }
        mediaRouter.addCallback(
            MediaRouter.ROUTE_TYPE_USER,
            callback,
            MediaRouter.CALLBACK_FLAG_UNFILTERED_EVENTS
        )
        setDownstreamAudioOutput()
    }

    fun setDownstreamAudioOutput() {
        audioManager.apply {
            // Bluetooth is chosen first when SCO is usable off-call. Wired, USB and hearing-aid
            // outputs are left alone, and the loud speaker is forced only when none of them is
            // present.
            if (isBluetoothScoAvailableOffCall && isUsingBluetoothAudio()) {
                AlarmVideoLogger.d("[WebRTC] Enabling Bluetooth Sco")
                enableBluetoothSco()
                mode = AudioManager.MODE_IN_COMMUNICATION
            } else if (!isUsingExternalAudioDevice()) {
                AlarmVideoLogger.d("[WebRTC] Enabling loud speaker")
                enableLoudSpeaker()
                mode = AudioManager.MODE_NORMAL
            }
        }
    }

    fun resetDownstreamAudioOutput() {
        routerCallback?.let { mediaRouter.removeCallback(it) }
        audioManager.apply {
            mode = AudioManager.MODE_NORMAL
            if (isBluetoothScoAvailableOffCall && isUsingBluetoothAudio()) {
                AlarmVideoLogger.d("[WebRTC] Disabling Bluetooth Sco")
                disableBluetoothSco()
            } else if (!isUsingExternalAudioDevice()) {
                AlarmVideoLogger.d("[WebRTC] Disabling loud speaker")
                disableLoudSpeaker()
            }
        }
    }

    /**
     * It is registered with unfiltered events for user routes, but only the volume handler acts on
     * them.
     */
    class MediaRouterCallback constructor(
        private val audioManager: AudioManager,
        private val webRTCStreamSource: WebRTCStreamSource
    ) : MediaRouter.Callback() {
        override fun onRouteAdded(router: MediaRouter, info: MediaRouter.RouteInfo) {
            // no-op
        }

        override fun onRouteChanged(router: MediaRouter, info: MediaRouter.RouteInfo) {
            // no-op
        }

        override fun onRouteGrouped(
            router: MediaRouter,
            info: MediaRouter.RouteInfo,
            group: MediaRouter.RouteGroup,
            index: Int
        ) {
            // no-op
        }

        override fun onRouteRemoved(router: MediaRouter, info: MediaRouter.RouteInfo) {
            // no-op
        }

        override fun onRouteSelected(router: MediaRouter, type: Int, info: MediaRouter.RouteInfo) {
            // no-op
        }

        override fun onRouteUngrouped(
            router: MediaRouter?,
            info: MediaRouter.RouteInfo?,
            group: MediaRouter.RouteGroup?
        ) {
            // no-op
        }

        override fun onRouteUnselected(router: MediaRouter, type: Int, info: MediaRouter.RouteInfo) {
            // no-op
        }

        override fun onRouteVolumeChanged(router: MediaRouter, info: MediaRouter.RouteInfo) {
            // Routes that report a zero maximum are skipped, which avoids a division by zero. For
            // example, volume 7 of 15 sends about 0.467.
            if (info.volumeMax > 0) {
                webRTCStreamSource.setRemoteVolume(info.volume.toDouble() / info.volumeMax)
                AlarmVideoLogger.d(
                    "[WebRTC] Volume changed - setting volume to: " +
                        "${info.volume} out of ${info.volumeMax}"
                )
            }
        }
    }
}
