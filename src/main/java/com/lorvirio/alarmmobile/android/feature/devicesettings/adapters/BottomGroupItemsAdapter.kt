/*
 * Drives the bottom rows of a document group as a ListAdapter, so the list changes by diffing.
 * Each item's viewType enum is stored as an int view type. onCreateViewHolder turns that int back
 * into the enum and builds the matching binding and holder. Every holder except the informative
 * one gets the shared action callback. onBindViewHolder passes the item on, and each holder
 * decides what to show.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsDeleteBottomItemBinding
import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsInformativeBottomItemBinding
import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsMaintenanceRecordsBottomItemBinding
import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsReminderBottomItemBinding
import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsUpdateBottomItemBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.adapters.BottomGroupItemsViewTypeEnum
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.BottomItemActionCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders.BaseBottomGroupViewHolder
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders.DeleteButtonViewHolder
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders.MaintenanceRecordsButtonViewHolder
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders.ReminderButtonViewHolder
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders.UpdateButtonViewHolder

/**
 * Shows the bottom rows of a document group: an informative text row for a group description and
 * one button row per bottom button setting. The row type follows BottomGroupItem.viewType.
 */
class BottomGroupItemsAdapter(private val callback: BottomItemActionCallback) :
    ListAdapter<BottomGroupItem, BaseBottomGroupViewHolder>(BottomGroupItemDiffCallback()) {

    /**
     * The int is the enum's value, and onCreateViewHolder reads it back with fromInt. Each view
     * type used must therefore map back to the same constant.
     */
    override fun getItemViewType(position: Int) = getItem(position).viewType.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBottomGroupViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This when has no else branch, so it covers every constant of the enum, and a new
        // constant fails to compile until it gets a branch here. Inflating with attachToParent
        // false is required because RecyclerView attaches the row view itself.
        return when (BottomGroupItemsViewTypeEnum.fromInt(viewType)) {
            BottomGroupItemsViewTypeEnum.INFORMATIVE ->
                InformativeViewHolder(DocumentSettingsInformativeBottomItemBinding.inflate(inflater, parent, false))
            BottomGroupItemsViewTypeEnum.DELETE_BUTTON ->
                DeleteButtonViewHolder(DocumentSettingsDeleteBottomItemBinding.inflate(inflater, parent, false), callback)
            BottomGroupItemsViewTypeEnum.UPDATE_BUTTON ->
                UpdateButtonViewHolder(DocumentSettingsUpdateBottomItemBinding.inflate(inflater, parent, false), callback)
            BottomGroupItemsViewTypeEnum.SET_REMINDER_BUTTON ->
                ReminderButtonViewHolder(DocumentSettingsReminderBottomItemBinding.inflate(inflater, parent, false), callback)
            BottomGroupItemsViewTypeEnum.MAINTENANCE_RECORD_BUTTON ->
                MaintenanceRecordsButtonViewHolder(
                    DocumentSettingsMaintenanceRecordsBottomItemBinding.inflate(inflater, parent, false),
                    callback
                )
        }
    }

    override fun onBindViewHolder(holder: BaseBottomGroupViewHolder, position: Int) {
        // The same call serves every row type, because each holder subclass implements bind for
        // its own layout.
        holder.bind(getItem(position))
    }

    /**
     * Only shows the group description and takes no callback, because the informative row has no
     * button to act on.
     */
    private class InformativeViewHolder(private val binding: DocumentSettingsInformativeBottomItemBinding) :
        BaseBottomGroupViewHolder(binding.root) {
        override fun bind(bottomGroupItem: BottomGroupItem) {
            binding.bottomGroupInformativeTextView.text = bottomGroupItem.description
        }
    }

    private class BottomGroupItemDiffCallback : DiffUtil.ItemCallback<BottomGroupItem>() {
        /**
         * Rows are matched by settingId, so an item keeping its id across lists is treated as the
         * same row being updated rather than removed and re-added.
         */
        override fun areItemsTheSame(oldItem: BottomGroupItem, newItem: BottomGroupItem) =
            oldItem.settingId == newItem.settingId

        /**
         * Relies on BottomGroupItem's equals. A row with the same settingId but, for example, a
         * changed description is rebound in place.
         */
        override fun areContentsTheSame(oldItem: BottomGroupItem, newItem: BottomGroupItem) = oldItem == newItem
    }
}
