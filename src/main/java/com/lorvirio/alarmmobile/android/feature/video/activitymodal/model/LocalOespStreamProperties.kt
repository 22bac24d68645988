/*
 * Builds OpenEye stream properties for a local stream from fixed endpoints, channel, stream name
 * and a proxy token. buildStreamProperties calls buildOespUrl once for VPN and once for direct.
 * Each call runs the inherited token, endpoint and speed checks, and when they fail it keeps the
 * route with an empty connection string. The chosen start date is kept between calls.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import com.lorvirio.alarmmobile.android.feature.video.common.stream.getTokenDurationSeconds
import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.openeye.OpenEyeStreamProperties
import java.util.Date

class LocalOespStreamProperties(
	private val vpnEndpoint: String,
	private val directEndpoint: String,
	private val channel: String,
	private val streamName: String,
	private val proxyTokenKey: String,
	private val proxyTokenValue: String,
	private val proxyTokenExpirationTimeUtc: String,
	private val shouldRedistributeSvrFrames: Boolean,
	private val shouldRedistributeSdCardFrames: Boolean
) : IStreamProperties {
	/**
	 * Starts at construction time; a call with a null startDate reuses the last date set.
	 */
	var selectedStartDate: Date = Date()

	override val vpnUrl: String
		get() = vpnEndpoint

	override val directUrl: String
		get() = directEndpoint

	override val sessionTokenExpireTimeUtc: String
		get() = proxyTokenExpirationTimeUtc

	override fun buildStreamProperties(playbackSpeed: SupportedPlaybackSpeed?,
		streamIdentifier: Identifier<String>,
		startDate: Date?,
		audioEnabled: Boolean,
		connectionTimeoutSpecified: Boolean,
	): StreamProperties {
		startDate?.let {
			selectedStartDate = it
		}

		// Speed falls back to 1 when playbackSpeed or its speed is null. The token goes in as a
		// one-entry map, and its duration is derived from the expiry string.
		return OpenEyeStreamProperties(streamIdentifier,
			buildOespUrl(StreamEndpointEnum.VPN, playbackSpeed),
			buildOespUrl(StreamEndpointEnum.DIRECT, playbackSpeed),
			channel,
			playbackSpeed?.speed?.toLong() ?:1L,
			getTokenDurationSeconds(proxyTokenExpirationTimeUtc),
			selectedStartDate,
			streamName,
			hashMapOf(proxyTokenKey to proxyTokenValue),
			false,
			0,
			false,
			audioEnabled,
			false,
			this.shouldRedistributeSvrFrames,
			this.shouldRedistributeSdCardFrames)
	}

	fun buildOespUrl(streamEndpointEnum: StreamEndpointEnum, playbackSpeed: SupportedPlaybackSpeed?): EndPointUrl {
		return if (areValidStreamProperties(streamEndpointEnum, playbackSpeed)) {
			val connectionString = if (playbackSpeed == null) {
				null
			} else {
				getConnectionString(streamEndpointEnum, playbackSpeed)
			}

			EndPointUrl(streamEndpointEnum, connectionString, getLatency(streamEndpointEnum))
		} else {
			// A failed check still returns an EndPointUrl, with an empty connection string, so
			// both routes are always present.
			EndPointUrl(streamEndpointEnum, "", getLatency(streamEndpointEnum))
		}
	}

	fun getLatency(streamEndpointEnum: StreamEndpointEnum): Int {
		return 0
	}

	fun getConnectionString(
		streamEndpointEnum: StreamEndpointEnum,
		playbackSpeed: SupportedPlaybackSpeed
	): String? {
		return getEndpoint(streamEndpointEnum)
	}
}
