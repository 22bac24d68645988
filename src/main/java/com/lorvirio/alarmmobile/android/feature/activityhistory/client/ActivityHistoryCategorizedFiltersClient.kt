/*
 * Declares suspending calls that fetch the categorized activity filters and that list, create,
 * edit, delete and reorder quick filters. Each call returns its typed response as its result. No
 * call takes a customer id, so whichever implementation is used must supply one itself.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.client

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.QuickFilter
import com.lorvirio.alarmmobile.android.feature.activityhistory.client.base.BaseFiltersClient
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterListResponse
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.QuickFilterResponse
import com.lorvirio.alarmmobile.model.activityhistory.webservices.GetCategorizedActivityFiltersResponse

interface ActivityHistoryCategorizedFiltersClient : BaseFiltersClient {
    suspend fun doGetCategorizedActivityFiltersRequest(): GetCategorizedActivityFiltersResponse

    suspend fun doQuickFilterListRequest(): QuickFilterListResponse

    suspend fun doCreateQuickFilterRequest(quickFilter: QuickFilter): QuickFilterResponse

    /**
     * Takes the same full QuickFilter as creation and returns the same single-filter response
     * type.
     */
    suspend fun doEditQuickFilterRequest(quickFilter: QuickFilter): QuickFilterResponse

    /**
     * Deletion needs only the numeric id, while create and edit need a whole QuickFilter.
     */
    suspend fun doDeleteQuickFilterRequest(quickFilterId: Int): QuickFilterResponse

    /**
     * Takes string ids rather than QuickFilter objects and returns the whole list response, not a
     * single filter.
     */
    suspend fun doReorderQuickFilterListRequest(ids: List<String>): QuickFilterListResponse
}
