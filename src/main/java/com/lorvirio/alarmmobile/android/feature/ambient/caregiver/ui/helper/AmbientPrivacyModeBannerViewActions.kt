/*
 * Banner operations a view exposes for privacy mode, including querying expansion.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

interface AmbientPrivacyModeBannerViewActions {

    fun isBannerExpanded(): Boolean

    fun showBanner()

    fun hideBanner()

    fun expandPrivacyModeBanner()

    fun collapsePrivacyModeBanner()
}
