/*
 * Reads a list of chime type options from XML. The base ArrayListParser is told which element name
 * marks each entry, and each entry goes to a new SupportedChimeTypeOptionsInfoParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.webservice.response.SupportedChimeTypeOptionsInfo
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * The caller supplies the element name, so the same parser works for lists under different tags.
 */
class SupportedChimeTypeOptionParser(private var elementName: String) : ArrayListParser<SupportedChimeTypeOptionsInfo>() {

    override fun getListElementName(): String {
        return elementName
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): SupportedChimeTypeOptionsInfo {
        // A new item parser is created for every list entry.
        return SupportedChimeTypeOptionsInfoParser().parse(parser)
    }

}
