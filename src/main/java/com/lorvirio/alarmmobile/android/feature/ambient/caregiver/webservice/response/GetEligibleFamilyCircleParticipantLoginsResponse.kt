/*
 * Models the reply listing eligible family circle participant logins: BaseResponse plus a list
 * read from eligibleFamilyCircleParticipantLogins, which is empty when that name is absent.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetEligibleFamilyCircleParticipantLoginsResponse (
    @Json(name = "eligibleFamilyCircleParticipantLogins")
    val eligibleFamilyCircleParticipantLoginItems: List<EligibleFamilyCircleParticipantLoginItem> = listOf()
) : BaseResponse()
