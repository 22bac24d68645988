/*
 * Maps a candidate type string to an enum value; matching is exact and case-sensitive, and null or
 * any other string yields NONE.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

enum class IceCandidateType {
    HOST,
    SRFLX,
    PRFLX,
    RELAY,
    NONE;

    companion object {
        fun fromValue(value: String?): IceCandidateType {
            return when (value) {
                "host" -> HOST
                "srflx" -> SRFLX
                "prflx" -> PRFLX
                "relay" -> RELAY
                else -> NONE
            }
        }
    }
}
