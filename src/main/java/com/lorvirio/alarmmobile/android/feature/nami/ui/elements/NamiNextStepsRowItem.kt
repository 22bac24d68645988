/*
 * A row view that inflates its own layout into itself and fills its text and icon from the
 * option_text and icon XML attributes set where the row is declared.
 */
package com.lorvirio.alarmmobile.android.feature.nami.ui.elements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.NamiNextStepsRowBinding

class NamiNextStepsRowItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout directly to this LinearLayout. The binding is
     * declared before init, so it already exists when init fills it.
     */
    private val namiNextStepsRowBinding = NamiNextStepsRowBinding
        .inflate(LayoutInflater.from(context), this, true)

    init {
        val attributes = context.obtainStyledAttributes(attrs,
            R.styleable.NamiNextStepsRowItem,
            0, 0)
        namiNextStepsRowBinding.optionText.setText(attributes.getText(R.styleable.NamiNextStepsRowItem_option_text))
        namiNextStepsRowBinding.icon.setImageDrawable(attributes.getDrawable(R.styleable.NamiNextStepsRowItem_icon))
        // The typed array is released after both reads; a missing attribute leaves null text or a
        // null drawable.
        attributes.recycle()
    }
}
