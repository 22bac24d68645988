/*
 * Renders CarArmingOverridePresentable items in the action sheet's RecyclerView as
 * SimpleDeviceView rows wrapped in SimpleDeviceViewHolder, and tells the list diffing when two
 * items match. The view style is chosen from the parent's resources each time a holder is created,
 * so an orientation change affects only holders created afterward.
 */
package com.lorvirio.alarmmobile.android.feature.cars.actionsheet

import android.content.res.Configuration
import android.content.res.Resources
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.feature.cars.ui.presentable.CarArmingOverridePresentable
import com.lorvirio.alarmmobile.common.actionsheet.R
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SimpleDeviceViewHolder
import com.lorvirio.alarmmobile.commonui.view.SimpleDeviceView
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate

class CarArmingOverrideAdapterDelegate :
    AdapterDelegate<CarArmingOverridePresentable, SimpleDeviceViewHolder>(CarArmingOverridePresentable::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val context = parent.context
        // The style is read from the parent's current configuration rather than cached.
        val simpleDeviceView = SimpleDeviceView(context, getViewStyle(parent.resources))
        return SimpleDeviceViewHolder(simpleDeviceView)
    }

    override fun bindViewHolder(
        model: CarArmingOverridePresentable,
        viewHolder: SimpleDeviceViewHolder
    ) {
        viewHolder.bind(model)
    }

    override fun areItemsTheSame(
        oldItem: CarArmingOverridePresentable,
        newItem: CarArmingOverridePresentable
    ): Boolean {
        // Two items count as the same car when their ids match, even if other fields differ.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(
        oldItem: CarArmingOverridePresentable,
        newItem: CarArmingOverridePresentable
    ): Boolean {
        // Only carItem is compared, so a difference in any other field still counts as unchanged
        // content.
        return oldItem.carItem == newItem.carItem
    }

    /**
     * Portrait on a device not flagged as small gives FEATURE_SCREEN. Landscape, or any device
     * flagged as small, gives CARD.
     */
    private fun getViewStyle(resources: Resources): SimpleDeviceView.ViewStyle {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            && !resources.getBoolean(R.bool.action_sheet_small_device)
        ) {
            SimpleDeviceView.ViewStyle.FEATURE_SCREEN
        } else {
            SimpleDeviceView.ViewStyle.CARD
        }
    }
}
