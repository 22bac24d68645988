/*
 * Names the kind of connection a stream uses: none, VPN, direct, plain WebRTC, WebRTC over TURN,
 * and WebRTC pairs of ICE candidate types. Those pairs cover every combination of host, srflx,
 * prflx, relay and none. Each constant carries a display label, which getStr returns.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

public enum StreamEndpointEnum
{
	/**
	 * StreamProxy uses NONE as its starting value for the previous stream.
	 */
	NONE("None"),
	VPN("VPN"),
	DIRECT("Direct"),
    WEBRTC("WebRTC"),
    WEBRTC_TURN("WebRTC (TURN)"),
    WEBRTC_HOST_HOST("WebRTC (host-host)"),
    WEBRTC_HOST_SRFLX("WebRTC (host-srflx)"),
    WEBRTC_HOST_PRFLX("WebRTC (host-prflx)"),
    WEBRTC_HOST_RELAY("WebRTC (host-relay)"),
    WEBRTC_HOST_NONE("WebRTC (host-none)"),
    WEBRTC_SRFLX_HOST("WebRTC (srflx-host)"),
    WEBRTC_SRFLX_SRFLX("WebRTC (srflx-srflx)"),
    WEBRTC_SRFLX_PRFLX("WebRTC (srflx-prflx)"),
    WEBRTC_SRFLX_RELAY("WebRTC (srflx-relay)"),
    WEBRTC_SRFLX_NONE("WebRTC (srflx-none)"),
    WEBRTC_PRFLX_HOST("WebRTC (prflx-host)"),
    WEBRTC_PRFLX_SRFLX("WebRTC (prflx-srflx)"),
    WEBRTC_PRFLX_PRFLX("WebRTC (prflx-prflx)"),
    WEBRTC_PRFLX_RELAY("WebRTC (prflx-relay)"),
    WEBRTC_PRFLX_NONE("WebRTC (prflx-none)"),
    WEBRTC_RELAY_HOST("WebRTC (relay-host)"),
    WEBRTC_RELAY_SRFLX("WebRTC (relay-srflx)"),
    WEBRTC_RELAY_PRFLX("WebRTC (relay-prflx)"),
    WEBRTC_RELAY_RELAY("WebRTC (relay-relay)"),
    WEBRTC_RELAY_NONE("WebRTC (relay-none)"),
    WEBRTC_NONE_HOST("WebRTC (none-host)"),
    WEBRTC_NONE_SRFLX("WebRTC (none-srflx)"),
    WEBRTC_NONE_PRFLX("WebRTC (none-prflx)"),
    WEBRTC_NONE_RELAY("WebRTC (none-relay)"),
	WEBRTC_NONE_NONE("WebRTC (none-none)");

	/**
	 * Human-readable label returned by getStr; it differs from the constant's name().
	 */
	private final String string;

	StreamEndpointEnum (String string)
	{
		this.string = string;
	}

	public String getStr()
	{
		return this.string;
	}
}
