/*
 * Holds the endpoint part of the stream response: the VPN and direct URLs, channel, stream name,
 * proxy token pair with its expiration, and audio and redistribution flags. Only
 * streamQualityRetrievalResult is a constructor parameter, so it alone takes part in the data
 * class equals, hashCode, copy and toString. The body properties are assigned after construction
 * and default to empty or false when their keys are absent.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.businessobject.StreamQualityRetrievalEnum
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OespStreamEndpoint(
    @Json(name = "StreamQualityRetrievalResult") val streamQualityRetrievalResult: StreamQualityRetrievalEnum = StreamQualityRetrievalEnum.SUCCESS
) {
    @Json(name = "VpnEndpoint")
    var vpnEndpoint: String = ""

    @Json(name = "DirectEndpoint")
    var directEndpoint: String = ""

    @Json(name = "Channel")
    var channel: String = ""

    @Json(name = "StreamName")
    var streamName: String = ""

    @Json(name = "ProxyTokenKey")
    var proxyTokenKey: String = ""

    @Json(name = "ProxyTokenValue")
    var proxyTokenValue: String = ""

    /**
     * Kept as a raw string, and the response parses it both for the stream duration and for the
     * refresh check.
     */
    @Json(name = "ProxyTokenExpirationTimeUtc")
    var proxyTokenExpirationTimeUtc: String = ""

    @Json(name = "SupportsDownstreamAudio")
    var supportsDownstreamAudio: Boolean = false

    @Json(name = "SupportsUpstreamAudio")
    var supportsUpstreamAudio: Boolean = false

    @Json(name = "ShouldRedistributeSvrFrames")
    var shouldRedistributeSvrFrames: Boolean = false

    @Json(name = "ShouldRedistributeSdCardFrames")
    var shouldRedistributeSdCardFrames: Boolean = false
}
