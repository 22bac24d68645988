/*
 * Data class for one family-circle notification subscriber, with a nullable contact address and
 * contact type alongside the fields inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FamilyCircleNotificationSubscriberItem(
    @Json(name = "ContactAddress") val contactAddress: String? = null,
    @Json(name = "ContactType") val contactType: Int? = null
) : BaseResponse()
