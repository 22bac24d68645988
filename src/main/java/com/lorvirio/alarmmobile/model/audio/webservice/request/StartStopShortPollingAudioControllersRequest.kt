/*
 * Builds the StartStopShortPollingAudioControllers request, which posts StartPolling through
 * BaseAudioCommandRequest and a SendPushOnTimeout flag of its own. It then parses the XML reply
 * into the matching response. One class serves both start and stop, and startPolling chooses
 * which.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.request

import com.lorvirio.alarmmobile.model.audio.webservice.parser.StartStopShortPollingAudioControllersResponseParser
import com.lorvirio.alarmmobile.model.audio.webservice.response.StartStopShortPollingAudioControllersResponse
import org.xmlpull.v1.XmlPullParser

/**
 * Starts or stops short polling of the audio controllers
 */
class StartStopShortPollingAudioControllersRequest(
    sessionToken: Int,
    sendPushOnTimeout: Boolean,
    startPolling: Boolean
) :
    BaseAudioCommandRequest<StartStopShortPollingAudioControllersResponse>(sessionToken, startPolling) {
    init {
        // Added after the base class init, so StartPolling is posted first.
        setPostData("SendPushOnTimeout", sendPushOnTimeout.toString())
    }

    override fun doParseXml(parser: XmlPullParser): StartStopShortPollingAudioControllersResponse {
        // The cast throws if the parser returns another type.
        return StartStopShortPollingAudioControllersResponseParser().parse(parser) as StartStopShortPollingAudioControllersResponse
    }

    override fun getAction(): String {
        return "StartStopShortPollingAudioControllers"
    }
}
