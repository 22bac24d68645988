/*
 * Builds explicit launch intents that open the sample streaming app's main activity with one
 * camera's stream settings passed as extras. Both public builders target the same package and
 * activity, and set a PROTOCOL extra that picks WebRTC or RTSP. The remaining extras come from the
 * caller's parameter objects. Each builder also derives the camera's audio mode through the
 * private extension at the bottom and passes that enum's value.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.util

import android.content.Intent
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraMemberModel
import com.lorvirio.alarmmobile.android.feature.video.live.model.StreamAudioTypeEnum
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.signaling.SignalingServerParameters
import com.lorvirio.alarmmobile.android.videostreamer.webrtc.stream.WebRTCAudioParameters

/**
 * Builds an intent to call into the StreamingSDKSample app.
 */
object StreamingSDKSampleIntentBuilder {
    /**
     * Packs the signaling server URL and both tokens plus the WebRTC audio settings; the returned
     * intent is not started here, so the caller must launch it.
     */
    @JvmStatic
    fun getWebrtcIntent(
        camera: CameraMemberModel,
        audioParameters: WebRTCAudioParameters,
        signalingServerParameters: SignalingServerParameters
    ) : Intent {
        return Intent(Intent.ACTION_MAIN).apply {
            setClassName("com.lorvirio.video.streaming.sample", "com.lorvirio.video.streaming.sample.MainActivity")

            // 0 selects WebRTC in the sample app
            putExtra("PROTOCOL", 0)
            putExtra("SS_URL", signalingServerParameters.signalingServerUrl)
            putExtra("SS_TOKEN", signalingServerParameters.signalingServerToken)
            putExtra("CAMERA_TOKEN", signalingServerParameters.cameraAuthToken)
            putExtra("STREAM_AUDIO_TYPE", camera.getStreamAudioType().value)
            putExtra("AUDIO_MUTE_ON_START", audioParameters.isDownstreamAudioMutedOnStart)
            putExtra("AUDIO_HALF_DUPLEX_ENABLE", audioParameters.halfDuplexReenableAudioDelayMs)
        }
    }

    /**
     * Packs the RTSP URL from the endpoint that endPointToUse() selects, along with the downstream
     * mute flag.
     */
    @JvmStatic
    fun getRtspIntent(camera: CameraMemberModel, streamProperties: RtspStreamProperties) : Intent {
        return Intent(Intent.ACTION_MAIN).apply {
            setClassName("com.lorvirio.video.streaming.sample", "com.lorvirio.video.streaming.sample.MainActivity")

            // 1 selects RTSP in the sample app
            putExtra("PROTOCOL", 1)
            putExtra("RTSP_URL", streamProperties.endPointToUse().url)
            // The upstream audio URL and the login and password are added only for cameras with
            // upstream audio, so other cameras launch without credentials.
            if (camera.supportsUpstreamAudio()) {
                putExtra("AUDIO_URL", streamProperties.endPointToUse().upstreamAudioUrl)
								putExtra("AUDIO_LOGIN", streamProperties.login)
								putExtra("AUDIO_PASSWORD", streamProperties.password)
            }
            putExtra("STREAM_AUDIO_TYPE", camera.getStreamAudioType().value )
            putExtra("AUDIO_MUTE_ON_START", streamProperties.isDownstreamAudioMutedOnStart)
        }
    }

    /**
     * Collapses two capability flags into one enum: neither flag gives None, downstream only gives
     * DownstreamAudioOnly, and both give FullDuplex or HalfDuplex. Upstream only falls through to
     * else and gives FullDuplex.
     */
    private fun CameraMemberModel.getStreamAudioType(): StreamAudioTypeEnum {
        return when {
            !this.supportsUpstreamAudio() && !this.supportsDownStreamAudio() -> {
                StreamAudioTypeEnum.None
            }
            this.supportsDownStreamAudio() && !this.supportsUpstreamAudio() -> {
                StreamAudioTypeEnum.DownstreamAudioOnly
            }
            this.supportsUpstreamAudio() && this.supportsDownStreamAudio() -> {
                // takeIf passes only a true value on, so a false from supportsFullDuplex() becomes
                // null and the elvis yields HalfDuplex.
                this.supportsFullDuplex().takeIf { it }?.let {
                    StreamAudioTypeEnum.FullDuplex
                } ?: StreamAudioTypeEnum.HalfDuplex
            }
            else -> StreamAudioTypeEnum.FullDuplex
        }
    }
}
