/*
 * Maps the attributes of one XML element onto a WebRTCStreamEndpoint. It holds the signaling
 * server URL and token, the camera auth token and two timing limits.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.WebRTCStreamEndpoint
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class WebRTCStreamEndpointParser : BaseParser<WebRTCStreamEndpoint>() {

    override fun doParse(parser: XmlPullParser): WebRTCStreamEndpoint  =
        WebRTCStreamEndpoint(
            signalingServerUrl = getString(parser, "SignalingServerUrl", ""),
            signalingServerToken = getString(parser, "SignalingServerToken", ""),
            cameraAuthToken = getString(parser, "CameraAuthToken", ""),
            halfDuplexReenableAudioDelayMs = getLong(parser, "HalfDuplexReenableAudioDelayInMs", 0L),
            maxLoadingTimeSeconds = getInteger(parser, "MaxLoadTimeSeconds", -1)
        )
}
