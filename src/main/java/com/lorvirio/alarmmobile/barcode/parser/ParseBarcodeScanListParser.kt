package com.lorvirio.alarmmobile.barcode.parser

import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import org.xmlpull.v1.XmlPullParser

/**
 * Parses the "i" items of the "pb" list of a parse barcode response.
 */
class ParseBarcodeScanListParser : ArrayListParser<ParseBarcodeScanItem>() {
    override fun doParseListElement(parser: XmlPullParser): ParseBarcodeScanItem =
        ParseBarcodeScanListItemParser().parse(parser)

    override fun getListElementName(): String = "i"
}
