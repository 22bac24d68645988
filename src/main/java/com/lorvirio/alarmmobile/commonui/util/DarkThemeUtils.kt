/*
 * Decides whether dark theme is showing. The branded dark-mode setting must be on first. After
 * that, an explicit AppCompat default night mode decides. Otherwise the night bits of the
 * resources' uiMode decide.
 */
package com.lorvirio.alarmmobile.commonui.util

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import com.lorvirio.alarmmobile.branding.config.CoreBrandedConfigs

object DarkThemeUtils {

    @JvmStatic
    fun isDarkThemeActive(resources: Resources) = runIsDarkThemeActive(resources)

    @JvmStatic
    fun isDarkThemeActive(context: Context) = isDarkThemeActive(context.resources)

    @JvmStatic
    fun runIsDarkThemeActive(resources: Resources) = if (isDarkThemeEnabled()) {

        when (AppCompatDelegate.getDefaultNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> {
                // Any other default mode, such as following the system, falls back to the
                // configuration. The mask keeps only the night bits, so other uiMode flags cannot
                // change the result.
                resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
        }
    } else false

    @JvmStatic
    fun isDarkThemeEnabled() = CoreBrandedConfigs.isDarkMode()
}
