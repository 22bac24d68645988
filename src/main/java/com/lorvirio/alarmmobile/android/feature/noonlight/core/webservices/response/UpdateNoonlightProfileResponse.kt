/*
 * Holds the profile list returned for a Noonlight profile update, in addition to the fields it
 * inherits from SafetyButtonResponse.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.core.webservices.response

import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.squareup.moshi.JsonClass

/**
 * A missing list defaults to empty. equals and hashCode compare only noonlightProfiles, so two
 * responses that differ only in inherited fields count as equal.
 */
@JsonClass(generateAdapter = true)
class UpdateNoonlightProfileResponse (val noonlightProfiles: List<SafetyButtonProfileResponse> = emptyList()) : SafetyButtonResponse() {
    /**
     * The first profile, or null when the list is empty.
     */
    val profile: SafetyButtonProfileResponse?
        get() = noonlightProfiles.firstOrNull()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateNoonlightProfileResponse) return false
        return noonlightProfiles == other.noonlightProfiles
    }

    override fun hashCode(): Int = noonlightProfiles.hashCode()

    override fun toString(): String = "UpdateNoonlightProfileResponse(noonlightProfiles=$noonlightProfiles)"
}
