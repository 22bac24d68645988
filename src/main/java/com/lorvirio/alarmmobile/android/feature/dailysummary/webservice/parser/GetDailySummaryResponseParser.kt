/*
 * Builds a GetDailySummaryResponse from the XML reply of the GetDailySummary call. doParse creates
 * the empty response and hands it, with the gdsr root tag, to the base parseResponse. The
 * parseAttributes override copies the base attributes and then five attributes of the reply into
 * the response.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.parser

import com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response.GetDailySummaryResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class GetDailySummaryResponseParser : BaseResponseParser<GetDailySummaryResponse>() {
    override fun doParse(parser: XmlPullParser): GetDailySummaryResponse {
        val response = GetDailySummaryResponse()

        parseResponse(ROOT_TAG, response, parser)

        return response
    }

    override fun parseAttributes(response: GetDailySummaryResponse, parser: XmlPullParser) {
        super.parseAttributes(response, parser)

        // The playlist is kept as the raw JSON string from the dsjson attribute. It is not parsed
        // here, and it falls back to an empty string.
        response.playlistJson = getString(parser, DSJSON, "")
        response.getMoreVisible = getBoolean(parser, GMV, false)
        response.getMoreDetails = getString(parser, GMD, "")
        response.capableOfDownload = getBoolean(parser, COD, false)
        // This is the only field whose fallback is not empty or false. A reply without codmd
        // yields 3.
        response.capableOfDownloadMaxDays = getInteger(parser, CODMD, 3)
    }

    companion object {
        private const val ROOT_TAG = "gdsr"
        private const val DSJSON = "dsjson"
        private const val GMV = "gmv"
        private const val GMD = "gmd"
        private const val COD = "cod"
        private const val CODMD = "codmd"
    }
}
