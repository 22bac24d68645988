/*
 * Reads one care-receiver element and its nested lists into an AmbientCareReceiverItem. doParse
 * walks tags from the starting depth and fills scalar fields from the "acr" tag's attributes. It
 * hands the "evts", "feeltl" and "dvcs" subtrees to their own list parsers. It stops at the end
 * tag that returns to the starting depth.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.parser

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.AmbientDevicesListParser
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.parser.AmbientEventsListParser
import com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response.AmbientCareReceiverItem
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser

class AmbientCareReceiverItemParser : BaseResponseParser<AmbientCareReceiverItem>() {

    override fun doParse(parser: XmlPullParser): AmbientCareReceiverItem {
        val model = AmbientCareReceiverItem()
        // The depth recorded on entry marks this element's own closing tag. End tags of nested
        // elements sit deeper and do not stop the loop.
        val depth = parser.depth

        while (true) {
            if (parser.eventType == XmlPullParser.START_TAG) {
                // Tag names not listed here fall through untouched, and the loop moves on.
                when (parser.name) {
                    "acr" -> parseAttributes(model, parser)
                    "evts" -> model.events = AmbientEventsListParser().parse(parser)
                    "feeltl" -> model.feelingTile = AmbientFeelingTileListParser().parse(parser)
                    "dvcs" -> model.devices = AmbientDevicesListParser().parse(parser)
                }
            } else if (parser.eventType == XmlPullParser.END_TAG) {
                if (parser.depth == depth) {
                    break
                }
            }
            // nextTag skips whitespace text but throws XmlPullParserException on any other
            // content, so this element may hold only tags and whitespace.
            parser.nextTag()
        }

        return model
    }

    override fun parseAttributes(response: AmbientCareReceiverItem?, parser: XmlPullParser?) {
        // The base response attributes are read first, and the care-receiver fields below are then
        // set on top of them.
        super.parseAttributes(response, parser)

        response?.customerId = getInteger(parser, "cid", -1)
        response?.careReceiverId = getInteger(parser, "rid", -1)
        response?.nickName = getString(parser, "nn", "")
        response?.userEmail = getString(parser, "ue", "")
        response?.username = getString(parser, "un", "")
        response?.profilePhotoUrl = getString(parser, "url", "")
        response?.lastActivityDescription = getString(parser, "lad", "")
        // lau and liu are parsed as GMT XML dates. Flag and status integers fall back to 0, while
        // cid, rid and mas fall back to -1.
        response?.lastActivityUpdate = BaseDateUtils.parseGmtXmlDate(getString(parser, "lau", "")).time
        response?.flagIndicator = getInteger(parser, "fi", 0)
        response?.lastInviteUpdate = BaseDateUtils.parseGmtXmlDate(getString(parser, "liu", "")).time
        response?.inviteStatus = getInteger(parser, "ins", 0)
        response?.issuesStatus = getInteger(parser, "iss", 0)
        response?.movingAverageSteps = getInteger(parser, "mas", -1)
        response?.noRecentSteps = getBoolean(parser, "nrs", false)
        response?.isClient = getBoolean(parser, "ic", false)
        response?.hasRecentActivity = getBoolean(parser, "hra", false)
    }

    companion object
}
