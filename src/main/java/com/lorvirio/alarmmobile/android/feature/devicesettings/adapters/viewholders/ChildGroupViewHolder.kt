/*
 * Renders a row for a settings group that has child settings, showing its name, its formatted
 * category value, an optional help line and an expired state. update first points the row click at
 * the presenter's groupClicked, then delegates to updateContents. updateContents sets colour, hint
 * and visibility in both branches, so a recycled holder does not keep the previous item's look.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.DeviceSettingsChildGroupLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.ChildGroupPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter

/**
 * ViewHolder used to render a specific group's groups (parent settings with children)
 */
internal class ChildGroupViewHolder(
        presenter: SettingsFrameworkPresenter,
        private val binding: DeviceSettingsChildGroupLayoutBinding
) : BaseItemViewHolder<ChildGroupPresentable>(presenter, binding.root) {

    override fun update(setting: ChildGroupPresentable) {
        // The listener is set again on every bind so it captures this item's id and request type;
        // the second argument is always false here.
        binding.root.setOnClickListener { mPresenter.groupClicked(setting.uniqueMobileSettingId, false, setting.requestTypeEnum) }
        updateContents(setting)
    }

    override fun updateContents(setting: ChildGroupPresentable) {
        binding.settingGroupName.text = setting.name
        binding.settingGroupCategoryValue.text = setting.categoryValueFormatted
        // The expired case both recolours the value and adds an accessibility hint; the other
        // branch clears the hint to null so it does not stay on a reused row.
        if (setting.shouldShowExpiredWarning()) {
            binding.settingGroupCategoryValue.setTextColor(itemView.resources.getColor(R.color.expired_item_color, null))
            binding.settingGroupCategoryValue.hint = binding.root.context.getString(R.string.accessibility_document_expired)
        } else {
            binding.settingGroupCategoryValue.setTextColor(itemView.resources.getColor(R.color.settings_title_text_color, null))
            binding.settingGroupCategoryValue.hint = null
        }

        binding.settingGroupWarningIcon.visibility = if (setting.shouldShowExpiredWarning()) View.VISIBLE else View.GONE

        // A null and an empty help value are handled alike: both hide the info text.
        if (setting.categoryHelpValue.isNullOrEmpty()) {
            binding.settingsInfo.visibility = View.GONE
        } else {
            binding.settingsInfo.visibility = View.VISIBLE
            binding.settingsInfo.text = setting.categoryHelpValue
        }

    }
}
