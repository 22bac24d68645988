/*
 * Chooses a drawable for a filter chip. Event, device and location ids are looked up through
 * CustomerEventHistoryEventFilterEnum, while every user chip gets the same fixed user icon.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import com.lorvirio.alarmmobile.android.R

object ActivityHistoryCategorizedFiltersIconProvider {
    fun getIcon(type: FilterByType, id: String): Int? {
        return when (type) {
            FilterByType.EVENT,
            FilterByType.DEVICE,
            FilterByType.LOCATION -> {
                CustomerEventHistoryEventFilterEnum.getIconResource(id)
            }
            FilterByType.USER -> {
                R.drawable.icn_user
            }
        }
    }
}
