/*
 * Builds one SwitchItem from the attributes of the current switch element, reading each field by
 * its short attribute name and mapping the type number through SwitchType.fromInt.
 */
package com.lorvirio.alarmmobile.android.feature.switches.webservices.parser

import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchItem
import com.lorvirio.alarmmobile.android.feature.switches.model.SwitchType
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class SwitchItemParser : BaseParser<SwitchItem>() {

    override fun doParse(parser: XmlPullParser?): SwitchItem {
        // A missing numeric attribute falls back to 0 and a missing name to the empty string; each
        // numeric read is narrowed with toInt.
        val id = getInteger(parser, ID, 0).toInt()
        val customerId = getInteger(parser, CUSTOMER_ID, 0).toInt()
        val name = getString(parser, NAME, "")
        val areaId = getInteger(parser, AREA_ID, 0).toInt()
        val status = getInteger(parser, STATUS, 0).toInt()
        val type = SwitchType.fromInt(getInteger(parser, TYPE, 0).toInt())
        val pictureId = getInteger(parser, PICTURE_ID, 0).toInt()

        // The two boolean arguments are not read from the element and are always false here.
        return SwitchItem(id, customerId, name, false, areaId, false, status, type, pictureId)
    }

    companion object {
        private const val ID = "id"
        private const val CUSTOMER_ID = "cid"
        private const val NAME = "name"
        private const val AREA_ID = "gdid"
        private const val STATUS = "ss"
        private const val TYPE = "st"
        private const val PICTURE_ID = "icn"
    }
}
