/*
 * Turns one XML element into an IntercomAssociatedCameraItem holding only a camera id taken from
 * its attributes.
 */
package com.lorvirio.alarmmobile.android.webservice.parser

import com.lorvirio.alarmmobile.android.feature.accesscontrol.IntercomAssociatedCameraItem
import com.lorvirio.alarmmobile.core.webservice.parser.BaseParser
import org.xmlpull.v1.XmlPullParser

class IntercomAssociatedCameraItemParser : BaseParser<IntercomAssociatedCameraItem>() {
    override fun doParse(parser: XmlPullParser): IntercomAssociatedCameraItem {
        val response = IntercomAssociatedCameraItem()
        parseAttributes(response, parser)
        return response
    }

    protected fun parseAttributes(intercomAssociatedCameraItem: IntercomAssociatedCameraItem, parser: XmlPullParser) {
        // -1 is stored when CameraId is missing. This is the only attribute read, and the
        // element's children are not visited.
        intercomAssociatedCameraItem.cameraId = getInteger(parser, "CameraId", -1)
    }

    companion object
}
