/*
 * Binds the update button row. Clicks reach the callback's onUpdateClicked only when the item has
 * write permission, and the same flag goes to setEnabledAndAlpha.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.viewholders

import com.lorvirio.alarmmobile.android.databinding.DocumentSettingsUpdateBottomItemBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.listener.BottomItemActionCallback
import com.lorvirio.alarmmobile.android.feature.devicesettings.documentstorage.model.BottomGroupItem
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha

class UpdateButtonViewHolder(
    private val binding: DocumentSettingsUpdateBottomItemBinding,
    private val callback: BottomItemActionCallback
) : BaseBottomGroupViewHolder(binding.root) {
    override fun bind(bottomGroupItem: BottomGroupItem) {
        // Without permission, no listener is attached in this bind.
        if (bottomGroupItem.hasWritePermission) {
            binding.bottomItemUpdateButton.setOnClickListener {
                callback.onUpdateClicked()
            }
        }
        // The flag is applied in every bind, whichever branch was taken above.
        binding.bottomItemUpdateButton.setEnabledAndAlpha(bottomGroupItem.hasWritePermission)
    }
}
