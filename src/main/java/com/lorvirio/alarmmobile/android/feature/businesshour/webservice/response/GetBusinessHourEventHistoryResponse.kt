/*
 * Turns a dashboard response into a business-hour event-history response. It copies the history
 * items, token status, two filter types and the categorized filter data once, at construction.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.webservice.response

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.BusinessHourCategorizedFilterData
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetEventHistoryResponse

class GetBusinessHourEventHistoryResponse(dashboardResponse: GetDashboardResponse) : GetEventHistoryResponse() {

    private val businessHourEventFilterType: Int
    private val businessHourEventFilterTypesForActivity: Int
    var businessHourCategorizedFilterData: BusinessHourCategorizedFilterData
        private set

    init {
        businessHourEventFilterType = dashboardResponse.businessHourEventFilterType
        // Only the activity filter type is converted with toInt() before it is stored; the plain
        // filter type is copied as it is.
        businessHourEventFilterTypesForActivity =
            dashboardResponse.businessHourEventFilterTypesForActivity.toInt()
        historyItems = dashboardResponse.businessHourEventHistoryItems
        tokenStatus = dashboardResponse.tokenStatus
        businessHourCategorizedFilterData = BusinessHourCategorizedFilterData(
            dashboardResponse.businessHourCategoryForActivity,
            dashboardResponse.businessHourCategoryEventFiltersForActivity
        )
    }

    /**
     * Returns the activity filter type when shouldUseActivity is true, and the plain dashboard
     * filter type otherwise. Both values are fixed in init, so repeated calls with the same flag
     * always agree.
     */
    fun getBusinessHourEventFilterType(shouldUseActivity: Boolean): Int {
        return if (shouldUseActivity) {
            businessHourEventFilterTypesForActivity
        } else {
            businessHourEventFilterType
        }
    }
}
