/*
 * Builds the toolbar icon and background colors for both day and night in one call. It makes two
 * copies of the current configuration, forces one to light mode and one to night mode, and reads
 * colors through a BrandingManagerImpl bound to a context made from each copy. The device's
 * current theme setting does not change which values go into the day and night fields.
 */
package com.lorvirio.alarmmobile.android.util

import android.content.Context
import android.content.res.Configuration
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.barcode.businessobjects.BarcodeToolbarColors

/**
 * Resolves the barcode toolbar colors for both light and night mode.
 */
object BarcodeToolbarUtils {
    @JvmStatic
    fun getBarcodeToolbarColors(context: Context, alarmApplication: AlarmApplication): BarcodeToolbarColors {
        /**
         * Configuration forced to light mode.
         */
        val lightConfiguration = Configuration(context.resources.configuration).apply {
            val nightModeMask = Configuration.UI_MODE_NIGHT_MASK.inv()
            // Clearing the night-mode bits before OR-ing in the new value keeps the other uiMode
            // bits, such as the UI type, unchanged.
            uiMode = uiMode and nightModeMask or Configuration.UI_MODE_NIGHT_NO
        }

        /**
         * Configuration forced to night mode.
         */
        val darkConfiguration = Configuration(context.resources.configuration).apply {
            val nightModeMask = Configuration.UI_MODE_NIGHT_MASK.inv()
            uiMode = uiMode and nightModeMask or Configuration.UI_MODE_NIGHT_YES
        }

        val lightModeContext = context.createConfigurationContext(lightConfiguration)
        val darkModeContext = context.createConfigurationContext(darkConfiguration)

        val lightModeBranding = BrandingManagerImpl(lightModeContext, alarmApplication)
        val darkModeBranding = BrandingManagerImpl(darkModeContext, alarmApplication)

        val toolbarColors = BarcodeToolbarColors(
            toolbarIconTintDay = lightModeBranding.getToolbarTextColor(lightModeContext),
            toolbarIconTintNight = darkModeBranding.getToolbarTextColor(darkModeContext),
            toolbarBackgroundColorDay = lightModeBranding.getToolbarColor(lightModeContext),
            toolbarBackgroundColorNight = darkModeBranding.getToolbarColor(darkModeContext)
        )

        return toolbarColors
    }
}
