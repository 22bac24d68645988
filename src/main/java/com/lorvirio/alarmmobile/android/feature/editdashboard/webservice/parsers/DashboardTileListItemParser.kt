/*
 * Builds one DashboardTileItem from the attributes of the current XML element and reads no child
 * elements.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.parsers

import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.DashboardTileItem
import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.TileTypeEnum
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class DashboardTileListItemParser: BaseParser<DashboardTileItem>() {
    override fun doParse(parser: XmlPullParser?): DashboardTileItem {
        val thisTile = DashboardTileItem()
        parseAttributes(thisTile, parser)
        return thisTile
    }

    protected fun parseAttributes(item: DashboardTileItem?, parser: XmlPullParser?) {
        if (item != null) {
            // A missing id gives 0, but a present non-numeric value makes toInt throw
            // NumberFormatException.
            item.id = parser?.getAttributeValue(null, "id")?.toInt() ?: 0

            // A missing tt falls back to the default 0 given to getInteger, and any code the
            // converter cannot map becomes DASHBOARD_TILE_TYPE_UNKNOWN.
            item.tileType = TileTypeEnum.Converter.fromInt(getInteger(parser, "tt", 0))
                    ?: TileTypeEnum.DASHBOARD_TILE_TYPE_UNKNOWN

            // toBoolean is true only for "true" in any letter case, so any other value or a
            // missing attribute gives false.
            item.isUserEditable = parser?.getAttributeValue(null, "iue")?.toBoolean() ?: false
            item.selected = parser?.getAttributeValue(null, "s")?.toBoolean() ?: false
        }
    }
}
