/*
 * Sends the "EndFullDuplex" action for one device, using the token and device ID handled by
 * BaseDeviceIdTokenRequest. The XML reply is turned into an EndFullDuplexReponse by
 * EndFullDuplexResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.EndFullDuplexResponseParser
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.EndFullDuplexReponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class EndFullDuplexRequest(skyTokenId: Int, deviceId: Int) : BaseDeviceIdTokenRequest<EndFullDuplexReponse>(skyTokenId, deviceId) {
    override fun getAction(): String {
        return "EndFullDuplex"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): EndFullDuplexReponse {
        // A new parser is created for every reply.
        return EndFullDuplexResponseParser().parse(parser)
    }
}
