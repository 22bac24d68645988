/*
 * Parses the reply to saving dashboard tile settings, which has the same shape as the read reply
 * under an sdtsr root. A dtlio child becomes the returned tile list, and all other children go to
 * the base response handling.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.parsers

import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.SetDashboardTileSettingsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class SetDashboardTileSettingsResponseParser : BaseResponseParser<SetDashboardTileSettingsResponse>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser?): SetDashboardTileSettingsResponse {
        val thisResponse = SetDashboardTileSettingsResponse()
        parseResponse("sdtsr", thisResponse, parser)

        return thisResponse
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun parseInnerNode(innerNodeName: String?, response: SetDashboardTileSettingsResponse?, parser: XmlPullParser?) {
        if (innerNodeName == "dtlio") {
            // Appending keeps tiles from every dtlio node in one list instead of keeping only the
            // last node's tiles.
            response?.tiles?.addAll(DashboardTileListParser().parse(parser))
        } else {
            // Node names other than dtlio fall through to the shared base handling.
            super.parseInnerNode(innerNodeName, response, parser)
        }
    }
}
