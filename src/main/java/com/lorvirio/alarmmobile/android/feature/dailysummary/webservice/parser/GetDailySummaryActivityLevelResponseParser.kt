/*
 * Turns the XML reply of the GetDailySummaryActivityLevel call into a
 * GetDailySummaryActivityLevelResponse. doParse creates an empty response and passes it, with the
 * gdsalr root tag, to the base parseResponse. The parseAttributes override fills in the base
 * attributes first and then the single activity level.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.parser

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.DailySummaryActivityLevelEnum
import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryActivityLevelResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class GetDailySummaryActivityLevelResponseParser : BaseResponseParser<GetDailySummaryActivityLevelResponse>() {
    override fun doParse(parser: XmlPullParser): GetDailySummaryActivityLevelResponse {
        val response = GetDailySummaryActivityLevelResponse()

        parseResponse(ROOT_TAG, response, parser)

        return response
    }

    override fun parseAttributes(response: GetDailySummaryActivityLevelResponse, parser: XmlPullParser) {
        super.parseAttributes(response, parser)

        // The dsal attribute is read as an integer, with 0 given as the fallback, and turned into
        // an enum value through DailySummaryActivityLevelEnum.valueOf.
        response.dsActivityLevel = DailySummaryActivityLevelEnum.valueOf(getInteger(parser, DSAL, 0))
    }

    companion object {
        private const val ROOT_TAG = "gdsalr"
        private const val DSAL = "dsal"
    }
}
