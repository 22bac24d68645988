/*
 * Lays out a horizontal, full-width row with a title, a subtitle and a switch, taking the initial
 * checked state and title string resource from constructor arguments. Setters change the texts,
 * the checked state and the switch listener. enable and disable change the switch's checked and
 * enabled states together, and disable also dims both texts to half opacity.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout

import com.lorvirio.alarmmobile.android.databinding.ToggleSettingsLayoutBinding
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.view.BrandedSwitch

class BasicSettingToggleLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    checked: Boolean = false,
    titleRes: Int = CommonUiR.string.empty_string
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding =
        ToggleSettingsLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.settingsTitle.setText(titleRes)
        binding.settingsSwitch.apply {
            // The switch's state is not restored from saved instance state, so the checked value
            // comes from the constructor or the setters.
            isSaveEnabled = false
            isChecked = checked
        }

        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        orientation = HORIZONTAL
    }

    fun setTitleText(titleRes: Int) {
        binding.settingsTitle.setText(titleRes)
    }

    fun setSubtitleText(text: String) {
        binding.settingsSubtitle.text = text
    }

    fun setToggleOnOff(on: Boolean) {
        binding.settingsSwitch.isChecked = on
    }

    fun setToggleListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.settingsSwitch.setOnCheckedChangeListener(listener)
    }

    /**
     * Turns the switch on as well as enabling it, so a listener set through setToggleListener is
     * called if the checked state changes.
     */
    fun enable() {
        binding.settingsSwitch.apply {
            isEnabled = true
            isChecked = true
        }
        binding.settingsTitle.alpha = 1f
        binding.settingsSubtitle.alpha = 1f
    }

    fun disable() {
        // The switch is unchecked before it is disabled, so a registered listener still sees the
        // change to false.
        binding.settingsSwitch.apply {
            isChecked = false
            isEnabled = false
        }
        binding.settingsTitle.alpha = .5f
        binding.settingsSubtitle.alpha = .5f
    }

    companion object
}
