/*
 * Empty BaseResponse for the item-action call, carrying only the shared base fields.
 */
package com.lorvirio.alarmmobile.android.feature.toprecommendation.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RecommendedItemActionResponse : BaseResponse()
