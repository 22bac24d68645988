/*
 * Maps the "wlr" response element onto GetWaterListResponse. doParse hands an empty response to
 * parseResponse, and parseInnerNode sends each known child element to a new list parser that fills
 * the matching collection.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.parser

import com.lorvirio.alarmmobile.android.feature.water.webservice.response.GetWaterListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class WaterListResponseParser : BaseResponseParser<GetWaterListResponse>() {

    override fun doParse(parser: XmlPullParser): GetWaterListResponse {
        val response = GetWaterListResponse()
        parseResponse("wlr", response, parser)
        return response
    }

    override fun parseInnerNode(name: String, response: GetWaterListResponse?, parser: XmlPullParser) {
        // Unknown names fall through to the base class. With a null response, the safe-call
        // assignment skips its right side, so no list parser runs for that node.
        when (name) {
            "spl" -> response?.sumpPumpsList = SumpPumpItemListParser().parse(parser)
            "wsl" -> response?.waterSensorsList = WaterSensorItemListParser().parse(parser)
            "wvl" -> response?.waterMeterValvesList = WaterMeterValveItemListParser().parse(parser)
            "mdml" -> response?.meterDataModelsList = MeterDataModelItemListParser().parse(parser)
            else -> super.parseInnerNode(name, response, parser)
        }
    }
}
