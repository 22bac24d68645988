/*
 * Text view that takes its color from the brand's toolbar text color, looked up on each
 * getTextColor call, and returns true from shouldApplyColor.
 */
package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager

class ToolbarTextView : AlarmTextView {

    /**
     * Uses the platform text view style as the default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, android.R.attr.textViewStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr)

    override fun getTextColor(): Int =
        AlarmBrandingManager().getToolbarTextColor(context)

    override fun shouldApplyColor(): Boolean {
        return true
    }
}
