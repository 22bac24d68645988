/*
 * Action button that fills AlarmButton's style hooks with the branding manager's action color as
 * background, the action_button_text color resource, all caps, and color applying turned on.
 */
package com.lorvirio.alarmmobile.commonui.view

import android.content.Context
import android.util.AttributeSet
import com.lorvirio.alarmmobile.branding.manager.AlarmBrandingManager
import com.lorvirio.alarmmobile.commonui.R

/**
 * USE THIS FOR ANY ACTION BUTTONS
 */
class ActionButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AlarmButton(context, attrs, defStyleAttr) {
    /**
     * The color is looked up through a new branding manager on every call.
     */
    override fun getButtonBackgroundColor(): Int {
        return AlarmBrandingManager().getActionColor(context)
    }

    override fun getButtonTextColorResId(): Int {
        return R.color.action_button_text
    }

    override fun applyAllCaps(): Boolean {
        return true
    }

    override fun shouldApplyColor(): Boolean {
        return true
    }
}
