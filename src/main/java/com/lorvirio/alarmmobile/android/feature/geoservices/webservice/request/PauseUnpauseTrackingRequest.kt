/*
 * Builds the "PauseUnpauseTracking" call, which asks the server to pause or resume tracking for a
 * customer. It passes device uid, haiku and token to BaseGeoFenceRequest, then adds the customer
 * id and the pause flag as post fields. The XML reply is cast to PauseUnpauseTrackingResponse.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.PauseUnpauseTrackingResponseParser
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.PauseUnpauseTrackingResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.geoservices.request.BaseGeoFenceRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class PauseUnpauseTrackingRequest(deviceUid: String, haiku: String, token: String?, customerId: Int, shouldPause: Boolean) : BaseGeoFenceRequest<PauseUnpauseTrackingResponse>(deviceUid, haiku, token) {

    init {
        // Unlike the BaseTokenRequest subclasses, this base class is not given the customerId, so
        // it is sent as its own post field.
        setPostData("CustomerId", customerId.toString())
        // The flag is sent as the string "true" to pause or "false" to resume.
        setPostData("Pause", shouldPause.toString())
    }

    override fun getAction(): String = "PauseUnpauseTracking"

    override fun getBuildConfigHelper(): BuildConfigHelper {
        return AlarmBuildConfig()
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): PauseUnpauseTrackingResponse {
        return PauseUnpauseTrackingResponseParser().parse(parser) as PauseUnpauseTrackingResponse
    }
}
