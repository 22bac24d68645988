/*
 * Declares the Discover client calls: three methods that queue requests and return nothing, and
 * one suspending form of the more-content call that returns the parsed response or null.
 */
package com.lorvirio.alarmmobile.android.feature.discover.client

import com.lorvirio.alarmmobile.android.feature.discover.webservices.response.GetMoreDiscoverContentResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient

interface DiscoverClient : AlarmClient {
    fun doGetDiscoverDashboardRequest()
    fun doGetMoreDiscoverContentRequest(lastArticleId: String, page: Int)
    suspend fun doGetMoreDiscoverContent(lastArticleId: String, page: Int): GetMoreDiscoverContentResponse?
    fun doGetUpsellShoppingCartRequest()
}
