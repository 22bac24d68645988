/*
 * Renders thermostat setting rows in an action sheet list. createViewHolder inflates the shared
 * selectable row layout, bindViewHolder hands each model to ViewHolder.bind, and the two
 * comparison methods tell the adapter when rows match. Selection state and click handling are
 * pushed into the holder from outside through the selectable-item interface.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.actionsheet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.common.actionsheet.databinding.SelectableActionSheetRowItemBinding
import com.lorvirio.alarmmobile.common.actionsheet.view.holder.SelectableItemViewHolder
import com.lorvirio.alarmmobile.commonui.view.SimpleDividerItemDecoration
import com.lorvirio.alarmmobile.commonui.view.adapter.delegate.AdapterDelegate
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class ThermostatActionSheetAdapterDelegate :
    AdapterDelegate<ThermostatActionSheetSettingRowItemModel, ThermostatActionSheetAdapterDelegate.ViewHolder>(
        ThermostatActionSheetSettingRowItemModel::class.java,
    ) {
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SelectableActionSheetRowItemBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun areContentsTheSame(
        oldItem: ThermostatActionSheetSettingRowItemModel,
        newItem: ThermostatActionSheetSettingRowItemModel,
    ): Boolean {
        // Data class equality, so this compares name, icon, iconTint and settingId.
        return oldItem == newItem
    }

    override fun areItemsTheSame(
        oldItem: ThermostatActionSheetSettingRowItemModel,
        newItem: ThermostatActionSheetSettingRowItemModel,
    ): Boolean {
        // A row counts as the same item only when all four fields match, so changing any one of
        // them, even just the tint, makes it a different item.
        return oldItem.icon == newItem.icon &&
            oldItem.name == newItem.name &&
            oldItem.iconTint == newItem.iconTint &&
            oldItem.settingId == newItem.settingId
    }

    override fun bindViewHolder(
        model: ThermostatActionSheetSettingRowItemModel,
        viewHolder: ViewHolder,
    ) {
        viewHolder.bind(model)
    }

    inner class ViewHolder(private val binding: SelectableActionSheetRowItemBinding) :
        RecyclerView.ViewHolder(binding.root),
        SimpleDividerItemDecoration.ExcludeSimpleDividerItemDecoration,
        SelectableItemViewHolder {
        fun bind(item: ThermostatActionSheetSettingRowItemModel) {
            binding.apply {
                // text
                itemName.text = item.name

                // icon
                itemIcon.setImageResource(item.icon)

                // color
                if (item.iconTint != 0) {
                    // A tint of 0 means no tint; any other value is applied through the branding
                    // helper.
                    BaseBrandingUtils.setImageViewTint(itemIcon, item.iconTint)
                } else {
                    // Clearing the tint matters because holders are recycled, so a row that
                    // earlier showed a tinted icon would otherwise keep that color.
                    itemIcon.imageTintList = null
                }
            }
        }

        override fun updateSelection(selected: Boolean) {
            // Sets the root's selected state and shows the check mark only on the selected row;
            // GONE also removes it from the layout.
            binding.root.isSelected = selected
            binding.selectionCheck.visibility = if (selected) View.VISIBLE else View.GONE
        }

        override fun setOnItemSelectedListener(listener: () -> Unit) {
            // setOnClickListener replaces any earlier listener, so a recycled holder keeps only
            // the latest callback; the whole row is the tap target.
            binding.root.setOnClickListener { listener() }
        }
    }
}
