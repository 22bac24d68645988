/*
 * Supplies the CompositeAdapter delegate for IndicatorItem. It inflates one
 * CarIndicatorItemLayoutBinding per holder and passes each item to IndicatorViewHolder.bind for
 * display.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.databinding.CarIndicatorItemLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IndicatorItem
import com.lorvirio.alarmmobile.android.feature.cars.ui.view.IndicatorViewHolder
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class CarTripIndicatorsAdapterDelegate :
        AdapterDelegate<IndicatorItem, IndicatorViewHolder>(IndicatorItem::class.java) {

    override fun createViewHolder(parent: ViewGroup): IndicatorViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = CarIndicatorItemLayoutBinding.inflate(inflater, parent, false)
        return IndicatorViewHolder(binding)
    }

    /**
     * Rows count as the same item when their ids match, and as unchanged only when the whole items
     * are equal. So an item that keeps its id but changes any field is the same row with new
     * contents.
     */
    override fun areContentsTheSame(oldItem: IndicatorItem, newItem: IndicatorItem): Boolean = oldItem == newItem
    override fun areItemsTheSame(oldItem: IndicatorItem, newItem: IndicatorItem): Boolean = oldItem.id == newItem.id

    override fun bindViewHolder(model: IndicatorItem, viewHolder: IndicatorViewHolder) {
        viewHolder.bind(model)
    }
}
