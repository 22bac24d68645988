/*
 * Builds one GateItem from the current XML element. Its fields come from the element's attributes,
 * with a fixed default for each missing one, and its child tags are then scanned for an optional
 * trouble item.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.parser

import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.android.feature.trouble.webservice.parser.TroubleItemParser
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class GateItemParser : BaseParser<GateItem>() {

	override fun doParse(parser: XmlPullParser): GateItem {
		// Read in values from attributes.
		val id = getInteger(parser, "id", 0)
		val cid = getInteger(parser, "cid", 0)
		val name = getString(parser, "name", "")
		val gs = getInteger(parser, "gs", 0)
		val srco = getBoolean(parser, "srco", false)
		val srcl = getBoolean(parser, "srcl", false)
		// saa and ss default to true, while the other flags default to false, so a missing saa or
		// ss attribute reads as true.
		val saa = getBoolean(parser, "saa", true)
		val ih = getBoolean(parser, "ih", false)
		val ss = getBoolean(parser, "ss", true)

		// Set parsed values into item.
		val item = GateItem(id, cid, name, gs, srco, srcl, saa, ih, ss)
		// The malfunction flag is not a constructor argument, so it is set after construction; a
		// missing "mal" attribute means false.
		item.isInMalfunction = getBoolean(parser, "mal", false)

		// Steps through tags with nextTag until it reaches an END_TAG. A "ti" child goes to
		// TroubleItemParser and any other tag is skipped; if several "ti" children appear, the
		// last one wins.
		while (parser.eventType != XmlPullParser.END_TAG) {
			if (parser.name.equals("ti")) {
				item.troubleItem = TroubleItemParser().parse(parser)
			}

			parser.nextTag()
		}

		return item
	}
}
