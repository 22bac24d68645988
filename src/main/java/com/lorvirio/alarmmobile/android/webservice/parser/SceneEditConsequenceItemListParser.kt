/*
 * Reads the list of scene consequence elements tagged "seci", turning each into a
 * SceneEditConsequenceItem through its item parser.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.SceneEditConsequenceItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class SceneEditConsequenceItemListParser : ArrayListParser<SceneEditConsequenceItem>() {
    override fun getListElementName(): String {
        return "seci"
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseListElement(responseParser: XmlPullParser): SceneEditConsequenceItem {
        // A new item parser per element keeps each consequence independent of the previous one.
        return SceneEditConsequenceItemParser().parse(responseParser)
    }
}
