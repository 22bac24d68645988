/*
 * Binds one lock-screen switch row. The title, glyph and tint come from the row item and the
 * checked state from the delegate, and toggles are written back through the delegate.
 */
package com.lorvirio.alarmmobile.android.feature.devicecontrols.ui.adapter

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.lorvirio.alarmmobile.android.databinding.DeviceControlsSettingsSwitchRowBinding
import com.lorvirio.alarmmobile.android.feature.devicecontrols.businessobject.DeviceControlsSettingsSwitchRowItem
import com.lorvirio.alarmmobile.commonui.R

class DeviceControlsSettingsSwitchRowViewHolder(
    private val binding: DeviceControlsSettingsSwitchRowBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(
        rowItem: DeviceControlsSettingsSwitchRowItem,
        adapterDelegate: DeviceControlsSettingsSwitchRowAdapterDelegate
    ) {
        val switchRow = binding.switchRow
        switchRow.setTitle(binding.root.resources.getString(rowItem.rowTitleResource))
        // Clears the previous listener before setChecked. If the switch reports programmatic
        // changes, this stops a recycled row from writing its new state into the device type it
        // showed before.
        switchRow.setOnCheckedListener { _, _ -> }
        switchRow.setChecked(adapterDelegate.canControlFromLockScreen(rowItem.deviceType))
        switchRow.setGlyph(
            AppCompatResources.getDrawable(binding.root.context, rowItem.rowGlyphResource)
        )
        switchRow.setGlyphTint(
            ContextCompat.getColor(binding.root.context, R.color.black_60)
        )
        // Attached last, so only toggles made after binding reach the delegate for this row's
        // device type.
        switchRow.setOnCheckedListener { _, isChecked ->
            adapterDelegate.setCanControlFromLockScreen(rowItem.deviceType, isChecked)
        }
    }
}
