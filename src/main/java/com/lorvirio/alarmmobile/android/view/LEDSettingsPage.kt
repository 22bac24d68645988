/*
 * Drives a doorbell LED settings page built from a view binding attached to this layout. Callers
 * turn on sections one at a time: a color picker, a brightness seek bar and three toggles. Each
 * init method configures its section and makes it visible. The three toggle methods differ only in
 * which row they pass to initLED.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.annotation.StringRes
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.databinding.DoorbellLedSettingsPageBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

class LEDSettingsPage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = DoorbellLedSettingsPageBinding.inflate(LayoutInflater.from(context), this, true)

    fun showLedOptionsLayout() {
        binding.ledOptionsLayout.visibility = VISIBLE
    }

    fun hideLedOptionsLayout() {
        binding.ledOptionsLayout.visibility = GONE
    }

    fun initLEDColorPicker(color: String, listener: GradientView.OnColorChangedListener) {
        val colorPicker = binding.colorPicker
        colorPicker.visibility = VISIBLE
        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // for text it cannot parse.
        colorPicker.setColor(Color.parseColor(color))
        colorPicker.setOnColorChangedListener(listener)
    }

    fun initLEDBrightnessSlider(
        startingValue: Int,
        maxValue: Int,
        ledColor: Int,
        listener: SeekBar.OnSeekBarChangeListener
    ) {
        // This local binding hides the field and refers to the nested brightness row.
        val binding = binding.ledIntensityLayout
        binding.settingsTitle.setText(R.string.brightness)
        binding.settingsImageView.setImageResource(GlyphConstants.BRIGHTNESS_MAX)
        BaseBrandingUtils.setImageViewTint(binding.settingsImageView, ledColor)
        // Max is set before progress because SeekBar clamps progress to the current max. With the
        // default max of 100, setting progress to 200 first would store 100 even if maxValue were
        // 255.
        binding.settingsSeekbar.max = maxValue
        binding.settingsSeekbar.progress = startingValue
        binding.settingsSeekbar.setOnSeekBarChangeListener(listener)
        binding.root.visibility = VISIBLE
    }

    fun initIRLED(
        ledState: Boolean,
        @StringRes stringRes: Int,
        listener: CompoundButton.OnCheckedChangeListener
    ) {
        val irLedToggle = binding.irLedToggle
        initLED(irLedToggle, ledState, stringRes, listener)
    }

    fun initPIRTriggeredLED(
        ledState: Boolean,
        @StringRes stringRes: Int,
        listener: CompoundButton.OnCheckedChangeListener
    ) {
        val pirLedToggle = binding.pirLedToggle
        initLED(pirLedToggle, ledState, stringRes, listener)
    }

    fun initDeviceLED(
        ledState: Boolean,
        @StringRes stringRes: Int,
        listener: CompoundButton.OnCheckedChangeListener
    ) {
        val deviceLedToggle = binding.deviceLedToggle
        initLED(deviceLedToggle, ledState, stringRes, listener)
    }

    /**
     * Shared by the three toggle rows. It sets the listener, then the title from a string
     * resource, then the on/off state, and finally shows the row.
     */
    private fun initLED(
        ledLayout: BasicSettingToggleLayout,
        ledState: Boolean,
        @StringRes stringRes: Int,
        checkedListener: CompoundButton.OnCheckedChangeListener
    ) {
        ledLayout.setToggleListener(checkedListener)
        ledLayout.setTitleText(stringRes)
        ledLayout.setToggleOnOff(ledState)
        ledLayout.visibility = VISIBLE
    }
}
