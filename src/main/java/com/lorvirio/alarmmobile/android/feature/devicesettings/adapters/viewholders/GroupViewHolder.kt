/*
 * Binds a group setting without children into the basic settings layout, adding category, help and
 * current value after the base class update has run. Clicks go through the overridden rowClicked,
 * which opens the group through the presenter's groupClicked.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.BasicSettingsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.GroupSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.SettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter

/**
 * Used for selected group settings (groups without children)
 */
internal class GroupViewHolder(
        presenter: SettingsFrameworkPresenter,
        private val binding: BasicSettingsLayoutBinding
) : BaseItemViewHolder<GroupSettingPresentable>(presenter, binding.root) {

    override fun update(presentable: GroupSettingPresentable?) {
        // The base update runs first; if the presentable is null, only the base handling applies
        // and none of the fields below are written.
        super.update(presentable)
        if (presentable != null) {
            binding.settingsCategory.text = presentable.categoryValue
            // Only a non-empty help value changes the help view; this branch has no else.
            if (presentable.categoryHelpValue.length > 0) {
                binding.settingsHelp.visibility = View.VISIBLE
                binding.settingsHelp.text =  presentable.categoryHelpValue
            }
            binding.settingsSubtitle.text = presentable.currentValue
        }
    }

    /**
     * This uses the clicked presentable's id and request type, and always passes false as the
     * second argument.
     */
    override fun rowClicked(settingPresentable: SettingPresentable) {
        mPresenter.groupClicked(settingPresentable.uniqueMobileSettingId, false, settingPresentable.requestTypeEnum)
    }

}
