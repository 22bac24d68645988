/*
 * A thermostat programming list row that inflates its own layout into itself and applies its XML
 * attributes once, during construction. The icon is shown and tinted only when an icon resource is
 * given, and is removed from the layout otherwise; the title and status text also come from
 * attributes. Afterwards, callers change the text through updateTitle and updateStatus, and both
 * pass it on to the inherited updateTextView.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.ThermostatSchedulesSingleItemBinding
import com.lorvirio.alarmmobile.core.util.BaseBrandingUtils

/**
 * An item shown in a list of thermostat programming options
 */
class ThermostatSchedulesSingleItemView(context: Context, attributeSet: AttributeSet) :
    ThermostatItemView(context, attributeSet) {

    /**
     * Assigned in init before any update method can run; because it is lateinit, reading it before
     * that would throw.
     */
    private lateinit var temperatureScheduleItemBinding: ThermostatSchedulesSingleItemBinding

    init {
        init(context, attributeSet)
    }

    private fun init(context: Context, attributeSet: AttributeSet?) {
        // Passing this as the parent with attach set to true makes the inflated layout a child of
        // this view, not a separate tree.
        temperatureScheduleItemBinding = ThermostatSchedulesSingleItemBinding.inflate(LayoutInflater.from(context), this, true)

        attributeSet?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.ThermostatSchedulesSingleItemView)

            // The -1 default means no itemIcon attribute was given, which sends control to the
            // branch that hides the icon.
            val iconDrawableId = typedArray.getResourceId(R.styleable.ThermostatSchedulesSingleItemView_itemIcon, -1)
            if (iconDrawableId != -1) {
                temperatureScheduleItemBinding.itemIcon.visibility = View.VISIBLE
                temperatureScheduleItemBinding.itemIcon.setImageResource(iconDrawableId)
                val iconColor = typedArray.getColor(
                    R.styleable.ThermostatSchedulesSingleItemView_itemIconColor,
                    ContextCompat.getColor(this.context, R.color.white))
                BaseBrandingUtils.setImageViewTint(temperatureScheduleItemBinding.itemIcon, iconColor)
            } else {
                // GONE rather than INVISIBLE, so the missing icon takes up no space in the row.
                temperatureScheduleItemBinding.itemIcon.visibility = View.GONE
            }

            val description = typedArray.getText(R.styleable.ThermostatSchedulesSingleItemView_itemIconDescription)
            temperatureScheduleItemBinding.itemIcon.contentDescription = description

            val title = typedArray.getText(R.styleable.ThermostatSchedulesSingleItemView_itemTitleText)
            updateTitle(title)

            val statusText = typedArray.getText(R.styleable.ThermostatSchedulesSingleItemView_itemStatusText)
            updateStatus(statusText)

            // Releases the styled attribute array; no reads from it may come after this.
            typedArray.recycle()
        }
    }

    fun updateTitle(text: CharSequence?) {
        updateTextView(temperatureScheduleItemBinding.itemTitle, text)
    }

    fun updateStatus(text: CharSequence?) {
        updateTextView(temperatureScheduleItemBinding.statusText, text)
    }

}
