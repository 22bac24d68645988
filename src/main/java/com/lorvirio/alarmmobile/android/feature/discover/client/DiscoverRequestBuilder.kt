/*
 * Builds the three Discover request objects and, through its BaseMicroApiRequestListenerBuilder
 * parent, the listeners that DiscoverClientImpl pairs with them before queueing. The dashboard and
 * upsell requests take no arguments. The more-content request carries the given last article id
 * and page number unchanged.
 */
package com.lorvirio.alarmmobile.android.feature.discover.client

import com.lorvirio.alarmmobile.android.feature.discover.webservices.request.GetDiscoverDashboardRequest
import com.lorvirio.alarmmobile.android.feature.discover.webservices.request.GetMoreDiscoverContentRequest
import com.lorvirio.alarmmobile.android.feature.discover.webservices.request.GetUpsellShoppingCartRequest
import com.lorvirio.alarmmobile.model.shared.webservice.listener.builder.BaseMicroApiRequestListenerBuilder

class DiscoverRequestBuilder : BaseMicroApiRequestListenerBuilder() {
    fun buildDiscoverDashboardRequest(): GetDiscoverDashboardRequest {
        return GetDiscoverDashboardRequest()
    }

    fun buildGetMoreDiscoverContentRequest(lastArticleId: String, page: Int): GetMoreDiscoverContentRequest {
        return GetMoreDiscoverContentRequest(lastArticleId, page)
    }

    fun buildGetUpsellShoppingCartRequest(): GetUpsellShoppingCartRequest {
        return GetUpsellShoppingCartRequest()
    }
}
