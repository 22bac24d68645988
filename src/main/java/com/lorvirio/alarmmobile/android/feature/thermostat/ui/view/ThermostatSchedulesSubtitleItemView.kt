/*
 * A thermostat programming row with an icon, a title, a subtitle and separate heat and cool
 * temperature texts, built by inflating its layout into itself. At construction it reads XML
 * attributes to set the icon, its tint (white if none is given), the title and the subtitle. The
 * heat and cool texts have no attributes and are filled only through updateHeat and updateCool;
 * every update method passes its text to the inherited updateTextView.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ThermostatSchedulesSubtitleItemBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

/**
 * A view that represents information for a thermostat programming item
 */
class ThermostatSchedulesSubtitleItemView(context: Context, attributeSet: AttributeSet) :
    ThermostatItemView(context, attributeSet) {

    private lateinit var temperatureSettingsItemBinding: ThermostatSchedulesSubtitleItemBinding

    init {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        temperatureSettingsItemBinding = ThermostatSchedulesSubtitleItemBinding.inflate(LayoutInflater.from(context), this, true)

        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ThermostatSchedulesSubtitleItemView)

            // Unlike the single item row, this row never hides the icon: when no itemIcon
            // attribute is set, 0 is passed to setImageResource, and the tint is applied either
            // way.
            val iconDrawableId = typedArray.getResourceId(R.styleable.ThermostatSchedulesSubtitleItemView_itemIcon, 0)
            temperatureSettingsItemBinding.itemIcon.setImageResource(iconDrawableId)
            val iconColor = typedArray.getColor(R.styleable.ThermostatSchedulesSubtitleItemView_itemIconColor,ContextCompat.getColor(this.context, R.color.white))
            BaseBrandingUtils.setImageViewTint(temperatureSettingsItemBinding.itemIcon, iconColor)

            val title = typedArray.getText(R.styleable.ThermostatSchedulesSubtitleItemView_itemTitleText)
            updateTitle(title)

            val subtitle = typedArray.getText(R.styleable.ThermostatSchedulesSubtitleItemView_itemSubtitleText)
            updateSubtitle(subtitle)

            // Recycled only after the last read from the array.
            typedArray.recycle()
        }
    }

    fun updateTitle(text: CharSequence?) {
        updateTextView(temperatureSettingsItemBinding.itemTitle, text)
    }

    fun updateSubtitle(text: CharSequence?) {
        updateTextView(temperatureSettingsItemBinding.itemSubtitle, text)
    }

    fun updateHeat(text: CharSequence?) {
        updateTextView(temperatureSettingsItemBinding.heatTempText, text)
    }

    fun updateCool(text: CharSequence?) {
        updateTextView(temperatureSettingsItemBinding.coolTempText, text)
    }

}
