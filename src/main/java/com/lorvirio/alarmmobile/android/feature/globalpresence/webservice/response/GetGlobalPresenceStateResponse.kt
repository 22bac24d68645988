/*
 * Parsed presence-state reply: the JSON "id" fills presenceStateId and "presenceStateId" fills
 * presenceState, defaulting to "" and Unknown when a key is absent.
 */
package com.lorvirio.alarmmobile.android.feature.globalpresence.webservice.response

import com.lorvirio.alarmmobile.android.feature.globalpresence.businessobject.GlobalPresenceStateEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetGlobalPresenceStateResponse(
    @Json(name = "id")                  val presenceStateId : String = "",
    @Json(name = "presenceStateId")     var   presenceState : GlobalPresenceStateEnum = GlobalPresenceStateEnum.Unknown

) : BaseResponse()
