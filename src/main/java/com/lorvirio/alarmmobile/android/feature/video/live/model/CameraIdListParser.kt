/*
 * Parses a list of CameraId entries from XML by naming the element to match and handing each match
 * to a new CameraIdParser.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.core.webservice.parser.ArrayListParser

import org.xmlpull.v1.XmlPullParser

class CameraIdListParser :  ArrayListParser<CameraId>()
{
    override fun getListElementName(): String = "CameraId"

    override fun doParseListElement(parser: XmlPullParser?): CameraId = CameraIdParser().parse(parser)

}
