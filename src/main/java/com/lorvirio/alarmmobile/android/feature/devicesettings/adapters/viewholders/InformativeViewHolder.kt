/*
 * Displays a read-only setting's current value as the subtitle and an optional help line in the
 * basic settings layout. updateContents makes the row and subtitle views from the base class
 * visible on every call. It accepts a null presentable, which blanks the subtitle and hides the
 * help line.
 */
package com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.viewholders

import android.view.View
import com.lorvirio.alarmmobile.android.databinding.BasicSettingsLayoutBinding
import com.lorvirio.alarmmobile.android.feature.devicesettings.adapters.presentables.InformativeTextSettingPresentable
import com.lorvirio.alarmmobile.android.feature.devicesettings.presenter.SettingsFrameworkPresenter

/**
 * Used for informative setting groups that has no interactions
 */
internal class InformativeViewHolder(
        presenter: SettingsFrameworkPresenter,
        private val binding: BasicSettingsLayoutBinding
) : BaseItemViewHolder<InformativeTextSettingPresentable>(presenter, binding.root) {

    override fun updateContents(presentable: InformativeTextSettingPresentable?) {
        // These views are made visible on each bind, so any earlier hiding of a reused holder does
        // not carry over.
        mRow.visibility = View.VISIBLE
        mmSubtitle.visibility = View.VISIBLE
        mmSubtitle.text = presentable?.currentValue

        // A null presentable, or a null or empty help value, hides the help view.
        if (presentable?.help.isNullOrEmpty()) {
            binding.settingsHelp.visibility = View.GONE
        } else {
            binding.settingsHelp.text = presentable?.help
            binding.settingsHelp.visibility = View.VISIBLE
        }

    }
}
