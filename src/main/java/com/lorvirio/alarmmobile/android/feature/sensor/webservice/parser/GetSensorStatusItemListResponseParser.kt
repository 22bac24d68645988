/*
 * Turns the XML reply to the sensor status request into a GetSensorStatusItemListResponse. doParse
 * creates an empty response and passes it to the base class's parseResponse with the root tag
 * "ssilr". The parseInnerNode override fills the two item lists from their child nodes and hands
 * any other node back to the base handling.
 */
package com.lorvirio.alarmmobile.android.feature.sensor.webservice.parser

import com.lorvirio.alarmmobile.android.feature.sensor.webservice.response.GetSensorStatusItemListResponse
import com.lorvirio.alarmmobile.android.webservice.parser.PartitionItemListParser
import com.lorvirio.alarmmobile.android.webservice.parser.SensorStatusItemListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class GetSensorStatusItemListResponseParser: BaseResponseParser<GetSensorStatusItemListResponse>() {

    override fun doParse(parser: XmlPullParser): GetSensorStatusItemListResponse {
        val response = GetSensorStatusItemListResponse()
        parseResponse("ssilr", response, parser)
        return response
    }

    override fun parseInnerNode(nodeName: String?, response: GetSensorStatusItemListResponse,
                                parser: XmlPullParser) {
        // "ocbsl" holds "ocbs" items that become sensors, and "apil" holds "api" items that become
        // associatedPartitionItems; every other node name goes to the base parser.
        when (nodeName) {
            "ocbsl" -> response.sensors = SensorStatusItemListParser("ocbs").parse(parser)
            "apil" -> response.associatedPartitionItems = PartitionItemListParser("api").parse(parser)
            else -> super.parseInnerNode(nodeName, response, parser)
        }
    }

    companion object {
    }
}
