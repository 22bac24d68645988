/*
 * Reads the care receiver's permission and time zone JSON, whose keys are PascalCase, into Kotlin
 * fields. Each field has a default, so a missing key leaves that default in place.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.core.webservices.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.TimeZone

@JsonClass(generateAdapter = true)
data class AmbientCareReceiverPermissions(
    @Json(name = "AmbientPrimaryDeviceKey") var ambientPrimaryDeviceKey: String = "",
    @Json(name = "AmbientPrimaryDeviceDescription") var ambientPrimaryDeviceDescription: String = "",
    @Json(name = "HasAcceptedDataShare") var dataShareAccept: Boolean = false,
    @Json(name = "HasAcceptedGPS") var gpsAccept: Boolean = false,
    @Json(name = "HasAcceptedSteps") var stepsAccept: Boolean = false,
    @Json(name = "GPSPermission") var gpsPermission: Boolean = false,
    @Json(name = "StepsPermission") var stepsPermission: Boolean = false,
    @Json(name = "ZoneInfoTimeZone") var timeZoneString: String = "",
    @Json(name = "CurrentOffset") var currentOffSet: Double = 0.0,
) {
    /**
     * Recomputed on every read, and currentOffSet plays no part. TimeZone.getTimeZone returns GMT
     * for an unrecognized ID rather than throwing.
     */
    val timeZone: TimeZone get() = TimeZone.getTimeZone(timeZoneString)
}
