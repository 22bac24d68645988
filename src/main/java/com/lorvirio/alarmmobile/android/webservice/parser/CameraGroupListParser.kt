/*
 * Parses a list of CameraGroup elements, handing each one to a new CameraGroupItemParser through
 * its parse method.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.video.live.model.CameraGroupItem
import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class CameraGroupListParser : ArrayListParser<CameraGroupItem>() {

    override fun doParseListElement(parser: XmlPullParser): CameraGroupItem {
        return CameraGroupItemParser().parse(parser)
    }

    override fun getListElementName(): String {
        return "CameraGroup"
    }

    companion object

}
