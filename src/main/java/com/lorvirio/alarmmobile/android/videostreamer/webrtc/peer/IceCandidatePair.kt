/*
 * Names each pairing of the five candidate types HOST, SRFLX, PRFLX, RELAY and NONE as one
 * constant, 25 in all, grouped by local type, so a connection's pair can be handled as a single
 * value. fromValues maps a local and remote type back to the matching constant.
 */
package com.lorvirio.alarmmobile.android.videostreamer.webrtc.peer

/**
 * The pair of ICE candidate types a WebRTC connection uses: local type first, remote type second.
 */
enum class IceCandidatePair(val local: IceCandidateType, val remote: IceCandidateType) {
    /**
     * Each name gives the local type first and the remote type second. For example, HOST_RELAY is
     * a host candidate on this side and a relay candidate on the other.
     */
    HOST_HOST(IceCandidateType.HOST, IceCandidateType.HOST),
    HOST_SRFLX(IceCandidateType.HOST, IceCandidateType.SRFLX),
    HOST_PRFLX(IceCandidateType.HOST, IceCandidateType.PRFLX),
    HOST_RELAY(IceCandidateType.HOST, IceCandidateType.RELAY),
    HOST_NONE(IceCandidateType.HOST, IceCandidateType.NONE),

    SRFLX_HOST(IceCandidateType.SRFLX, IceCandidateType.HOST),
    SRFLX_SRFLX(IceCandidateType.SRFLX, IceCandidateType.SRFLX),
    SRFLX_PRFLX(IceCandidateType.SRFLX, IceCandidateType.PRFLX),
    SRFLX_RELAY(IceCandidateType.SRFLX, IceCandidateType.RELAY),
    SRFLX_NONE(IceCandidateType.SRFLX, IceCandidateType.NONE),

    PRFLX_HOST(IceCandidateType.PRFLX, IceCandidateType.HOST),
    PRFLX_SRFLX(IceCandidateType.PRFLX, IceCandidateType.SRFLX),
    PRFLX_PRFLX(IceCandidateType.PRFLX, IceCandidateType.PRFLX),
    PRFLX_RELAY(IceCandidateType.PRFLX, IceCandidateType.RELAY),
    PRFLX_NONE(IceCandidateType.PRFLX, IceCandidateType.NONE),

    RELAY_HOST(IceCandidateType.RELAY, IceCandidateType.HOST),
    RELAY_SRFLX(IceCandidateType.RELAY, IceCandidateType.SRFLX),
    RELAY_PRFLX(IceCandidateType.RELAY, IceCandidateType.PRFLX),
    RELAY_RELAY(IceCandidateType.RELAY, IceCandidateType.RELAY),
    RELAY_NONE(IceCandidateType.RELAY, IceCandidateType.NONE),

    /**
     * The NONE row and column complete the grid, so every combination of the five types has a
     * constant.
     */
    NONE_HOST(IceCandidateType.NONE, IceCandidateType.HOST),
    NONE_SRFLX(IceCandidateType.NONE, IceCandidateType.SRFLX),
    NONE_PRFLX(IceCandidateType.NONE, IceCandidateType.PRFLX),
    NONE_RELAY(IceCandidateType.NONE, IceCandidateType.RELAY),
    NONE_NONE(IceCandidateType.NONE, IceCandidateType.NONE);

    /**
     * fromValues scans all entries of values() in order. Every input made of the five types
     * matches exactly one constant, for example (SRFLX, RELAY) gives SRFLX_RELAY; any other type
     * gives null.
     */
    companion object {
        /**
         * The pair made of the given local and remote candidate types.
         */
        fun fromValues(local: IceCandidateType, remote: IceCandidateType): IceCandidatePair? =
            values().firstOrNull { it.local == local && it.remote == remote }
    }
}
