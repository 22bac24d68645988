/*
 * Holds the result of the stream preload properties call: one required list of strategy items read
 * from the StreamPreloadStrategyPropertiesList key, plus the shared fields inherited from
 * BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.video.preloading.webservice.response

import com.lorvirio.alarmmobile.android.feature.video.preloading.businessobject.StreamPreloadStrategyPropertiesItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetStreamPreloadPropertiesResponse(
    @Json(name = "StreamPreloadStrategyPropertiesList")
    val streamPreloadStrategyPropertiesList: List<StreamPreloadStrategyPropertiesItem>
): BaseResponse()
