/*
 * Gives fixed branding answers for this app build. The signature arrays come from BuildConfig,
 * dark mode is on and bottom navigation is used. The dashboard, tablet panel, dark header, toolbar
 * logo and footer-hiding options are all off.
 */
package com.lorvirio.alarmmobile.android.branding

import com.lorvirio.alarmmobile.android.BuildConfig
import com.lorvirio.alarmmobile.branding.config.BrandedConfigs

class BrandedConfigsImpl : BrandedConfigs {

    override fun getObfuscatedSignature(): LongArray =
        BuildConfig.OBFUSCATED_SIGNATURE

    override fun isADTDashboard(): Boolean =
        false

    private val appFlavor: String = "SafeTouch"

    override fun getObfuscatedSharingSignature(): LongArray =
        BuildConfig.OBFUSCATED_SHARING_SIGNATURE

    /**
     * Always true, because appFlavor is a constant equal to the compared string.
     */
    override fun isDarkMode(): Boolean =
        (appFlavor == "SafeTouch")

    override val hasDarkHeaderBar: Boolean
        get() = false

    override val hidePoweredByFooterInApp: Boolean
        get() = false

    override val shouldUseToolbarLogoResource: Boolean
        get() = false

    override fun isPanelTabletApp(): Boolean =
        false

    override val usesBottomNavigation: Boolean
        get() = true


}
