/*
 * Bottom navigation counts as active only when the branded config turns it on and isPanelTabletApp
 * returns false.
 */
package com.lorvirio.alarmmobile.commonui.util

import com.lorvirio.alarmmobile.branding.config.CoreBrandedConfigs

object BottomNavUtils {

    @JvmStatic
    fun isBottomNavActive(): Boolean {
        val config = CoreBrandedConfigs
        return config.usesBottomNavigation && !config.isPanelTabletApp()
    }
}
