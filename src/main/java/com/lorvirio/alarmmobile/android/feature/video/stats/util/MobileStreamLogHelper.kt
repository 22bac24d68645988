/*
 * Turns a StreamEndpointEnum value into a short text label for stream statistics. The `when` is
 * used as an expression with no `else`, so the compiler requires a branch for every enum constant,
 * and adding a constant to the enum will not compile until a label is added here.
 */
package com.lorvirio.alarmmobile.android.feature.video.stats.util

import com.lorvirio.alarmmobile.android.videostreamer.StreamEndpointEnum

internal object MobileStreamLogHelper {

    fun getStreamConnectionType(streamEndpointEnum: StreamEndpointEnum): String {
        return when (streamEndpointEnum) {
            StreamEndpointEnum.NONE -> "NONE"
            StreamEndpointEnum.VPN -> "VPN"
            StreamEndpointEnum.DIRECT -> "DIRECT"
            // Plain WEBRTC is labelled "STUN" rather than by its own name, and WEBRTC_TURN is
            // labelled "TURN".
            StreamEndpointEnum.WEBRTC -> "STUN"
            StreamEndpointEnum.WEBRTC_TURN -> "TURN"
            // Each two-part constant drops the WEBRTC_ prefix and joins its two parts with a
            // hyphen, e.g. WEBRTC_HOST_RELAY gives "HOST-RELAY"; NONE can appear in either
            // position.
            StreamEndpointEnum.WEBRTC_HOST_HOST -> "HOST-HOST"
            StreamEndpointEnum.WEBRTC_HOST_SRFLX -> "HOST-SRFLX"
            StreamEndpointEnum.WEBRTC_HOST_PRFLX -> "HOST-PRFLX"
            StreamEndpointEnum.WEBRTC_HOST_RELAY -> "HOST-RELAY"
            StreamEndpointEnum.WEBRTC_HOST_NONE -> "HOST-NONE"
            StreamEndpointEnum.WEBRTC_SRFLX_HOST -> "SRFLX-HOST"
            StreamEndpointEnum.WEBRTC_SRFLX_SRFLX -> "SRFLX-SRFLX"
            StreamEndpointEnum.WEBRTC_SRFLX_PRFLX -> "SRFLX-PRFLX"
            StreamEndpointEnum.WEBRTC_SRFLX_RELAY -> "SRFLX-RELAY"
            StreamEndpointEnum.WEBRTC_SRFLX_NONE -> "SRFLX-NONE"
            StreamEndpointEnum.WEBRTC_PRFLX_HOST -> "PRFLX-HOST"
            StreamEndpointEnum.WEBRTC_PRFLX_SRFLX -> "PRFLX-SRFLX"
            StreamEndpointEnum.WEBRTC_PRFLX_PRFLX -> "PRFLX-PRFLX"
            StreamEndpointEnum.WEBRTC_PRFLX_RELAY -> "PRFLX-RELAY"
            StreamEndpointEnum.WEBRTC_PRFLX_NONE -> "PRFLX-NONE"
            StreamEndpointEnum.WEBRTC_RELAY_HOST -> "RELAY-HOST"
            StreamEndpointEnum.WEBRTC_RELAY_SRFLX -> "RELAY-SRFLX"
            StreamEndpointEnum.WEBRTC_RELAY_PRFLX -> "RELAY-PRFLX"
            StreamEndpointEnum.WEBRTC_RELAY_RELAY -> "RELAY-RELAY"
            StreamEndpointEnum.WEBRTC_RELAY_NONE -> "RELAY-NONE"
            StreamEndpointEnum.WEBRTC_NONE_HOST -> "NONE-HOST"
            StreamEndpointEnum.WEBRTC_NONE_SRFLX -> "NONE-SRFLX"
            StreamEndpointEnum.WEBRTC_NONE_PRFLX -> "NONE-PRFLX"
            StreamEndpointEnum.WEBRTC_NONE_RELAY -> "NONE-RELAY"
            StreamEndpointEnum.WEBRTC_NONE_NONE -> "NONE-NONE"
        }
    }
}
