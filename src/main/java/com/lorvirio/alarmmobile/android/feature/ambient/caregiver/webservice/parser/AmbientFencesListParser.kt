/*
 * Turns a list of fence elements into AmbientFenceInfo objects: getListElementName gives "fi" to
 * the ArrayListParser base, and doParseListElement converts each element by delegating to
 * AmbientFenceItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.AmbientFenceInfo
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class AmbientFencesListParser : ArrayListParser<AmbientFenceInfo>() {
    override fun getListElementName(): String = "fi"

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(parser: XmlPullParser?): AmbientFenceInfo {
        // A new item parser per element means no state is carried from one list entry to the next.
        val newFenceParser = AmbientFenceItemParser()
        return newFenceParser.parse(parser)
    }

    companion object
}
