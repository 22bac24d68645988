/*
 * Parses one camera group element: first its GroupType, Id, Name and Order attributes, then its
 * children, where a CameraIds element is handed to CameraIdListParser. Reading stops at the
 * group's own end tag, which leaves the parser positioned there for the caller.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraIdListParser
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class CameraGroupItemParser : BaseParser<CameraGroupItem>() {

    override fun doParse(parser: XmlPullParser): CameraGroupItem {
        val cameraGroupItem = CameraGroupItem()

        parseAttributes(cameraGroupItem, parser)

        // Depth of the group's start tag. Its matching end tag reports the same depth and ends the
        // loop, while end tags of nested elements are deeper.
        val depth = parser.depth

        // Read child elements until the end tag of this group is reached
        while (true) {
            val eventType = parser.eventType
            // The first pass sees the group's own start tag, which matches no case and is stepped
            // past.
            if (eventType == XmlPullParser.START_TAG) {
                when (parser.name) {
                    "CameraIds" -> cameraGroupItem.cameraIds = CameraIdListParser().parse(parser)
                }
            } else if (eventType == XmlPullParser.END_TAG && parser.depth == depth) {
                return cameraGroupItem
            }
            // nextTag skips whitespace between tags but throws on any other text content.
            parser.nextTag()
        }
    }

    private fun parseAttributes(cameraGroupItem: CameraGroupItem, parser: XmlPullParser?) {
        cameraGroupItem.groupType = getInteger(parser, "GroupType", 0)
        cameraGroupItem.id = getLong(parser, "Id", 0L)
        cameraGroupItem.name = getString(parser, "Name", "")
        cameraGroupItem.order = getInteger(parser, "Order", 0)
    }
}
