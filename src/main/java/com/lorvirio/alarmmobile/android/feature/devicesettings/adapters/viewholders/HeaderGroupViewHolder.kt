/*
 * Renders a section header with an optional title and hint, and each is hidden when its text is
 * empty. The root's top padding is saved at construction. The header at adapter position 0 keeps
 * that padding, while any later header gets a top padding of 48 to separate it from the section
 * above.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.DeviceSettingsHeaderGroupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.HeaderGroupPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter

internal class HeaderGroupViewHolder(
        presenter: SettingsFrameworkPresenter,
        private val binding: DeviceSettingsHeaderGroupLayoutBinding
) : BaseItemViewHolder<HeaderGroupPresentable>(presenter, binding.root) {

    /**
     * This is read once at construction, before any setPadding call here changes it, so it keeps
     * the layout's own top padding for reuse.
     */
    private val defaultTopPadding = binding.root.paddingTop

    override fun update(setting: HeaderGroupPresentable) {
        updateContents(setting)
    }

    override fun updateContents(setting: HeaderGroupPresentable) {
        // The position is read at bind time. setPadding takes pixels, so 48 is a raw pixel value
        // and is not scaled for screen density.
        if (absoluteAdapterPosition != 0) {
            binding.root.setPadding(binding.root.paddingLeft, 48, binding.root.paddingRight, binding.root.paddingBottom)
        } else {
            binding.root.setPadding(binding.root.paddingLeft, defaultTopPadding, binding.root.paddingRight, binding.root.paddingBottom)
        }
        binding.settingGroupTitle.visibility = if (setting.title.isNotEmpty()) View.VISIBLE else View.GONE
        binding.settingGroupTitle.text = if (setting.title.isEmpty()) "" else setting.title

        binding.settingGroupHint.visibility = if (setting.headerGroupValue.isNotEmpty()) View.VISIBLE else View.GONE
        binding.settingGroupHint.text = if (setting.headerGroupValue.isEmpty()) "" else setting.headerGroupValue
    }

    companion object
}
