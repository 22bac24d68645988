/*
 * Describes a stream source with VPN and direct URLs and a session token expiry, and gives default
 * checks built on them. Implementations build StreamProperties and can call
 * areValidStreamProperties first. It checks the token against the current UTC time, then the
 * endpoint kind, then the playback speed. getEndpoint chooses the URL for a route.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.util.Calendar
import java.util.Date

interface IStreamProperties {
	val vpnUrl: String
	val directUrl: String

	val sessionTokenExpireTimeUtc: String

	fun buildStreamProperties(playbackSpeed: SupportedPlaybackSpeed?,
		streamIdentifier: Identifier<String>,
		startDate: Date?,
		audioEnabled: Boolean,
		isMuted: Boolean,
	): StreamProperties

	/**
	 * The checks short-circuit in this order, so an expired token skips the endpoint and speed
	 * checks and only its message is logged.
	 */
	fun areValidStreamProperties(streamEndpointEnum: StreamEndpointEnum, playbackSpeed: SupportedPlaybackSpeed?
	): Boolean = isTokenValid() &&
		isValidStreamPointEnum(streamEndpointEnum) &&
		isValidPlaybackProperty(playbackSpeed)

	fun isValidStreamPointEnum(streamEndpointEnum: StreamEndpointEnum): Boolean {
		return if (streamEndpointEnum == StreamEndpointEnum.VPN
			|| streamEndpointEnum == StreamEndpointEnum.DIRECT) {
			true
		} else {
			BaseLogger.d("buildStreamProperties() - streamEndpoint not valid = $streamEndpointEnum")
			false
		}
	}

	/**
	 * Fails for a null speed, a null speedRepresentation or an empty one; the !! runs only after
	 * the null check passes.
	 */
	fun isValidPlaybackProperty(playbackSpeed: SupportedPlaybackSpeed?): Boolean {
		return if (playbackSpeed != null &&
			playbackSpeed.speedRepresentation != null &&
			playbackSpeed.speedRepresentation!!.isNotEmpty())
		{
			true
		} else {
			BaseLogger.d("buildStreamProperties() - playbackSpeed not valid = $playbackSpeed")
			false
		}
	}

	/**
	 * Returns true while the given time, by default the current UTC time, is before the parsed
	 * expiry.
	 */
	fun isTokenValid(currentTimeUtc: Date = BaseDateUtils.getCurrentTimeUtc()): Boolean {
		val sessionTokenExipration = BaseDateUtils.parseGmtXmlDate(sessionTokenExpireTimeUtc)
		val isSessionTokenValid = BaseDateUtils.isDateABeforeDateB(currentTimeUtc, sessionTokenExipration)

		if (!isSessionTokenValid) {
			BaseLogger.d ("buildStreamProperties() - session token invalid; sessionTokenExipration in millis: " +
				sessionTokenExipration.time + ", currentTime in millis: " +
				currentTimeUtc.time)
		}

		return isSessionTokenValid
	}

	/**
	 * Only VPN maps to vpnUrl; every other value, including those isValidStreamPointEnum rejects,
	 * gets directUrl.
	 */
	fun getEndpoint(streamEndpointEnum: StreamEndpointEnum): String {
		return if (streamEndpointEnum == StreamEndpointEnum.VPN) {
			vpnUrl
		} else {
			directUrl
		}
	}

	fun onSwitchToVPN() {
		// Can be overwritten if needed by subclasses
	}

	/**
	 * Counts the token as expired 15 seconds early and compares with Date(). With the expiry 10
	 * seconds away, the padded point is 5 seconds past, so this returns true while isTokenValid
	 * still returns true.
	 */
	fun isTokenExpired(): Boolean {
		val sessionTokenExpiration = BaseDateUtils.parseGmtXmlDate(sessionTokenExpireTimeUtc)
		// The token counts as expired 15 seconds before its actual expiration time.
		val serverTimeEstimate = BaseDateUtils.addDate(sessionTokenExpiration, Calendar.SECOND, -15)

		return BaseDateUtils.isDateABeforeDateB(serverTimeEstimate, Date())
	}

	fun shouldUseDirectConnection(): Boolean { return false }
}
