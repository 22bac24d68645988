/*
 * Pairs a category number, which defaults to -1, with its event filter string.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

data class BusinessHourCategorizedFilterData(
    val category: Int = -1,
    val categoryEventFilters: String = ""
)
