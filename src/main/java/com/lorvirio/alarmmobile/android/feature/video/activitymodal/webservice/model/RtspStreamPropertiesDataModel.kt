/*
 * Holds RTSP streaming settings parsed from JSON by Moshi, which can also be passed between
 * Android components as a Parcelable. Its one method turns them into the app's local
 * stream-properties model, replacing missing optional text with empty strings.
 */
package com.lorvirio.alarmmobile.android.feature.video.activitymodal.webservice.model

import android.os.Parcelable
import com.lorvirio.alarmmobile.android.feature.video.activitymodal.model.LocalRtspStreamProperties
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Moshi's generated adapter maps the capitalized JSON keys to these properties. Only the four
 * String? fields may be absent or null; a missing non-null field makes parsing fail.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class RtspStreamPropertiesDataModel(
    @Json(name = "BufferVpnStreamingInMs") val bufferVpnStreamingInMs: Int,
    @Json(name = "BufferDirectStreamingInMs") val bufferDirectStreamingInMs: Int,
    @Json(name = "DynamicProxyUrl") val dynamicProxyUrl: String?,
    @Json(name = "DynamicDirectUrl") val dynamicDirectUrl: String,
    @Json(name = "DirectConnectionMayWork") val directConnectionMayWork: Boolean,
    @Json(name = "DynamicPlaybackUrlFormatStrings") val dynamicPlaybackUrlFormatStrings: List<DynamicPlaybackUrlFormatStringMapDataModel>,
    @Json(name = "Login") val login: String?,
    @Json(name = "Password") val password: String?,
    @Json(name = "PlaybackUrlDateTimeFormat") val playbackUrlDateTimeFormat: String,
    @Json(name = "PlaybackUrlTimeZone") val playbackUrlTimeZone: String,
    @Json(name = "SessionTokenExpirationTimeUtc") val sessionTokenExpirationTimeUtc: String?,
    @Json(name = "SupportsFullDuplex") val supportsFullDuplex: Boolean,
    @Json(name = "VpnForcedDelayMs") val vpnForcedDelayMs: Int
) : Parcelable {

    /**
     * Numbers and flags are copied unchanged. Each nested playback-format entry is converted by
     * its own method, keeping list order, so an empty list stays empty.
     */
    fun toRtspStreamProperties(): LocalRtspStreamProperties {
        // The proxy URL, login, password and token expiry fall back to "" when null, so the local
        // model never receives null for these.
        val rspStreamProperties = LocalRtspStreamProperties(
            bufferVpnStreamingInMs = bufferVpnStreamingInMs,
            bufferDirectStreamingInMs = bufferDirectStreamingInMs,
            dynamicProxyUrl = dynamicProxyUrl ?: "",
            dynamicDirectUrl = dynamicDirectUrl,
            directConnectionMayWork = directConnectionMayWork,
            dynamicPlaybackUrlFormatStrings = dynamicPlaybackUrlFormatStrings.map { it.toDynamicPlaybackUrlFormatStringMap() },
            login = login ?: "",
            password = password ?: "",
            playbackUrlDateTimeFormat = playbackUrlDateTimeFormat,
            playbackUrlTimeZone = playbackUrlTimeZone,
            sessionTokenExpirationTimeUtc = sessionTokenExpirationTimeUtc ?: "",
            supportsFullDuplex = supportsFullDuplex,
            vpnForcedDelayMs = vpnForcedDelayMs
        )

        return rspStreamProperties
    }
}
