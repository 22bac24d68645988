/*
 * Parses the list of document issues on a car. It names "dii" as the element for ArrayListParser
 * and builds each DocumentIssueItem handed to doParseListElement with a fresh
 * DocumentIssueItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.cars.webservice.parser

import com.lorvirio.alarmmobile.android.feature.cars.webservice.response.DocumentIssueItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class DocumentIssueItemListParser : ArrayListParser<DocumentIssueItem>() {
    override fun getListElementName(): String = "dii"

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): DocumentIssueItem {
        return DocumentIssueItemParser().parse(parser)
    }
}
