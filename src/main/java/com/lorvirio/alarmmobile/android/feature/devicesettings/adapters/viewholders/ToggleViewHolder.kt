/*
 * Binds an on/off setting to a switch row and reports each user toggle to the presenter as the
 * setting's id plus the state converted by toZeroOrOneString. The single listener set in init
 * reads settingId and isBinding, which updateContents refreshes on each bind. hideContents
 * collapses the whole row.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.ToggleSettingsFrameworkLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.ToggleSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter
import com.lorvirio.alarmmobile.android.util.toZeroOrOneString

class ToggleViewHolder(
    presenter: SettingsFrameworkPresenter,
    private val binding: ToggleSettingsFrameworkLayoutBinding
) : BaseItemViewHolder<ToggleSettingPresentable>(presenter, binding.root) {

    /**
     * Id of the bound setting, read by the switch listener; it stays "-1" until the first bind.
     */
    private var settingId: String = "-1"

    /**
     * Raised around the programmatic isChecked write in updateContents; the listener checks it
     * before reporting.
     */
    private var isBinding = false

    init {
        // Registered once for the holder's whole life; it reads the fields instead of capturing a
        // setting, so it follows whichever setting was bound last.
        binding.settingsSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (!isBinding) {
                mPresenter.settingValueChanged(settingId, isChecked.toZeroOrOneString())
            }
        }
    }

    override fun updateContents(setting: ToggleSettingPresentable) {
        // Assigned before isChecked below, so the listener always reads the current settingId.
        // Changes made while binding are not reported.
        settingId = setting.getUniqueMobileSettingId()
        binding.toggleLayout.visibility = View.VISIBLE
        binding.settingName.visibility = View.VISIBLE
        binding.settingName.text = setting.getName()
        binding.settingsSwitch.visibility = View.VISIBLE
        binding.settingsSwitch.isEnabled = setting.hasPermissionToClick()
        isBinding = true
        binding.settingsSwitch.isChecked = setting.isChecked
        isBinding = false
        // A null or empty help string hides the help view.
        binding.helpText.visibility = if (setting.getHelp().isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.helpText.text = setting.getHelp()
    }

    /**
     * Hides each part of the row, the outer layout included.
     */
    override fun hideContents() {
        binding.toggleLayout.visibility = View.GONE
        binding.settingName.visibility = View.GONE
        binding.settingsSwitch.visibility = View.GONE
        binding.helpText.visibility = View.GONE
    }
}
