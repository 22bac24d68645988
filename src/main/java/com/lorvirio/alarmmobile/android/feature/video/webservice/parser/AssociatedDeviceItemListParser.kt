/*
 * Supplies the element name for the list parser and builds each AssociatedDeviceItem entry with a
 * new item parser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.AssociatedDeviceItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/*
* Parses the AssociatedDeviceItem array.
*
*/
class AssociatedDeviceItemListParser : ArrayListParser<AssociatedDeviceItem>() {

    override fun getListElementName(): String = "AssociatedDeviceItem"

    /**
     * A fresh item parser per element means no state carries over between entries; IO and XML
     * errors propagate.
     */
    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): AssociatedDeviceItem =
        AssociatedDeviceItemParser().parse(parser)
}
