/*
 * Holds the missions list from a GetDroneMissions reply, empty when absent, alongside the shared
 * BaseResponse fields.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDroneMissionsResponse(@Json(name = "Missions")
                 val missions: List<DroneMissionDataModel> = emptyList()) : BaseResponse()
