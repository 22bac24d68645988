/*
 * A group row that keeps all of the parent holder's binding, padding and arrow animation but
 * overrides bindGroupName, so the header text is never set.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.group

import android.view.View

import eu.davidea.flexibleadapter.FlexibleAdapter

class OtherLocationsItemViewHolder(
        itemView: View,
        adapter: FlexibleAdapter<*>) : SystemGroupItemViewHolder(itemView, adapter) {

    override fun bindGroupName(groupName: String) {
        // does not bind the group name
    }
}
