/*
 * Parent group with an empty title that starts expanded and uses its own header layout and
 * OtherLocationsItemViewHolder.
 */
package com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.SelectableBackground
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.group.OtherLocationsItemViewHolder
import com.lorvirio.alarmmobile.android.feature.enterprise.view.adapter.viewholders.group.SystemGroupItemViewHolder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible

class ExpandableOthersGroupItem(id: Int, isHighlighted: Boolean) :
    ExpandableParentGroupItem(id, "", isHighlighted) {
    init {
        // ExpandableItem's init has already run and collapsed the item, so this line reopens it.
        isExpanded = true
    }

    override fun getLayoutRes(): Int = R.layout.customer_system_other_locations_header

    override fun getBackground(): SelectableBackground {
        return SelectableBackground.SelectableResource(R.drawable.selectable_group_background)
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): SystemGroupItemViewHolder {
        // Returned under the SystemGroupItemViewHolder type, so the inherited bindViewHolder calls
        // bind on it like any other group row.
        return OtherLocationsItemViewHolder(view, adapter)
    }

    companion object
}
