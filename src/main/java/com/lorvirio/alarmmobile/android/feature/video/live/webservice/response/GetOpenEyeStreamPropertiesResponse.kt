/*
 * Wraps the OespStreamEndpoint sent by the server and turns it, together with a CameraListItem,
 * into OpenEyeStreamProperties for playback. The camera supplies the identifier, the buffer sizes,
 * whether a direct connection may work and the audio support. The endpoint supplies the URLs,
 * channel, stream name, proxy token and redistribution flags. The same expiration string feeds
 * both the stream duration in the conversion and the refresh check in shouldRefreshProxyToken.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.common.stream.getTokenDurationSeconds
import com.lorvirio.alarmmobile.android.feature.video.common.stream.shouldRefreshStreamProxyToken
import com.lorvirio.alarmmobile.android.videostreamer.EndPointUrl
import com.lorvirio.alarmmobile.android.videostreamer.Identifier
import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum
import com.lorvirio.alarmmobile.android.videostreamer.openeye.OpenEyeStreamProperties
import com.lorvirio.alarmmobile.android.webservice.response.CameraListItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.util.Date

/**
 * Moshi builds this class through GetOpenEyeStreamPropertiesResponseJsonAdapter. Some stream
 * settings are fixed in the conversion rather than read from the response: speed 1, a
 * vpnForcedDelay of 3000, live playback, and a timestamp taken at the moment of conversion. Each
 * call builds a new properties object and a new one-entry token map.
 */
@JsonClass(generateAdapter = true)
class GetOpenEyeStreamPropertiesResponse (
        @Json(name = "OespStreamEndpoint") val oespStreamEndpoint: OespStreamEndpoint)
    : BaseResponse() {

    /**
     * JvmOverloads lets Java callers leave out audioResponseConfigured, which then defaults to
     * false. When it is true, both audio flags are forced off; otherwise they follow the camera.
     * The proxy token becomes the only entry in the proxyToken map.
     */
    @JvmOverloads
    fun toOpenEyeStreamProperties(camera: CameraListItem, audioResponseConfigured: Boolean = false) = OpenEyeStreamProperties(
        streamIdentifier = Identifier<String>(camera.macAddress, camera.cameraDescription),
        vpnOrDirectEndpointToUse = EndPointUrl(StreamEndpointEnum.VPN, oespStreamEndpoint.vpnEndpoint, camera.bufferForMobileRtspVpnStreamingInMs),
        directEndpoint = EndPointUrl(StreamEndpointEnum.DIRECT, oespStreamEndpoint.directEndpoint, camera.bufferForMobileRtspDirectStreamingInMs),
        channel = oespStreamEndpoint.channel,
        speed = 1L,
        streamDurationSeconds = getTokenDurationSeconds(oespStreamEndpoint.proxyTokenExpirationTimeUtc),
        timestamp = Date(),
        streamName = oespStreamEndpoint.streamName,
        proxyToken = hashMapOf(oespStreamEndpoint.proxyTokenKey to oespStreamEndpoint.proxyTokenValue),
        directConnectionMayWork = camera.directConnectionMayWork,
        vpnForcedDelay = 3000,
        shouldPlayLive = true,
        supportsDownstreamAudio = if (audioResponseConfigured) false else camera.supportsDownStreamAudio,
        supportsUpstreamAudio = if (audioResponseConfigured) false else camera.supportsUpstreamAudio,
        shouldRedistributeSvrFrames = oespStreamEndpoint.shouldRedistributeSvrFrames,
        shouldRedistributeSdCardFrames = oespStreamEndpoint.shouldRedistributeSdCardFrames
    )

    /**
     * Depends only on proxyTokenExpirationTimeUtc, so it can be checked without a camera and
     * before any conversion.
     */
    fun shouldRefreshProxyToken(): Boolean {
        return this.oespStreamEndpoint.proxyTokenExpirationTimeUtc.shouldRefreshStreamProxyToken()
    }
}
