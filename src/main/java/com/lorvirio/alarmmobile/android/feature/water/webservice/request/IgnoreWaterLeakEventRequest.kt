/*
 * Builds the IgnoreWaterLeakEvent call on a token-based request and parses its reply with
 * IgnoreWaterLeakEventResponseParser.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.request

import com.lorvirio.alarmmobile.android.feature.water.webservice.parser.IgnoreWaterLeakEventResponseParser
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.IgnoreWaterLeakEventResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class IgnoreWaterLeakEventRequest(
    tokenId: Int,
    deviceId: Int,
    eventSubTypeId: Int
) : BaseTokenRequest<IgnoreWaterLeakEventResponse>(tokenId) {
    init {
        // Both ids are set once at construction and sent as decimal text, so deviceId 12 becomes
        // "12" beside EventSubTypeId.
        setPostData("DeviceId", deviceId.toString())
        setPostData("EventSubTypeId", eventSubTypeId.toString())
    }

    override fun getAction(): String {
        return "IgnoreWaterLeakEvent"
    }

    override fun doParseXml(parser: XmlPullParser): IgnoreWaterLeakEventResponse {
        return IgnoreWaterLeakEventResponseParser().parse(parser)
    }
}
