/*
 * Binds one IndicatorItem to a row of the cars indicator list. Glide loads the item's icon
 * resource into the icon view, and the item's description and value strings fill the two text
 * views.
 */
package com.lorvirio.alarmmobile.android.feature.cars.ui.view

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.CarIndicatorItemLayoutBinding
import com.lorvirio.alarmmobile.android.feature.cars.businessobject.IndicatorItem
import com.bumptech.glide.Glide

class IndicatorViewHolder(private val carIndicatorItemBinding: CarIndicatorItemLayoutBinding) :
    RecyclerView.ViewHolder(carIndicatorItemBinding.root) {

    fun bind(indicatorItem: IndicatorItem) {
        carIndicatorItemBinding.apply {
            Glide.with(indicatorIcon.context)
                .load(indicatorItem.getIconResId())
                .into(indicatorIcon)
            indicatorDescription.text = indicatorItem.getDescription()
            indicatorValue.text = indicatorItem.getValue()
        }
    }
}
