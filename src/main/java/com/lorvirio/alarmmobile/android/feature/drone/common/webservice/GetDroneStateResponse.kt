/*
 * Carries the "ErrorCode" and "DroneState" JSON values for a drone state reply; both are nullable
 * and have no defaults, on top of NullResponse.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.NullResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDroneStateResponse (
	@Json(name = "ErrorCode") val errorCode : Int?,
	@Json(name = "DroneState") val state : DroneStateDataModel?)
	: NullResponse()
