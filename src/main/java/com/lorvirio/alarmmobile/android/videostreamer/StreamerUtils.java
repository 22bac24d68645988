/*
 * Builds the URL a stream connects to for a camera: direct streams use the direct URL unchanged,
 * while VPN streams, and any other type, use the VPN URL with the URL-encoded camera id added as
 * the camera_id query parameter.
 */
package com.lorvirio.alarmmobile.android.videostreamer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StreamerUtils {


    public static String getUpstreamAudioEndpoint(final String directUpstreamAudioUrl, String vpnUpstreamAudioUrl, String cameraId, StreamEndpointEnum streamType) {
        String updatedUpstreamAudioUrl = directUpstreamAudioUrl;

        // A null streamType throws NullPointerException at the switch.
        switch (streamType) {
            case DIRECT:
                break;
            case VPN: default:
                // The separator depends on whether the VPN URL already has a query: "base?x=1"
                // with camera id "a b" gives "base?x=1&camera_id=a+b", and "base" gives
                // "base?camera_id=a+b".
                updatedUpstreamAudioUrl = vpnUpstreamAudioUrl + (vpnUpstreamAudioUrl.contains("?") ? "&" : "?") + "camera_id=" + urlEncode(cameraId);
                break;
        }

        return updatedUpstreamAudioUrl;
    }
    /**
     * Returns the direct URI for direct streams; for any other stream type, returns the VPN URI
     * with the URL-encoded camera id appended as the camera_id query parameter.
     */
    public static String getRtspEndpointForCamera(final String directUri, String vpnUri, String cameraId, StreamEndpointEnum streamType) {
        String updatedUri = directUri;
        switch (streamType) {
            case DIRECT:
                break;
            case VPN:
            default:
                updatedUri = vpnUri + (vpnUri.contains("?") ? "&" : "?") + "camera_id=" + urlEncode(cameraId);
                break;
        }
        return updatedUri;
    }



    /**
     * Every Java platform must support UTF-8, so the checked exception is turned into an unchecked
     * one rather than declared by the callers.
     */
    private static String urlEncode(String unhandled) {
        try {
            return URLEncoder.encode(unhandled, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            throw new RuntimeException("Unsupported Encoding");
        }
    }
}
