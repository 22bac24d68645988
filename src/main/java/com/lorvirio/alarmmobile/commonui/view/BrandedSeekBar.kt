/*
 * Tints a seek bar with the brand accent color at construction, outside edit mode, and lets
 * callers retint it later. The class is open, so subclasses get the initial tint.
 */
package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar
import com.afollestad.materialdialogs.internal.MDTintHelper
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager

/** A seekbar that has the capability of being themed for the active brand. */
open class BrandedSeekBar : AppCompatSeekBar {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            val brandingManager = AlarmBrandingManager()
            MDTintHelper.setTint(this, brandingManager.getAccentColor(context))
        }
    }

    /**
     * Replaces the tint with any color, overriding the accent set by the constructor.
     */
    fun setColor(color: Int) {
        MDTintHelper.setTint(this, color)
    }


}
