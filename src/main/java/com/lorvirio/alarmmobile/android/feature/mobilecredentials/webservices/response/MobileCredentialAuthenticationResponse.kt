/*
 * Holds the reply of the mobile credential authentication service, filled from the JSON keys named
 * in each @Json annotation. Text fields start empty, the id starts at 0, and the status starts at
 * FAILED's value, 0.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/*
    This class holds the data returned from the Mobile Credential Authentication web service.
 */

@JsonClass(generateAdapter = true)
class MobileCredentialAuthenticationResponse : BaseResponse() {
    @Json(name = "GlobalMobileCredentialId")
    var globalMobileCredentialId: Long = 0

    @Json(name = "WaveLynxDeviceId")
    var waveLynxDeviceId: String = ""

    @Json(name = "Kmd")
    var kmd: String = ""

    @Json(name = "CredentialPayload")
    var credentialPayload: String = ""

    @Json(name = "FirstName")
    var firstName: String = ""

    @Json(name = "LastName")
    var lastName: String = ""

    @Json(name = "AuthenticationStatus")
    var authenticationStatusField: Int = AuthenticationStatus.FAILED.value


    /**
     * This property is not stored. Reads pass authenticationStatusField through fromInt, and
     * writes store the enum's integer back into that field.
     */
    var authenticationStatus: AuthenticationStatus
        get() = AuthenticationStatus.fromInt(authenticationStatusField)
        set(value: AuthenticationStatus) {authenticationStatusField = value.value}
}
