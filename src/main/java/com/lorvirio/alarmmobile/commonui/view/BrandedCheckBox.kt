/*
 * Tints a checkbox's button gray when unchecked and with the brand accent color when checked, and
 * can swap in a round button drawable. The single constructor reads the custom attribute before
 * running init, so the rounded flag is already set when init picks the drawable. Disabling the box
 * halves its opacity.
 */
package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.branding.config.CoreBrandedConfigs
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.R

/** A checkbox view that has the capability of being themed for the active brand. */
class BrandedCheckBox : AlarmCheckBox {
    /**
     * Set only from the useRoundCheckBox XML attribute and false when that attribute is absent;
     * init reads it, so it must be assigned before init runs.
     */
    private var roundedCheckBox: Boolean = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupCustomAttributes(context, attrs)
        init()
    }

    private fun setupCustomAttributes(context: Context, attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.BrandedCheckBox, 0, 0)
        try {
            roundedCheckBox = a.getBoolean(R.styleable.BrandedCheckBox_useRoundCheckBox, false)
        } finally {
            a.recycle()
        }

    }

    private fun init() {
        // Edit mode, used for layout previews, skips the brand lookup and leaves the default tint.
        if (!isInEditMode) {
            val brandingManager = AlarmBrandingManager()

            val uncheckedColor = ContextCompat.getColor(context, R.color.gray_60)
            val checkedColor = brandingManager.getAccentColor(context)

            val colors = intArrayOf(uncheckedColor, checkedColor)

            // The first matching state set wins, so the negated state_checked entry applies
            // whenever the box is unchecked, and the second entry covers the checked case.
            val states = arrayOfNulls<IntArray>(2)
            states[0] = intArrayOf(-android.R.attr.state_checked)
            states[1] = intArrayOf(android.R.attr.state_checked)

            val buttonTint = ColorStateList(states, colors)
            buttonTintList = buttonTint
        }

        // The round drawable is applied even in edit mode, whenever the dashboard check is true or
        // the attribute asked for it.
        if (CoreBrandedConfigs.isADTDashboard() || roundedCheckBox) {
            setButtonDrawable(R.drawable.adt_round_checkbox)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Reads isEnabled after super so the alpha follows the stored state: full opacity when
        // enabled, half when not.
        alpha = if (isEnabled) 1f else .5f
    }

    companion object
}
