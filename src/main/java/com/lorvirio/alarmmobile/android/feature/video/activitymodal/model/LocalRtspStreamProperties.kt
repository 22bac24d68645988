/*
 * Turns a set of local RTSP settings into stream properties for a player. buildStreamProperties
 * records the chosen start date, then calls buildRtspUrl once for the VPN endpoint and once for
 * the direct one. Each URL is filled in by getConnectionString from the format-string list and
 * paired with that endpoint's buffer as latency. Two pieces of state are shared across calls:
 * selectedStartDate, which also fixes the end time, and a one-way flag set by onSwitchToVPN that
 * turns direct connection off for the rest of this object's life.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.model

import com.lorvirio.alarmmobile.android.feature.video.common.util.VideoAudioDumpHelper
import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.RtspStreamProperties
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.StreamProperties
import com.lorvirio.alarmmobile.core.util.BaseLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class LocalRtspStreamProperties(
    private val bufferVpnStreamingInMs: Int,
    private val bufferDirectStreamingInMs: Int,
    private val dynamicProxyUrl: String,
    private val dynamicDirectUrl: String,
    private val directConnectionMayWork: Boolean,
    private val dynamicPlaybackUrlFormatStrings: List<DynamicPlaybackUrlFormatStringMap>,
    private val login: String,
    private val password: String,
    private val playbackUrlDateTimeFormat: String,
    private val playbackUrlTimeZone: String,
    private val sessionTokenExpirationTimeUtc: String,
    private val supportsFullDuplex: Boolean,
    private val vpnForcedDelayMs: Int
) : IStreamProperties {
    /**
     * Starts at creation time and changes only when buildStreamProperties gets a non-null date, so
     * a null date reuses the last one chosen.
     */
    var selectedStartDate: Date = Date()
    /**
     * Locale.US keeps formatted output independent of the device locale. Placeholders are rendered
     * in playbackUrlTimeZone, and an ID Java does not recognise falls back to GMT.
     */
    private val dateTimeFormat = SimpleDateFormat(playbackUrlDateTimeFormat, Locale.US).apply {
        timeZone = TimeZone.getTimeZone(playbackUrlTimeZone)
    }

    override val directUrl: String
        get() = dynamicDirectUrl

    override val vpnUrl: String
        get() = dynamicProxyUrl

    override val sessionTokenExpireTimeUtc: String
        get() = sessionTokenExpirationTimeUtc

    /**
     * Set by onSwitchToVPN and never cleared, so after a switch shouldUseDirectConnection stays
     * false even when directConnectionMayWork is true.
     */
    private var overrideDirectConnectionMayWork = false
    override fun shouldUseDirectConnection(): Boolean {
        return  directConnectionMayWork && !overrideDirectConnectionMayWork
    }

    override fun onSwitchToVPN() {
        overrideDirectConnectionMayWork = true
    }

    override fun buildStreamProperties(
        speed: SupportedPlaybackSpeed?,
        streamIdentifier: Identifier<String>,
        date: Date?,
        audioEnabled: Boolean,
        videoEnabled: Boolean
    ): StreamProperties {
        date?.let {
            selectedStartDate = date
        }
        // connectToDirect is read at build time, so properties rebuilt after onSwitchToVPN point
        // to the VPN.
        return RtspStreamProperties(
            /* enableAudio = */ audioEnabled,
            /* enableDsi = */ false,
            /* forcedDelay = */ 0f,
            /* videoAudioDumpFileLocation = */ VideoAudioDumpHelper().videoAudioDumpFileLocation,
            /* login = */ login,
            /* password = */ password,
            /* vpnEndPoint = */ buildRtspUrl(StreamEndpointEnum.VPN, speed),
            /* enableVideo = */ videoEnabled,
            /* directEndPoint = */ buildRtspUrl(StreamEndpointEnum.DIRECT, speed),
            /* connectToDirect = */ shouldUseDirectConnection(),
            /* minVpnLatencyMs = */ vpnForcedDelayMs,
            /* identifier = */ streamIdentifier,
            /* enableBackChannel = */ false,
            /* enableLocalStorage = */ false,
            /* disableSoftwareVideoDecoding = */ false,
        )
    }

    fun buildRtspUrl(streamEndpointEnum: StreamEndpointEnum, speed: SupportedPlaybackSpeed?): EndPointUrl {
        // If either check fails, the endpoint gets an empty URL and zero delay.
        if (areValidStreamProperties(streamEndpointEnum, speed) && isValidDynamicPlaybackUrlList(dynamicPlaybackUrlFormatStrings)) {
            var connectionStr: String? = null
            // With a null speed the URL stays null while latency is still set, unlike the invalid
            // case, which gives an empty string.
            speed?.let {
                connectionStr = getConnectionString(streamEndpointEnum, speed)
            }
            val latency = getLatency(streamEndpointEnum)

            return EndPointUrl(streamEndpointEnum, connectionStr, latency)
        } else {
            return EndPointUrl(streamEndpointEnum, "", ZERO_DELAY)
        }
    }

    fun isValidDynamicPlaybackUrlList(dynamicPlaybackUrlFormatStrings: List<DynamicPlaybackUrlFormatStringMap>): Boolean {
        // An empty list fails, as does a list with any invalid entry.
        if (dynamicPlaybackUrlFormatStrings.isNotEmpty() && dynamicPlaybackUrlFormatStrings.all { it.isValid }) {
            return true
        }
        return false.also {
            BaseLogger.d("buildStreamProperties() - dynamicPlaybackUrlFormatStrings not valid = $dynamicPlaybackUrlFormatStrings")
        }
    }

    /**
     * The end time is the start plus ten minutes per speed unit. For example, speed 4 gives 40
     * minutes after selectedStartDate.
     */
    fun generateEndDate(speed: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = selectedStartDate
        calendar.add(Calendar.MINUTE, speed * 10)
        return calendar.time
    }

    fun getConnectionString(streamEndpointEnum: StreamEndpointEnum, playbackSpeed: SupportedPlaybackSpeed): String {
        // String.replace swaps every occurrence. Entries are applied in list order, and
        // placeholders with no matching entry stay in the URL unchanged.
        var endpoint = getEndpoint(streamEndpointEnum).replace("rtsp://", "rtspsh://")
        for (dynamicPlaybackUrl in dynamicPlaybackUrlFormatStrings) {
            when (dynamicPlaybackUrl.playbackUrlEnumKey) {
                DynamicPlaybackUrlEnum.SPEED -> {
                    endpoint = endpoint.replace(dynamicPlaybackUrl.playbackUrlEnumFormatString, playbackSpeed.speedRepresentation)
                }
                DynamicPlaybackUrlEnum.START_TIME -> {
                    endpoint = endpoint.replace(dynamicPlaybackUrl.playbackUrlEnumFormatString, dateTimeFormat.format(selectedStartDate))
                }
                DynamicPlaybackUrlEnum.END_TIME -> {
                    endpoint = endpoint.replace(dynamicPlaybackUrl.playbackUrlEnumFormatString, dateTimeFormat.format(generateEndDate(playbackSpeed.speed)))
                }
                DynamicPlaybackUrlEnum.UNKNOWN -> {
                    // NOP
                }
            }
        }
        return endpoint
    }

    /**
     * Any endpoint other than VPN gets the direct buffer.
     */
    fun getLatency(streamEndpointEnum: StreamEndpointEnum) = if (streamEndpointEnum == StreamEndpointEnum.VPN) {
        bufferVpnStreamingInMs
    } else {
        bufferDirectStreamingInMs
    }

    companion object {
        private const val ZERO_DELAY = 0
    }
}
