/*
 * Parses an array of doorbell option items whose element name is given at construction, so one
 * class serves several differently named option lists.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.DoorbellSettingsOptionsListItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/*
* Parses the DoorbellSettingsOptionsListItems array.
*
*/
class DoorbellSettingsOptionsListParser(private var elementName: String) : ArrayListParser<DoorbellSettingsOptionsListItem>() {

    /**
     * Returns the name passed to the constructor; a wrong name means no elements match it.
     */
    override fun getListElementName(): String {
        return this.elementName
    }

    /**
     * Each element gets its own new item parser.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): DoorbellSettingsOptionsListItem {
        return DoorbellSettingsOptionsListItemParser().parse(parser)
    }
}
