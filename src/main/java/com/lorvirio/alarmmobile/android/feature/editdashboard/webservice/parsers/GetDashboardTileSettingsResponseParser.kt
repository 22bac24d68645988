/*
 * Parses the reply to reading dashboard tile settings. parseResponse handles the gdtsr root, and
 * parseInnerNode turns a dtlio child into tiles while passing every other child to the base
 * response handling.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.parsers

import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.GetDashboardTileSettingsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class GetDashboardTileSettingsResponseParser : BaseResponseParser<GetDashboardTileSettingsResponse>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): GetDashboardTileSettingsResponse {
        val thisResponse = GetDashboardTileSettingsResponse()
        parseResponse("gdtsr", thisResponse, parser)

        return thisResponse
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(innerNodeName: String?, response: GetDashboardTileSettingsResponse?, parser: XmlPullParser?) {
        if (innerNodeName == "dtlio") {
            // Parsed tiles are appended to the existing list, so more than one dtlio node adds to
            // the same list.
            response?.tiles?.addAll(DashboardTileListParser().parse(parser))
        } else {
            // Other node names get the base parser's shared response handling.
            super.parseInnerNode(innerNodeName, response, parser)
        }
    }
}
