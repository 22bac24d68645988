/*
 * Holds the parsed search reply, with a Moshi-generated adapter. Every field has a default: empty
 * strings, an empty category list, a default Broadsight, NOT_SET's value for queryClass and false
 * for videoQueryClass. Any field left out when a SearchResponse is built gets that default.
 */
package com.lorvirio.alarmmobile.model.aisearch.webservice.response

import com.lorvirio.alarmmobile.model.aisearch.businessobject.Broadsight
import com.lorvirio.alarmmobile.model.aisearch.businessobject.QueryClassEnum
import com.lorvirio.alarmmobile.model.aisearch.businessobject.ResponseCategory
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchResponse(
    val activityFilterDescription: String = "",
    val startDateUtc: String = "",
    val endDateUtc: String = "",
    val categories: List<ResponseCategory> = listOf(),
    val broadsight: Broadsight = Broadsight(),
    val queryClass: Int = QueryClassEnum.NOT_SET.value,
    val videoQueryClass: Boolean = false,
) : BaseResponse()
