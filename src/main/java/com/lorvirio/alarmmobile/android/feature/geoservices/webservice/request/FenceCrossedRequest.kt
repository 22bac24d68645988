/*
 * Builds the "FenceCrossed" web-service call, which reports one geofence crossing to the server.
 * The superclass receives the device uid and haiku from VersionUtils, the token, and the crossing
 * time along with the post field name "CrossingTimeUtc" for it. The init block then adds the
 * crossing details, the request-sent time formatted in UTC, and device, OS, battery-optimization
 * and Play Services details as string post fields. The server's XML reply is read by
 * FenceCrossedResponseParser and cast to FenceCrossedResponse.
 */
package com.lorvirio.alarmmobile.android.feature.geoservices.webservice.request

import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.parser.FenceCrossedResponseParser
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.FenceCrossedResponse
import com.lorvirio.alarmmobile.android.util.AlarmBuildConfig
import com.lorvirio.alarmmobile.android.util.VersionUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.AndroidServiceManager
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.core.util.BuildConfigHelper
import com.lorvirio.alarmmobile.geoservices.request.BaseFenceCrossedRequest
import com.lorvirio.alarmmobile.geoservices.request.FenceCrossedRequestData
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.util.TimeZone

class FenceCrossedRequest(alarmApplication: AlarmApplication, token: String?, fenceCrossedRequestData: FenceCrossedRequestData) : BaseFenceCrossedRequest<FenceCrossedResponse>(VersionUtils.getDeviceUid(alarmApplication), VersionUtils.getHaiku(), token, fenceCrossedRequestData.crossingTime, "CrossingTimeUtc") {

    init {
        setPostData("Direction", fenceCrossedRequestData.direction.toString())
        setPostData("FenceId", fenceCrossedRequestData.fenceId.toString())
        setPostData("LatitudeAtCrossing", fenceCrossedRequestData.latitudeAtCrossing.toString())
        setPostData("LongitudeAtCrossing", fenceCrossedRequestData.longitudeAtCrossing.toString())
        setPostData("LocationPrecisionAtCrossingMeters", fenceCrossedRequestData.locationPrecisionAtCrossingMeters.toString())
        // A fenceType of -1 leaves the FenceType field out of the post data entirely. For example,
        // a fenceType of 2 sends "2", while -1 sends nothing.
        if (fenceCrossedRequestData.fenceType != -1) {
            setPostData("FenceType", fenceCrossedRequestData.fenceType.toString())
        }

        val gmtDateFormat = BaseDateUtils.GMT_DATE_FORMAT
        // The time zone is set to UTC before formatting so that the "RequestSentTimeUtc" value is
        // always rendered in UTC, whatever zone the format object held before.
        gmtDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        val formattedRequestTime = gmtDateFormat.format(fenceCrossedRequestData.requestSentTime)
        setPostData("RequestSentTimeUtc", formattedRequestTime)

        setPostData("ApplicationBuildNumber", "1905")

        val androidVersionString = BaseVersionUtils.getSdk()
        setPostData("MobileDeviceOsVersion", androidVersionString)
        val modelString = BaseVersionUtils.getModel()
        setPostData("MobileDeviceModel", modelString)
        val manufacturerString = BaseVersionUtils.getManufacturer()
        setPostData("MobileManufacturer", manufacturerString)
        // A new AndroidServiceManager is built from the application context, and its Boolean
        // result is sent as "true" or "false".
        setPostData("BatteryOptimizationEnabled", AndroidServiceManager(alarmApplication.context).isBatteryOptimizationOnForApp.toString())
        setPostData("PlayServicesVersion", BaseVersionUtils.getPlayServicesVersion(alarmApplication.context).toString())
    }

    override fun getAction(): String = "FenceCrossed"

    override fun getBuildConfigHelper(): BuildConfigHelper {
        return AlarmBuildConfig()
    }

    @Throws(XmlPullParserException::class, IOException::class)
    override fun doParseXml(parser: XmlPullParser): FenceCrossedResponse {
        // The cast throws a ClassCastException if the parser returns any type other than
        // FenceCrossedResponse.
        return FenceCrossedResponseParser().parse(parser) as FenceCrossedResponse
    }
}
