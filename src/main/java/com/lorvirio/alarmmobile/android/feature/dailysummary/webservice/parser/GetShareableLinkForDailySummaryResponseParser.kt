/*
 * Reads the slfds XML reply of the shareable link call into a
 * GetShareableLinkForDailySummaryResponse. doParse hands a new response to the base parseResponse,
 * and parseAttributes adds three values after the base attributes: the access URL, a branding
 * header and a protection flag.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.parser

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetShareableLinkForDailySummaryResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class GetShareableLinkForDailySummaryResponseParser : BaseResponseParser<GetShareableLinkForDailySummaryResponse>() {
    override fun doParse(parser: XmlPullParser): GetShareableLinkForDailySummaryResponse {
        val response = GetShareableLinkForDailySummaryResponse()

        parseResponse(ROOT_TAG, response, parser)

        return response
    }

    /**
     * Unlike the sibling parsers, this override declares its parser parameter nullable. It passes
     * the parser on unchanged to the base call and to each getter.
     */
    override fun parseAttributes(response: GetShareableLinkForDailySummaryResponse, parser: XmlPullParser?) {
        super.parseAttributes(response, parser)

        response.accessUrl = getString(parser, AU, "")
        response.dealerBrandingHeader = getString(parser, DBMH, "")
        // The ip flag is stored through setProtected rather than a property assignment. It falls
        // back to false.
        response.setProtected(getBoolean(parser, IP, false))
    }

    companion object {
        private const val ROOT_TAG = "slfds"
        private const val IP = "ip"
        private const val AU = "au"
        private const val DBMH = "dbmh"
    }
}
