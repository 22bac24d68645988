/*
 * Reads a list of intercom camera associations. getListElementName supplies the element name the
 * ArrayListParser base works with, and doParseListElement turns each such element into an item.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomAssociatedCameraItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class IntercomAssociatedCameraItemListParser : ArrayListParser<IntercomAssociatedCameraItem>() {
    override fun getListElementName(): String {
        return "IntercomAssociatedCameraItem"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser): IntercomAssociatedCameraItem {
        // A new item parser is created for every element, so no parser state carries over between
        // list entries.
        return IntercomAssociatedCameraItemParser().parse(parser)
    }

    companion object
}
