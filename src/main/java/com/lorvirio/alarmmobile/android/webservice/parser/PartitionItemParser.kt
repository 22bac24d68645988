/*
 * Creates a PartitionItem from the p and pn attributes of one element, without visiting any
 * children.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class PartitionItemParser : BaseParser<PartitionItem>() {
    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser): PartitionItem {
        val response = PartitionItem()

        parseAttributes(response, parser)

        return response
    }

    @Throws(IOException::class, XmlPullParserException::class)
    protected fun parseAttributes(response: PartitionItem, parser: XmlPullParser) {
        // A missing p leaves the partition number at -1, and a missing pn leaves an empty name.
        response.partition = getInteger(parser, "p", -1)
        response.partitionName = getString(parser, "pn", "")
    }
}
