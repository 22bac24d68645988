/*
 * Starts WebRTC stream preloads for a list of cameras under one preload strategy and records each
 * started preloader in the shared VideoStreamPreloaderCacheImpl, keyed by MAC address.
 * preloadStreams checks that cache first through alreadyPreloaded. Cameras whose cached preload is
 * COMPLETE or IN_PROGRESS are skipped. Cameras with no entry, or with an entry in any other state,
 * get a new preloader that is cached under the same key. Nothing runs when the strategy is
 * NO_PRELOADING.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.util

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.video.live.util.WebRTCSocketWrapperImpl
import com.lorvirio.alarmmobile.android.feature.video.live.view.EglBaseWrapper
import com.lorvirio.alarmmobile.android.feature.video.preloading.businessobject.StreamPreloadCameraPropertiesItem
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer.ADCPeerConnectionClientImpl
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.PreloadingState
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.VideoStreamPreloaderCache
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.VideoStreamPreloaderCacheImpl
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCPreloadingSupport
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.preloading.WebRTCStreamPreloadingParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.MessageHandler
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerClientImpl
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCStreamFactory
import com.lorvirio.alarmmobile.core.util.BaseLogger

class VideoStreamPreloader {
    fun preloadStreams(context: Context, strategyEnum: WebRTCPreloadingSupport,
                       cameraPropertiesItemList: List<StreamPreloadCameraPropertiesItem>) {
        // NO_PRELOADING returns before any cache lookup, so the camera list is never inspected.
        if (strategyEnum == WebRTCPreloadingSupport.NO_PRELOADING) {
            return
        }

        cameraPropertiesItemList.forEach { cameraPropertiesItem ->
            if (cameraPropertiesItem.alreadyPreloaded()) {
                BaseLogger.d("[WebRTC] ${cameraPropertiesItem.macAddress} already preloaded, skipping preloading on this pass")
            } else {
                // The MAC address becomes the identifier shared by the preloading parameters, the
                // signaling client and the peer connection client, and it is also the cache key.
                val identifier = Identifier<String>(cameraPropertiesItem.macAddress, "")
                val preloadParameters = WebRTCStreamPreloadingParameters(context, identifier,
                        EglBaseWrapper.eglBase,
                        cameraPropertiesItem.videoStreamProperties.halfDuplexReenableAudioDelayMs,
                        cameraPropertiesItem.videoStreamProperties.maxLoadingTimeSeconds)
                // These parameters are built before the URL check below, with a null URL mapped to
                // an empty string. They are only used when that check passes.
                val serverParameters = cameraPropertiesItem.videoStreamProperties.run {
                    SignalingServerParameters(signalingServerUrl ?: "", signalingServerToken,
                            cameraAuthToken)
                }
                // Preloading not possible if no signaling server url, continue to next camera
                cameraPropertiesItem.videoStreamProperties.signalingServerUrl?.takeIf { it.isNotEmpty() }?.let {
                    // Reached only for a non-null, non-empty signaling server URL. Each camera
                    // gets its own signaling client, socket wrapper, message handler and peer
                    // connection client.
                    val preloader = WebRTCStreamFactory.createADCWebRTCStreamPreloader(preloadParameters,
                            SignalingServerClientImpl(identifier, WebRTCSocketWrapperImpl(), MessageHandler(), serverParameters),
                            ADCPeerConnectionClientImpl(identifier), strategyEnum)

                    BaseLogger.pd("[WebRTC] Preloading stream for ${cameraPropertiesItem.macAddress}")
                    preloader.preload()

                    // The preloader is stored as a Success entry right after preload() returns. A
                    // later pass then finds it through alreadyPreloaded and skips the camera while
                    // its state is COMPLETE or IN_PROGRESS.
                    VideoStreamPreloaderCacheImpl.cacheWebRTCStreamPreloader(
                            cameraPropertiesItem.macAddress,
                            VideoStreamPreloaderCache.Entry.Success(preloader)
                    )
                }
            }
        }
    }

    /**
     * Returns true only when the cache holds an entry for this MAC whose preloader reports
     * COMPLETE or IN_PROGRESS, and in that case writes the same entry back under the same key. A
     * missing entry, a null lookup result, null data or any other state gives false, so the camera
     * is preloaded again. The return@run statements inside also decide the result, so the Boolean
     * from containsKey is never returned directly.
     */
    private fun StreamPreloadCameraPropertiesItem.alreadyPreloaded(): Boolean {
        return VideoStreamPreloaderCacheImpl.run {
            containsKey(this@alreadyPreloaded.macAddress).also { hasCacheEntry ->
                if (hasCacheEntry) {
                    getWebRTCStreamPreloader(this@alreadyPreloaded.macAddress)?.let {
                        if (it.data?.getPreloadStatus() == PreloadingState.COMPLETE
                                || it.data?.getPreloadStatus() == PreloadingState.IN_PROGRESS) {
                            cacheWebRTCStreamPreloader(this@alreadyPreloaded.macAddress, it)
                            return@run true
                        }
                    }
                }
                return@run false
            }
        }
    }
}
