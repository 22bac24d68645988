/*
 * Builds one parsed barcode item from the attributes of the current XML element, turning the
 * numeric k attribute into a ParsedBarcodeScanKey and reading v as a string.
 */
package com.lorvirio.alarmmobile.barcode.parser

import com.lorvirio.alarmmobile.barcode.businessobjects.ParseBarcodeScanItem
import com.lorvirio.alarmmobile.barcode.businessobjects.ParsedBarcodeScanKey
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class ParseBarcodeScanListItemParser : BaseParser<ParseBarcodeScanItem>() {
    override fun doParse(parser: XmlPullParser?): ParseBarcodeScanItem {
        val item = ParseBarcodeScanItem()
        parseAttributes(item, parser)
        return item
    }

    private fun parseAttributes(item: ParseBarcodeScanItem?, parser: XmlPullParser?) {
        if (item != null) {
            // A k value with no matching key, such as 5, maps to Default.
            item.key = ParsedBarcodeScanKey.fromInt(getInteger(parser, "k", 0).toInt())
            item.value = getString(parser, "v", "")
        }
    }
}
