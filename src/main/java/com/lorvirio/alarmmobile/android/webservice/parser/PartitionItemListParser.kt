/*
 * Reads a list of partitions, delegating each element to PartitionItemParser. The element name is
 * given by the caller.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class PartitionItemListParser(private val listElementName: String) : ArrayListParser<PartitionItem>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseListElement(parser: XmlPullParser): PartitionItem {
        // Each element gets its own PartitionItemParser instance.
        return PartitionItemParser().parse(parser)
    }

    override fun getListElementName(): String {
        return listElementName
    }
}
