/*
 * Styles a radio button for the active brand by giving its button and its label color lists keyed
 * on the enabled and checked states. Both constructors build identical lists and skip the work in
 * edit mode, so any change to the colors must be made in both.
 */
package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.R

/** A radiobutton that has the capability of being themed for the active brand. */
class BrandedRadioButton : AppCompatRadioButton {

    constructor(context: Context) : super(context) {
        if (!isInEditMode) {
            val brandingManager = AlarmBrandingManager()
            val checkedColor = brandingManager.getAccentColor(context)
            val uncheckedColor = ContextCompat.getColor(context, R.color.gray_60)
            val disabledColor = ContextCompat.getColor(context, R.color.gray_40)
            val textColor = ContextCompat.getColor(context, R.color.text_primary)

            // Colors line up with the states by index: disabled gray, then unchecked gray, then
            // checked accent.
            val colors = intArrayOf(disabledColor, uncheckedColor, checkedColor)
            val states = arrayOfNulls<IntArray>(3)
            // Order matters because the first matching state set wins, so a disabled button shows
            // the disabled gray even when checked. For example, an enabled and checked button
            // fails entries 0 and 1 and takes the accent color from entry 2.
            states[0] = intArrayOf(-android.R.attr.state_enabled)
            states[1] = intArrayOf(-android.R.attr.state_checked)
            states[2] = intArrayOf(android.R.attr.state_checked)
            buttonTintList = ColorStateList(states, colors)

            // The label uses the primary text color when enabled and the disabled gray otherwise;
            // the checked state does not affect it.
            val textColors = intArrayOf(disabledColor, textColor)
            val textStates = arrayOfNulls<IntArray>(2)
            textStates[0] = intArrayOf(-android.R.attr.state_enabled)
            textStates[1] = intArrayOf(android.R.attr.state_enabled)
            setTextColor(ColorStateList(textStates, textColors))
        }
    }

    /**
     * Does the same work as the one-argument constructor, for views inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            val brandingManager = AlarmBrandingManager()
            val checkedColor = brandingManager.getAccentColor(context)
            val uncheckedColor = ContextCompat.getColor(context, R.color.gray_60)
            val disabledColor = ContextCompat.getColor(context, R.color.gray_40)
            val textColor = ContextCompat.getColor(context, R.color.text_primary)

            val colors = intArrayOf(disabledColor, uncheckedColor, checkedColor)
            val states = arrayOfNulls<IntArray>(3)
            states[0] = intArrayOf(-android.R.attr.state_enabled)
            states[1] = intArrayOf(-android.R.attr.state_checked)
            states[2] = intArrayOf(android.R.attr.state_checked)
            buttonTintList = ColorStateList(states, colors)

            val textColors = intArrayOf(disabledColor, textColor)
            val textStates = arrayOfNulls<IntArray>(2)
            textStates[0] = intArrayOf(-android.R.attr.state_enabled)
            textStates[1] = intArrayOf(android.R.attr.state_enabled)
            setTextColor(ColorStateList(textStates, textColors))
        }
    }

}
