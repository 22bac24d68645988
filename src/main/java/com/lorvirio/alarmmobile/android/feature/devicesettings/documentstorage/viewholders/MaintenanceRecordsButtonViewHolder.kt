/*
 * Binds the maintenance records button row, passing the item's targetDocumentId to the callback on
 * click. Unlike the delete, reminder and update rows, it does not check write permission.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders

import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsMaintenanceRecordsBottomItemBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.BottomItemActionCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem

class MaintenanceRecordsButtonViewHolder(
    private val binding: DocumentSettingsMaintenanceRecordsBottomItemBinding,
    private val callback: BottomItemActionCallback
) : BaseBottomGroupViewHolder(binding.root) {

    override fun bind(bottomGroupItem: BottomGroupItem) {
        // Each bind replaces the listener, so a click reports the targetDocumentId of the most
        // recently bound item.
        binding.bottomItemViewMaintenanceRecordsButton.setOnClickListener {
            callback.onViewMaintenanceRecordsClicked(bottomGroupItem.targetDocumentId)
        }
    }
}
