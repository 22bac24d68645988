/*
 * Moshi model for one care giver entry, filled by its generated adapter; any key absent from the
 * JSON leaves that field's default in place.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.core.webservice.parser.ForceIntToBoolean
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AmbientCareGiverItem {
    /**
     * The ForceIntToBoolean qualifier makes the adapter use the Boolean adapter registered for
     * that annotation, not Moshi's plain one.
     */
    @ForceIntToBoolean
    @Json(name = "approved")
    var approved = false

    @Json(name = "loginId")
    var loginId = ""

    @Json(name = "email")
    var email = ""

    @Json(name = "LoginName")
    var loginName = ""
}
