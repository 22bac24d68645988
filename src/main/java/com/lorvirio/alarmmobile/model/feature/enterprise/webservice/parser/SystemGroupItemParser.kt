/*
 * Fills a SystemGroup from the attributes of the current tag only, without advancing the parser;
 * SystemGroupListParser uses it for each "sg" element.
 */
package com.lorvirio.alarmmobile.model.feature.enterprise.webservice.parser

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import com.lorvirio.alarmmobile.model.feature.enterprise.SystemGroup
import org.xmlpull.v1.XmlPullParser

class SystemGroupItemParser : BaseParser<SystemGroup>() {

    override fun doParse(parser: XmlPullParser): SystemGroup {
        val response = SystemGroup.getEmptyObject()
        parseAttributes(response, parser)
        return response
    }

    protected fun parseAttributes(response: SystemGroup, parser: XmlPullParser) {
            // A missing gid yields -1, while pgid is kept as a string and is "" when absent,
            // unlike the integer groupId.
            response.groupId = getInteger(parser, "gid", -1).toInt()
            response.groupDescription = getString(parser, "gd", "")
            response.unitCustomerIds = getString(parser, "sucids", "")
            response.parentGroupId = getString(parser, "pgid", "")
            response.isCommercial = getBoolean(parser, "ic", false)
    }
}
