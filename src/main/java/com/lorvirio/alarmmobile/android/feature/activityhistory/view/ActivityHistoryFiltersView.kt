/*
 * Adds to the base filters view the calls the presenter uses to fill the event filter checklist
 * and to redraw one row by its index.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.EventFilterAdapterItem
import com.lorvirio.alarmmobile.android.feature.activityhistory.view.base.BaseFiltersView
import java.util.ArrayList

interface ActivityHistoryFiltersView : BaseFiltersView {
    fun initializeEventFilters(filters: ArrayList<EventFilterAdapterItem>)
    fun updateEventFilterItem(updatedIndex: Int)
}
