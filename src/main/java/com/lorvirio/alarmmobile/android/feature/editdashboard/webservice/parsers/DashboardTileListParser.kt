/*
 * Parses a list of dashboard tiles and hands each list element to a fresh
 * DashboardTileListItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.parsers

import com.lorvirio.alarmmobile.android.feature.editdashboard.webservice.responses.DashboardTileItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class DashboardTileListParser: ArrayListParser<DashboardTileItem>() {
    /**
     * The element name that the base list parser treats as one tile entry.
     */
    override fun getListElementName(): String = "dtli"

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): DashboardTileItem {
        return DashboardTileListItemParser().parse(parser)
    }
}
