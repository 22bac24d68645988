/*
 * Declares the search result callbacks: one suspending call fetches categorized activity filters,
 * which may be null, and another receives a search response together with non-null filters.
 */
package com.lorvirio.alarmmobile.model.aisearch.client

import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse
import com.lorvirio.alarmmobile.model.aisearch.webservice.response.SearchResponse

interface SearchResponseHandler {
    fun handleSearchResponse(
        searchResponse: SearchResponse,
        categorizedActivityFiltersResponse: GetCategorizedActivityFiltersResponse
    )

    suspend fun getCategorizedActivityFiltersResponse(): GetCategorizedActivityFiltersResponse?
}
