/*
 * Parses one access-control door element from XML into an ActionAccessControlDoor. The base
 * SimpleActionParser reads the shared action attributes first, then the crs attribute is read as
 * an integer into cardReaderState.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.webservice.response.ActionAccessControlDoor
import com.lorvirio.alarmmobile.model.shared.webservice.parser.SimpleActionParser

import org.xmlpull.v1.XmlPullParser

class ActionAccessControlItemParser : SimpleActionParser() {

    public override fun doParse(parser: XmlPullParser): ActionAccessControlDoor {
        val actionAccessControlDoor = ActionAccessControlDoor()

        parseAttributes(actionAccessControlDoor, parser)

        return actionAccessControlDoor
    }

    private fun parseAttributes(door: ActionAccessControlDoor, parser: XmlPullParser) {
        super.parseAttributes(door, parser)

        // "0" is passed as the fallback, so a missing attribute gives 0; a non-numeric value makes
        // parseInt throw NumberFormatException.
        val cardReaderState: String = getAttributeValue(parser, null, "crs", "0")

        door.cardReaderState = Integer.parseInt(cardReaderState)
    }

}
