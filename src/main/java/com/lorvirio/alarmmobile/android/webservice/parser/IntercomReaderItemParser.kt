/*
 * Builds an IntercomReaderItem from one element. It first reads the element's attributes, then
 * walks its children with nextTag until the element's own end tag is reached. Any
 * IntercomAssociatedCameraItems child is handed to the camera list parser, and its result is
 * stored on the item.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem
import com.lorvirio.alarmmobile.android.feature.intercom.bussinessobject.IntercomReaderType
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class IntercomReaderItemParser : BaseParser<IntercomReaderItem?>() {
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParse(parser: XmlPullParser): IntercomReaderItem {
        val response = IntercomReaderItem()
        // Attributes must be read here, while the parser still sits on the reader's start tag. The
        // loop below moves the parser away from it.
        parseAttributes(response, parser)
        // This is the depth of the reader element itself. End tags of nested children are deeper,
        // so they never end the loop.
        val depth = parser.getDepth()
        do {

            // nextTag skips whitespace but throws XmlPullParserException if it meets
            // non-whitespace text instead of a tag.
            val type = parser.nextTag()

            if (type == XmlPullParser.START_TAG) {
                // Only this child name is parsed. Other child start tags are stepped into and
                // passed over by the following nextTag calls.
                if (parser.getName() == "IntercomAssociatedCameraItems") {
                    response.associatedCameraItems = IntercomAssociatedCameraItemListParser().parse(parser)
                }
                continue
            }

            // Example: for a reader element at depth 2, a child closing at depth 3 is ignored,
            // while the reader's own closing tag at depth 2 ends the loop.
            if (type == XmlPullParser.END_TAG && parser.getDepth() == depth) {
                break
            }

        } while (true)
        return response
    }

    protected fun parseAttributes(response: IntercomReaderItem, parser: XmlPullParser) {
        // id and cid fall back to 1 when missing, rs falls back to 0, and ih falls back to false.
        // An empty type string goes to IntercomReaderType.fromString when the attribute is absent.
        response.id = getInteger(parser, "id", 1)
        response.customerId = getInteger(parser, "cid", 1)
        response.intercomReaderType = IntercomReaderType.fromString(getString(parser, "IntercomReaderType", ""))
        response.readerName = getString(parser, "name", "")
        response.readerStatus = getInteger(parser, "rs", 0)
        response.setIsHidden(getBoolean(parser, "ih", false))
    }

    companion object
}
