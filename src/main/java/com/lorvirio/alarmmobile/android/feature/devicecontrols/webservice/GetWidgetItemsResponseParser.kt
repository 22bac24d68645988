/*
 * Turns the XML reply of the widget items call into a GetWidgetItemsResponse. doParse creates the
 * response with the request's processing flag and passes it to the base parseResponse along with
 * the root name "gwir". The overrides below read the "pt" attribute into panelType and dispatch
 * each child node by name to the list parser for its device category. Each parsed list is stored
 * on the same response object.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.webservice

import com.lorvirio.alarmmobile.android.feature.garage.webservice.parser.GarageDoorItemListParser
import com.lorvirio.alarmmobile.android.feature.gates.webservice.parser.GateItemListParser
import com.lorvirio.alarmmobile.android.feature.lights.webservice.parser.LightGroupItemListParser
import com.lorvirio.alarmmobile.android.feature.lights.webservice.parser.LightItemListParser
import com.lorvirio.alarmmobile.android.feature.security.webservice.parser.ArmingStateItemListParser
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.parser.ThermostatItemListParser
import com.lorvirio.alarmmobile.android.webservice.parser.ActionSetListParser
import com.lorvirio.alarmmobile.android.webservice.parser.LockItemListParser
import com.lorvirio.alarmmobile.android.webservice.parser.ReaderItemListParser
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class GetWidgetItemsResponseParser(private val shouldProcessResponse: Boolean) :
    BaseResponseParser<GetWidgetItemsResponse>() {
    override fun doParse(parser: XmlPullParser?) = GetWidgetItemsResponse(shouldProcessResponse)
        .apply { parseResponse("gwir", this, parser) }

    override fun parseInnerNode(
        nodeName: String?,
        response: GetWidgetItemsResponse,
        parser: XmlPullParser?
    ) {
        // Each recognised node replaces the whole list on the response, so if a node name appears
        // twice, the last one parsed wins. Any name not matched here falls through to the base
        // parser. The lock parser is the only one given an item tag, "loi".
        response.let {
            when (nodeName) {
                "loil" -> it.locksList = LockItemListParser("loi").parse(parser)
                "asil" -> it.armingStateList = ArmingStateItemListParser().parse(parser)
                "gdil" -> it.garageDoorsList = GarageDoorItemListParser().parse(parser)
                "gail" -> it.gatesList = GateItemListParser().parse(parser)
                "actns" -> it.actionSetsList = ActionSetListParser().parse(parser)
                "ril" -> it.readersList = ReaderItemListParser().parse(parser)
                "lil" -> it.lightList = LightItemListParser().parse(parser)
                "lgil" -> it.lightGroupList = LightGroupItemListParser().parse(parser)
                "til" -> it.thermostatList = ThermostatItemListParser().parse(parser)
                else -> super.parseInnerNode(nodeName, response, parser)
            }
        }
    }

    override fun parseAttributes(response: GetWidgetItemsResponse, parser: XmlPullParser?) {
        // Base attributes are read first, then panelType from "pt", falling back to 0 when it is
        // absent. For example, pt="3" gives a panelType of 3.
        super.parseAttributes(response, parser)
        response.panelType = getInteger(parser, "pt", 0).toInt()
    }

    companion object
}
