/*
 * Turns one panic message element into a StandalonePanicMessageItem: doParse creates an empty
 * item, then parseAttributes sets commandId from the "cmdid" attribute and message from "pmsg".
 */
package com.lorvirio.alarmmobile.android.feature.standalonepanic.webservices

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class PanicMessageItemParser : BaseParser<StandalonePanicMessageItem>() {
    override fun doParse(parser: XmlPullParser): StandalonePanicMessageItem {
        val alarmPanicMessageItem = StandalonePanicMessageItem()

        parseAttributes(alarmPanicMessageItem, parser)

        return alarmPanicMessageItem
    }

    /**
     * A null item is skipped; the 0L and empty string passed to getLong and getString match the
     * item's own defaults.
     */
    protected fun parseAttributes(panicMessageItem: StandalonePanicMessageItem?, parser: XmlPullParser) {
        panicMessageItem?.let {
            panicMessageItem.commandId =
                    getLong(parser, "cmdid", 0L)
        }

        panicMessageItem?.let {
            panicMessageItem.message =
                    getString(parser, "pmsg", "")
        }
    }
}
