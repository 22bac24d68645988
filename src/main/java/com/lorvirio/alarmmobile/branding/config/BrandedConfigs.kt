package com.lorvirio.alarmmobile.branding.config

/**
 *  Configuration values used to determine certain branded behavior.
 */
interface BrandedConfigs {

    /**
     * Whether the branded app has a dark header bar.
     */
    val hasDarkHeaderBar: Boolean

    val shouldUseToolbarLogoResource: Boolean

    fun isADTDashboard(): Boolean

    fun isDarkMode(): Boolean

    fun isPanelTabletApp(): Boolean

    fun getObfuscatedSignature(): LongArray

    fun getObfuscatedSharingSignature(): LongArray

    val hidePoweredByFooterInApp: Boolean

    val usesBottomNavigation: Boolean
}
