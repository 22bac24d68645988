/*
 * Holds the settings for one OpenEye video stream and exposes them through StreamProperties, so a
 * caller can build a playable VideoStreamerStream through OpenEyeStreamFactory. Each instance
 * carries two endpoints: the one in use (VPN or direct) and the direct one. createDirectEndpoint
 * copies all settings into a new instance with the direct endpoint in both slots, while
 * createVPNEndpoint hands back the same instance. As a data class, equality covers every
 * constructor field, including the token map.
 */
package com.lorvirio.alarmmobile.android.videostreamer.openeye

import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.generated.OpenEyeStreamFactory
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStream
import com.lorvirio.alarmmobile.android.videostreamer.generated.VideoStreamerStreamDelegate

import java.util.Date
import java.util.HashMap

data class OpenEyeStreamProperties(
        private val streamIdentifier: Identifier<*>?,
        private val vpnOrDirectEndpointToUse: EndPointUrl,
        private val directEndpoint: EndPointUrl,
        val channel: String,
        val speed: Long,
        val streamDurationSeconds: Long,
        val timestamp: Date,
        val streamName: String,
        val proxyToken: HashMap<String, String>,
        private val directConnectionMayWork: Boolean,
        private val vpnForcedDelay: Int,
        private val shouldPlayLive: Boolean,
        private val supportsDownstreamAudio: Boolean,
        private val supportsUpstreamAudio: Boolean,
        private val shouldRedistributeSvrFrames: Boolean,
        private val shouldRedistributeSdCardFrames: Boolean
) : StreamProperties {

    override fun getIdentifier(): Identifier<*>? {
        return streamIdentifier
    }

    /**
     * Downstream audio starts muted even when supportsDownstreamAudio is true.
     */
    override fun isDownstreamAudioMutedOnStart(): Boolean {
        return true
    }

    /**
     * Needs both directions: downstream true with upstream false gives false.
     */
    override fun supportsFullDuplex(): Boolean {
        return supportsDownstreamAudio && supportsUpstreamAudio
    }

    override fun supportsUpstreamAudio(): Boolean {
        return supportsUpstreamAudio
    }

    /**
     * The url comes from endPointToUse, so a copy made by createDirectEndpoint streams from the
     * direct url while all other settings stay the same.
     */
    override fun toVideoStreamerStream(delegate: VideoStreamerStreamDelegate): VideoStreamerStream {
        return OpenEyeStreamFactory.create(
                endPointToUse().url,
                channel,
                speed,
                streamDurationSeconds,
                timestamp,
                streamName,
                proxyToken,
                delegate,
                shouldPlayLive,
                supportsDownstreamAudio,
                supportsUpstreamAudio,
                shouldRedistributeSvrFrames,
                shouldRedistributeSdCardFrames
        )
    }

    override fun endPointToUse(): EndPointUrl {
        return vpnOrDirectEndpointToUse
    }

    /**
     * Passing directEndpoint for both endpoint parameters makes the copy's endPointToUse return
     * the direct url; calling this again on the copy yields an equal object.
     */
    override fun createDirectEndpoint(): StreamProperties {
        return OpenEyeStreamProperties(
                streamIdentifier,
                directEndpoint,
                directEndpoint,
                channel,
                speed,
                streamDurationSeconds,
                timestamp,
                streamName,
                proxyToken,
                directConnectionMayWork,
                vpnForcedDelay,
                shouldPlayLive,
                supportsDownstreamAudio,
                supportsUpstreamAudio,
                shouldRedistributeSvrFrames,
                shouldRedistributeSdCardFrames
        )
    }

    override fun canDirectConnectionWork(): Boolean {
        return directConnectionMayWork
    }

    override fun supportsDownstreamAudio(): Boolean {
        return supportsDownstreamAudio
    }

    override fun getVPNForcedDelay(): Int {
        return vpnForcedDelay
    }

    /**
     * Returns this instance unchanged, so endPointToUse stays whatever vpnOrDirectEndpointToUse
     * was given at construction.
     */
    override fun createVPNEndpoint(): StreamProperties {
        return this
    }
}
