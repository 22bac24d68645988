/*
 * Builds the SetDashboardTileSettings call. The constructor serialises the given tiles into one
 * XML string and sends it as the DashboardTilePreferencesXml post field. The reply is parsed into
 * a SetDashboardTileSettingsResponse that carries a tile list back.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.requests

import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.parsers.SetDashboardTileSettingsResponseParser
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.DashboardTileItem
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.SetDashboardTileSettingsResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser

class SetDashboardTileSettingsRequest(newDashboardTilePreferenceItems: List<DashboardTileItem>, clientApplicationId: Int) :
    BaseTokenRequest<SetDashboardTileSettingsResponse>(clientApplicationId) {
    init {
        // Each tile: s = selected, iue = user editable, tt = tile type value, id = tile id
        val sb = StringBuilder()
        sb.append("<dtp><ndtpl>")
        // Items are written in list order. An empty list still yields the bare wrapper
        // <dtp><ndtpl></ndtpl></dtp>.
        newDashboardTilePreferenceItems.forEach {
            // Example: id 5, a lock tile, selected and not editable, gives <ndtp s="true"
            // iue="false" tt="2" id="5" />. The enum's numeric value is sent, not its name.
            sb.append("<ndtp s=\"${if (it.selected) "true" else "false"}\" iue=\"${if (it.isUserEditable) "true" else "false"}\" tt=\"${it.tileType.value}\" id=\"${it.id}\" />")
        }
        sb.append("</ndtpl></dtp>")
        // The string is built once in init, so later changes to the items are not sent.
        setPostData("DashboardTilePreferencesXml", sb.toString())
    }

    override fun getAction(): String = "SetDashboardTileSettings"

    override fun doParseXml(parser: XmlPullParser): SetDashboardTileSettingsResponse {
        return SetDashboardTileSettingsResponseParser().parse(parser) as SetDashboardTileSettingsResponse
    }
}
