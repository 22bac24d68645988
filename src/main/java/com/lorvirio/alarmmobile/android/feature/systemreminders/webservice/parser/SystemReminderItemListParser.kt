/*
 * Parses a repeated XML element into a list of SystemReminderItem, handing each element to a new
 * SystemReminderItemParser.
 */
package com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.parser

import com.lorvirio.alarmmobile.android.feature.systemreminders.webservice.response.SystemReminderItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class SystemReminderItemListParser : ArrayListParser<SystemReminderItem> {

    /**
     * Defaults to "sri"; the one-argument constructor replaces it with another element name.
     */
    private var listElementName: String = "sri"

    constructor() : super() {}

    override fun getListElementName() = listElementName

    constructor(name: String) : super() {
        this.listElementName = name
    }

    override fun doParseListElement(parser: XmlPullParser): SystemReminderItem {
        return SystemReminderItemParser().parse(parser)
    }
}
