/*
 * Models the family circle notification subscribers reply: BaseResponse plus a subscriber list
 * read from FamilyCircleNotificationSubscribers, which is empty when that name is missing.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetFamilyCircleNotificationSubscribersResponse(
    @Json(name = "FamilyCircleNotificationSubscribers")
    val familyCircleNotificationSubscribers: List<FamilyCircleNotificationSubscriberItem> = listOf()
) : BaseResponse()
