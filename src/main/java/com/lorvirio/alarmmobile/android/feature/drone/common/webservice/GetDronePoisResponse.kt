/*
 * Holds the point-of-interest list from the "Pois" JSON key, which defaults to an empty list when
 * the key is absent, alongside the inherited base response fields.
 */
package com.lorvirio.alarmmobile.android.feature.drone.common.webservice

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDronePoisResponse (@Json(name = "Pois") val pois : List<DronePoiDataModel> = listOf()) : BaseResponse()
