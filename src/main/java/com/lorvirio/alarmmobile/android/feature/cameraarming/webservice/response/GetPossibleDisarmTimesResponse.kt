/*
 * Adds a required integer list, read from the DisarmTimes key, to the properties it inherits from
 * BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.cameraarming.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetPossibleDisarmTimesResponse(
    @Json(name = "DisarmTimes")
    val disarmTimes: List<Int>
) : BaseResponse()
