/*
 * Builds one CameraId from the attributes of the current XML element and returns it.
 */
package com.lorvirio.alarmmobile.android.feature.video.live.model

import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser

import org.xmlpull.v1.XmlPullParser

class CameraIdParser : BaseParser<CameraId>()
{
    override fun doParse(parser: XmlPullParser?): CameraId?
    {
        val cameraId = CameraId()
        parseAttributes(cameraId, parser)
        return cameraId
    }

    protected fun parseAttributes(cameraId: CameraId, parser: XmlPullParser?)
    {
        // The -1 default here matches CameraId's own default for both fields; the deviceId value
        // comes from the attribute named Id.
        cameraId.deviceId = getInteger(parser, "Id", -1).toInt()
        cameraId.unitId = getInteger(parser, "UnitId", -1).toInt()
    }
}
