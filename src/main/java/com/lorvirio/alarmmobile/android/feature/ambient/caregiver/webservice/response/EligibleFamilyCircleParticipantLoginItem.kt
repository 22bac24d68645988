/*
 * Holds one login entry read from the JSON keys LoginId, LoginName and Email, each null when
 * absent, plus the response properties inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EligibleFamilyCircleParticipantLoginItem(
    @Json(name = "LoginId")
    val loginId: String? = null,
    @Json(name = "LoginName")
    val loginName: String? = null,
    @Json(name = "Email")
    val loginEmail: String? = null
) : BaseResponse()
