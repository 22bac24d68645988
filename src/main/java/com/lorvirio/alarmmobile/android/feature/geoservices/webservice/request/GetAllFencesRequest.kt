/*
 * Builds the "GetAllFences" web-service call for this device. The call may carry the caller's
 * current position, and it always asks the server to include ghost fences. The XML reply is parsed
 * into GetAllFencesResponse.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import android.location.Location
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.GetAllFencesResponseParser
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetAllFencesResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.geoservices.request.BaseGeoFenceRequest
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

class GetAllFencesRequest(deviceUid: String, haiku: String, token: String?, location: Location? = null) : BaseGeoFenceRequest<GetAllFencesResponse>(deviceUid, haiku, token) {

    companion object {}

    init {
        // When location is null, only IncludeGhostFences is added here. Otherwise latitude,
        // longitude and the Android accuracy value (in meters) are each sent as Double or Float
        // strings.
        location?.let {
            setPostData("Latitude", it.latitude.toString())
            setPostData("Longitude", it.longitude.toString())
            setPostData("LocationPrecision", it.accuracy.toString())
        }
        // This field is set on every request, with or without a location.
        setPostData("IncludeGhostFences", "true")
    }

    override fun getAction(): String = "GetAllFences"

    override fun getBuildConfigHelper(): BuildConfigHelper {
        return AlarmBuildConfig()
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): GetAllFencesResponse {
        return GetAllFencesResponseParser().parse(parser) as GetAllFencesResponse
    }
}
