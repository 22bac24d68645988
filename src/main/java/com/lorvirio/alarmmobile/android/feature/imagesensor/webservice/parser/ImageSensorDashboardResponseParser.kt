/*
 * Parses the image sensor dashboard XML into an ImageSensorDashboardResponse. doParse creates an
 * empty response and passes it to the base parseResponse with the root tag. parseInnerNode maps
 * the two recognized child element names to list parsers and leaves any other name to the base
 * class.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.parser.BaseResponseParser
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class ImageSensorDashboardResponseParser : BaseResponseParser<ImageSensorDashboardResponse>() {

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParse(parser: XmlPullParser) = ImageSensorDashboardResponse().apply {
        parseResponse(RESPONSE_TAG, this, parser)
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun parseInnerNode(name: String, response: ImageSensorDashboardResponse, parser: XmlPullParser) {
        when (name) {
            "iscil" -> response.imageSensorCameraItems = ImageSensorCameraItemListParser().parse(parser)
            "lius" -> response.lastImageUploads = ImageSensorEventHistoryItemListParser().parse(parser)
            else -> super.parseInnerNode(name, response, parser)
        }
    }

    companion object {
        private const val RESPONSE_TAG = "isdr"
    }
}
