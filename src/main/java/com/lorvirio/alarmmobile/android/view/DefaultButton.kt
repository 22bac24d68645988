/*
 * Configures the AlarmButton base for a default style. The background is returned as a color
 * already resolved from the context, while the text color is returned as a resource id. It also
 * asks for all-caps text and for colors to be applied.
 */
package com.lorvirio.alarmmobile.android.view

import android.content.Context
import android.util.AttributeSet
import com.lorvirio.alarmmobile.commonui.R
import com.lorvirio.alarmmobile.commonui.view.AlarmButton
import androidx.appcompat.R as AppCompatR
import com.lorvirio.alarmmobile.android.R as AppR

class DefaultButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = AppCompatR.attr.buttonStyle
) : AlarmButton(context, attrs, defStyleAttr) {

    override fun getButtonBackgroundColor(): Int {
        return context.getColor(R.color.default_button_color)
    }

    override fun getButtonTextColorResId(): Int {
        return AppR.color.default_button_text
    }

    override fun applyAllCaps(): Boolean {
        return true
    }

    override fun shouldApplyColor(): Boolean {
        return true
    }
}
