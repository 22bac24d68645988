/*
 * Defines the dashboard web service payload: a list of article groups, empty when absent, plus the
 * shared fields inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.response

import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetDiscoverDashboardResponse(
    val articleGroupList: List<DiscoverArticleGroupItem> = ArrayList()
) : BaseResponse()
