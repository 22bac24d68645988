/*
 * Reads a list of intercom readers and delegates each element to IntercomReaderItemParser. The
 * element name is configurable per instance.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomReaderItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class IntercomReaderItemListParser(private val listElementName: String) : ArrayListParser<IntercomReaderItem>() {

    /**
     * The no-argument constructor uses "IntercomReaderItem" as the element name. The primary
     * constructor lets callers read a list whose entries are tagged differently.
     */
    constructor() : this("IntercomReaderItem")

    override fun getListElementName(): String {
        return listElementName
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseListElement(parser: XmlPullParser?): IntercomReaderItem? {
        // A fresh IntercomReaderItemParser per element keeps each reader's parsing independent.
        return IntercomReaderItemParser().parse(parser)
    }

    companion object
}
