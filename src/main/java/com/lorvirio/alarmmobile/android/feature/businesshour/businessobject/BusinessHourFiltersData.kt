/*
 * Pairs a numeric filter type with categorized filter data, which the business-hour dialog keeps
 * for its view-more row.
 */
package com.lorvirio.alarmmobile.android.feature.businesshour.businessobject

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.BusinessHourCategorizedFilterData

data class BusinessHourFiltersData(
    val filterType: Int,
    val businessHourCategorizedFilterData: BusinessHourCategorizedFilterData
)
