/*
 * Fills a GetDailySummaryVideoUrlResponse from the gdsvur XML reply. doParse passes a fresh
 * response to the base parseResponse, and parseAttributes adds the clip URL after the base
 * attributes.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.parser

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryVideoUrlResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class GetDailySummaryVideoUrlResponseParser : BaseResponseParser<GetDailySummaryVideoUrlResponse>() {
    override fun doParse(parser: XmlPullParser): GetDailySummaryVideoUrlResponse {
        val response = GetDailySummaryVideoUrlResponse()

        parseResponse(ROOT_TAG, response, parser)

        return response
    }

    override fun parseAttributes(response: GetDailySummaryVideoUrlResponse, parser: XmlPullParser) {
        super.parseAttributes(response, parser)

        // The clip URL comes from the cu attribute. If the attribute is absent, it falls back to
        // an empty string.
        response.clipUrl = getString(parser, CU, "")
    }

    companion object {
        private const val ROOT_TAG = "gdsvur"
        private const val CU = "cu"
    }
}
