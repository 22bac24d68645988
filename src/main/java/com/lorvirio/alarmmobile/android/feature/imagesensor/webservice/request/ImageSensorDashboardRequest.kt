/*
 * Declares the request whose action is ImageSensorDashboard and whose XML reply is parsed into an
 * ImageSensorDashboardResponse.
 */
package com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.request

import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.parser.ImageSensorDashboardResponseParser
import com.lorvirio.alarmmobile.android.feature.imagesensor.webservice.response.ImageSensorDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * All three constructor arguments pass unchanged to BaseTokenRequest.
 */
class ImageSensorDashboardRequest(requestType: Int, isSecure: Boolean, isCached: Boolean) : BaseTokenRequest<ImageSensorDashboardResponse>(requestType, isSecure, isCached) {

    override fun getAction(): String = ACTION

    @Throws(IOException::class, XmlPullParserException::class)
    override fun doParseXml(parser: XmlPullParser): ImageSensorDashboardResponse = ImageSensorDashboardResponseParser().parse(parser)

    companion object {
        private const val ACTION = "ImageSensorDashboard"
    }
}
