/*
 * Body of the card-data call: the RecommendedItem list under "recommendedItems", empty when the
 * key is absent, plus BaseResponse's shared status fields.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response

import com.lorvirio.alarmmobile.android.feature.toprecommendation.businessobject.RecommendedItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetTopRecommendationCardInfoResponse(
	@Json(name = "recommendedItems") val recommendedItems: List<RecommendedItem> = emptyList(),
) : BaseResponse()
