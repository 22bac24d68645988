/*
 * Tints a progress bar with the brand accent color through MDTintHelper. Both constructors do the
 * same work, and both skip it in edit mode so layout previews need no branding lookup.
 */
package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar
import com.afollestad.materialdialogs.internal.MDTintHelper
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager

/**
 *  A progress bar that has the capability of being themed for the active brand.
 */
class BrandedProgressBar : ProgressBar {
    constructor(context: Context) : super(context) {
        if (!isInEditMode) {
            val brandingManager = AlarmBrandingManager()
            MDTintHelper.setTint(this, brandingManager.getAccentColor(context))
        }
    }

    /**
     * This constructor repeats the tint because it calls super directly rather than delegating to
     * the other one.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (!isInEditMode) {
            val brandingManager = AlarmBrandingManager()
            MDTintHelper.setTint(this, brandingManager.getAccentColor(context))
        }
    }

}
