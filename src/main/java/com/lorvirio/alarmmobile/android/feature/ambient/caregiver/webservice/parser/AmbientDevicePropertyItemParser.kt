/*
 * Reads one device property from the "prop", "val" and "dat" attributes of the current element
 * into a new AmbientDevicePropertyItem. The element has no children to walk, so only its
 * attributes are read.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.businessonject.AmbientDevicePropertyEnum
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientDevicePropertyItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.apache.commons.lang3.EnumUtils
import org.xmlpull.v1.XmlPullParser

class AmbientDevicePropertyItemParser : BaseParser<AmbientDevicePropertyItem>() {
    override fun doParse(parser: XmlPullParser): AmbientDevicePropertyItem {
        val item = AmbientDevicePropertyItem()
        parseAttributes(item, parser)
        return item
    }

    protected fun parseAttributes(response: AmbientDevicePropertyItem, parser: XmlPullParser) {
        // Properties not known to AmbientDevicePropertyEnum are skipped.
        val propertyString =
            getString(parser, "prop", "Unknown")
        // When the name does not match, property, value and timestamp all keep the item's
        // defaults, so an unmatched property still yields an item.
        if (EnumUtils.isValidEnum(AmbientDevicePropertyEnum::class.java, propertyString)) {
            response.property = AmbientDevicePropertyEnum.valueOf(propertyString!!)
            response.value = getString(parser, "val", "")
            // The "dat" attribute is read as a GMT XML date, and its epoch milliseconds become the
            // timestamp.
            val date = BaseDateUtils.parseGmtXmlDate(getString(parser, "dat", ""))
            response.timestamp = date.time
        }
    }

    companion object
}
