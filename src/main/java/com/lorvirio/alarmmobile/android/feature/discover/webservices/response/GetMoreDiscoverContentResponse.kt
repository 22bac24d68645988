/*
 * Defines the response carrying one article group, defaulting to a new DiscoverArticleGroupItem;
 * the class is open and inherits BaseResponse's shared fields.
 */
package com.lorvirio.alarmmobile.android.feature.discover.webservices.response

import com.lorvirio.alarmmobile.android.feature.discover.webservices.models.DiscoverArticleGroupItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class GetMoreDiscoverContentResponse(
    val articleGroupItem: DiscoverArticleGroupItem = DiscoverArticleGroupItem()
) : BaseResponse()
