/*
 * Gives the ArrayListParser base the element name to use and the parsing for each element, so the
 * result is a list of GateItem objects.
 */
package com.lorvirio.alarmmobile.android.feature.gates.webservice.parser

import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

class GateItemListParser(
	private val listElementName: String = "gai"
) : ArrayListParser<GateItem>() {


	override fun getListElementName(): String {
		return listElementName
	}

	@Throws(java.io.IOException::class, org.xmlpull.v1.XmlPullParserException::class)
	override fun doParseListElement(parser: XmlPullParser): GateItem {
		// Each element gets a new GateItemParser, so no parser state carries from one gate to the
		// next.
		return GateItemParser().parse(parser)
	}
}
