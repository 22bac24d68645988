/*
 * Wraps a web-service EventFilterItem as a checkable row for CheckBoxRecyclerViewAdapter, exposing
 * its id and description.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject

import com.lorvirio.alarmmobile.android.adapter.CheckBoxRecyclerViewAdapter
import com.lorvirio.alarmmobile.android.feature.activityhistory.webservices.EventFilterItem

data class EventFilterAdapterItem(private var eventFilterItem: EventFilterItem, override var checked: Boolean) : CheckBoxRecyclerViewAdapter.CheckBoxItem {
    
    val id get() = eventFilterItem.eventFilterId

    /**
     * A null description shows as an empty label.
     */
    override fun getPrimaryText(): String = eventFilterItem.eventFilterDescription ?: ""
}
