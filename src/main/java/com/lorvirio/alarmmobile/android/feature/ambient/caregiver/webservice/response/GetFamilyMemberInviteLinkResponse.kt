/*
 * Holds an invite link read from the welcomeLink key, empty when absent, and a careReceiverId that
 * stays -1 when absent.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetFamilyMemberInviteLinkResponse : BaseResponse() {
    @Json(name = "welcomeLink")
    var welcomeLink: String = ""
    var careReceiverId: Int = -1
}
