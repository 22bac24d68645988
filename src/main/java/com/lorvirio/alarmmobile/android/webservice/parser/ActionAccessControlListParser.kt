/*
 * Parses a list of access-control doors, handing each list element to a fresh
 * ActionAccessControlItemParser. The list element name defaults to acdi, and the second
 * constructor lets a caller read the same door format under a different element name.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.ActionAccessControlDoor
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class ActionAccessControlListParser : ArrayListParser<ActionAccessControlDoor> {
    private val mListElementName: String

    constructor() : super() {
        mListElementName = "acdi"
    }

    constructor(elementName: String) : super() {
        mListElementName = elementName
    }

    override fun getListElementName(): String {
        return mListElementName
    }

    override fun doParseListElement(parser: XmlPullParser): ActionAccessControlDoor {
        return ActionAccessControlItemParser().doParse(parser)
    }
}
