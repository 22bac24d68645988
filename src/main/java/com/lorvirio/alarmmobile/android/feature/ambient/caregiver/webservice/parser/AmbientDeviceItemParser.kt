/*
 * Builds one AmbientDeviceItem from a device element. It reads the device's own attributes and
 * then, for each known child element, hands that subtree to a dedicated parser for properties,
 * features, fences, the location tile or permissions. Parsing stops at the closing tag of the
 * element it started on.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientDeviceItem
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser.AmbientCareReceiverPermissionsParser
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class AmbientDeviceItemParser : BaseParser<AmbientDeviceItem>() {
    override fun doParse(parser: XmlPullParser): AmbientDeviceItem {
        val item = AmbientDeviceItem()
        // Depth of the starting element; its END_TAG reports the same depth, so matching on it
        // ends the loop only at that element's close, not at a nested one.
        val outerTag = parser.depth
        while (true) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> {
                    // Tag names not listed here are skipped and left unset on the item, while the
                    // loop keeps walking into their children.
                    when (parser.name) {
                        "dvc" -> parseAttributes(item, parser)
                        "dps" ->
                            item.properties = AmbientDevicePropertiesListParser().parse(parser)

                        "ftrs" ->
                            item.features = AmbientFeaturesListParser().parse(parser)

                        "gfis" ->
                            item.fences = AmbientFencesListParser().parse(parser)

                        "lt" ->
                            item.locationTileItem = AmbientLocationTileItemParser().parse(parser)

                        "adp" ->
                            item.myCirclePermissions = AmbientCareReceiverPermissionsParser().parse(parser)
                    }
                }

                XmlPullParser.END_TAG -> {
                    if (parser.depth == outerTag) {
                        return item
                    }
                }

            }
            // nextTag skips whitespace between tags and throws if it meets any other text, so
            // mixed content inside a device element fails the parse.
            parser.nextTag()
        }
    }

    protected fun parseAttributes(item: AmbientDeviceItem?, parser: XmlPullParser?) {
        // Missing attributes fall back to type 0 and an empty IMEI and description.
        item?.type = getInteger(parser, "typ", 0).toInt()
        item?.imei = getString(parser, "ime", "")
        item?.description = getString(parser, "dsc", "")
    }

    companion object
}
