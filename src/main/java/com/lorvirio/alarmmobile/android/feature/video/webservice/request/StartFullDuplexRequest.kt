/*
 * Declares the StartFullDuplex call for one device of an account and passes both ids to the base
 * request. Each parse hands the XML reply to a newly created StartFullDuplexResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.request

import com.lorvirio.alarmmobile.android.feature.video.webservice.parser.StartFullDuplexResponseParser
import com.lorvirio.alarmmobile.android.feature.video.webservice.response.StartFullDuplexResponse
import com.lorvirio.alarmmobile.android.webservice.request.BaseDeviceIdTokenRequest
import org.xmlpull.v1.XmlPullParser

class StartFullDuplexRequest(accountId: Int, deviceId: Int) :
    BaseDeviceIdTokenRequest<StartFullDuplexResponse>(accountId, deviceId) {

    override fun getAction(): String {
        return "StartFullDuplex"
    }

    override fun doParseXml(parser: XmlPullParser): StartFullDuplexResponse {
        return StartFullDuplexResponseParser().parse(parser)
    }
}
