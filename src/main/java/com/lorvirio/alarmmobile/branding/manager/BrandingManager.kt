/*
 * Declares the branding contract that AlarmBrandingManager delegates to. It covers brand, accent,
 * action, notification, refresh and spinner colors, logos held as nullable byte arrays, dealer
 * details, a hash code and the footer visibility state. Because it extends ToolbarBrandingManager,
 * every implementation also supplies the toolbar logo and toolbar colors.
 */
package com.lorvirio.alarmmobile.branding.manager

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.ColorInt
import com.lorvirio.alarmmobile.branding.businessobject.PoweredByFooterState

interface BrandingManager : ToolbarBrandingManager {

    @ColorInt
    fun getBrandingColor(@SuppressLint("UseCompatLoadingForDrawables") context: Context): Int

    @ColorInt
    fun getAccentColor(context: Context): Int

    @get:ColorInt
    var accentColor: Int

    @ColorInt
    fun getActionColor(context: Context): Int

    @ColorInt
    fun getNotificationBarColor(context: Context): Int

    @ColorInt
    fun getRefreshColor(context: Context): Int

    @ColorInt
    fun getSpinnerSwipeColor(context: Context): Int

    var actionColor: Int

    var insufficientServicePlanMessage: String?
    var legalAgreementsMessage: String?

    fun setPrimaryColor(value: Int)

    /**
     * Primary, accent and action colors each have separate setters for dark, high-contrast and
     * dark high-contrast variants. Reading them goes only through the Context-taking getters, so
     * the implementation decides which variant is returned.
     */
    fun setAccentColorDark(value: Int)

    fun setAccentColorHighContrast(value: Int)

    fun setAccentColorDarkHighContrast(value: Int)

    fun setActionColorDark(value: Int)

    fun setActionColorHighContrast(value: Int)

    fun setActionColorDarkHighContrast(value: Int)

    fun setPrimaryColorHighContrast(value: Int)

    fun setPrimaryColorDark(value: Int)

    fun setPrimaryColorDarkHighContrast(value: Int)

    var footerLogo: ByteArray?

    var loginLogo: ByteArray?

    fun clearFooterLogo()

    fun clearLoginLogo()

    fun hasCustomBrandingColor(context: Context): Boolean

    fun setCommercial(value: Boolean)

    /**
     * dealerName is read-only here and changes only through setDealerName.
     */
    val dealerName: String

    fun setDealerName(dealerName: String)

    fun setDealerId(value: Int)

    fun getHashCode(): Int

    fun setHashCode(value: Int)

    /**
     * Held as the enum, while PoweredByFooterState.fromInt turns integer codes back into it, with
     * unknown codes becoming DEFAULT.
     */
    var poweredByFooterState: PoweredByFooterState
}
