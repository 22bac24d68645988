/*
 * Builds the GetAudioControllersList request, which posts a ForceUpdate flag and parses the XML
 * reply into a GetAudioControllersResponse. JvmOverloads lets Java callers leave out trailing
 * arguments, and post and dualView go straight to BaseTokenRequest.
 */
package com.lorvirio.alarmmobile.model.audio.webservice.request

import com.lorvirio.alarmmobile.model.audio.webservice.parser.GetAudioControllersResponseParser
import com.lorvirio.alarmmobile.model.audio.webservice.response.GetAudioControllersResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

/**
 * Requests the list of audio controllers
 */
class GetAudioControllersRequest @JvmOverloads constructor(sessionToken: Int, forceUpdate: Boolean=false, post: Boolean = false,
                                 dualView: Boolean = false): BaseTokenRequest<GetAudioControllersResponse>(sessionToken, post, dualView) {

    init {
        // The flag is sent as the text true or false and is false by default.
        setPostData("ForceUpdate", forceUpdate.toString())
    }

    override fun doParseXml(parser: XmlPullParser): GetAudioControllersResponse {
        // The cast throws ClassCastException if the parser returns any other response type.
        return GetAudioControllersResponseParser().parse(parser) as GetAudioControllersResponse
    }

    override fun getAction(): String {
        return "GetAudioControllersList"
    }
}
