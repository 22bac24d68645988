package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager

/**
 * Text view that uses the accent color
 *
 */
class AccentTextView
/**
 * Instantiates a new Accent text view.
 *
 * @param context        the context
 * @param attributeSet set for styling
 */
    (context: Context, attributeSet: AttributeSet?) : AlarmTextView(context, attributeSet) {
    // The accent color is looked up on every call. AlarmTextView applies it once, in
    // onFinishInflate.
    override fun getTextColor(): Int {
        return AlarmBrandingManager().getAccentColor(context)
    }

    override fun shouldApplyColor(): Boolean {
        return true
    }
}
