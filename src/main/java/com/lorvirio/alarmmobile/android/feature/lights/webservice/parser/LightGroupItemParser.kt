/*
 * Builds one LightGroupItem from the attributes of the current XML element. doParse creates an
 * empty item, and parseAttributes fills each field using a fallback value for that attribute.
 */
package com.lorvirio.alarmmobile.android.feature.lights.webservice.parser

import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightGroupItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class LightGroupItemParser : BaseParser<LightGroupItem>() {

    override fun doParse(parser: XmlPullParser): LightGroupItem {
        val response = LightGroupItem()

        parseAttributes(response, parser)

        return response
    }

    protected fun parseAttributes(response: LightGroupItem, parser: XmlPullParser) {
        // Group id and raw group type fall back to -1, the strings to empty and the show-all flag
        // to false. The group and light id lists are kept as raw strings and are not split here.
        // Integer results are narrowed with toInt.
        response.groupId = getInteger(parser, TAG_GROUP_ID, -1).toInt()
        response.groupName = getString(parser, TAG_GROUP_NAME, "")
        response.rawLightGroupIds = getString(parser, TAG_RAW_LIGHT_GROUP_IDS, "")
        response.rawLightIds = getString(parser, TAG_RAW_LIGHT_IDS, "")
        response.rawGroupType = getInteger(parser, TAG_GROUP_TYPE, -1).toInt()
        response.shouldShowAllOnOff = getBoolean(parser, TAG_SHOULD_SHOW_ALL_ON_OFF, false)
    }

    companion object {
        private const val TAG_GROUP_ID = "gid"
        private const val TAG_GROUP_NAME = "gn"
        private const val TAG_RAW_LIGHT_GROUP_IDS = "gids"
        private const val TAG_RAW_LIGHT_IDS = "dids"
        private const val TAG_GROUP_TYPE = "gt"
        private const val TAG_SHOULD_SHOW_ALL_ON_OFF = "saoo"
    }
}
