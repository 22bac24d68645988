/*
 * Turns the small and wide widget providers and the configure activity on or off together,
 * following the ShowSafetyButtonWidget flag. updateWidgetComponents reads the wide provider's
 * current setting and writes all three components only when that setting differs from the desired
 * state.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.widget.util

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager

import com.lorvirio.alarmmobile.android.feature.noonlight.debug.ShowSafetyButtonWidget
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonSmallWidgetProvider
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.SafetyButtonWideWidgetProvider
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonWidgetConfigureActivity

object SafetyButtonWidgetConfigurationManager {

    fun updateWidgetComponents(context: Context) {
        val newState =
            if (ShowSafetyButtonWidget.value) PackageManager.COMPONENT_ENABLED_STATE_ENABLED else PackageManager.COMPONENT_ENABLED_STATE_DISABLED
        // Only the wide provider is queried, which works because all three components are always
        // written together below. A never-changed component reports
        // COMPONENT_ENABLED_STATE_DEFAULT, which matches neither target value, so the first run
        // always writes.
        val currentState = context.packageManager.getComponentEnabledSetting(
            ComponentName(context, SafetyButtonWideWidgetProvider::class.java)
        )

        if (newState != currentState) {
            updateWidgetComponent(context, newState, SafetyButtonSmallWidgetProvider::class.java)
            updateWidgetComponent(context, newState, SafetyButtonWideWidgetProvider::class.java)
            updateWidgetComponent(context, newState, SafetyButtonWidgetConfigureActivity::class.java)
        }
    }

    /**
     * DONT_KILL_APP changes the component state without killing the running app process.
     */
    private fun updateWidgetComponent(context: Context, newState: Int, javaClass: Class<*>) {
        context.packageManager.setComponentEnabledSetting(
            ComponentName(context, javaClass),
            newState,
            PackageManager.DONT_KILL_APP,
        )
    }
}
