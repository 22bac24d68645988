/*
 * Builds the token-authenticated web-service call named GetDashboardTileSettings and turns its XML
 * reply into a GetDashboardTileSettingsResponse that holds the dashboard tile list.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.requests

import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.parsers.GetDashboardTileSettingsResponseParser
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.GetDashboardTileSettingsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class GetDashboardTileSettingsRequest(clientApplicationId: Int) :
    BaseTokenRequest<GetDashboardTileSettingsResponse>(clientApplicationId) {

    override fun getAction(): String = "GetDashboardTileSettings"

    override fun doParseXml(parser: XmlPullParser): GetDashboardTileSettingsResponse {
        // A new parser is made on each call, and its result is cast to this request's response
        // type.
        return GetDashboardTileSettingsResponseParser().parse(parser) as GetDashboardTileSettingsResponse
    }
}
