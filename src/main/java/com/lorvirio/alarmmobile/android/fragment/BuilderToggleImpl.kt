/*
 * Answers each BuilderToggle query by delegating to a static utility, except isADT and
 * supportsDeviceControls, which return a fixed false and a fixed true. Nothing is cached, so every
 * call reads the utility's answer afresh.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.content.Context

import com.lorvirio.alarmmobile.analytics.util.FirebaseAnalyticsLogger
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginUtils
import com.lorvirio.alarmmobile.android.feature.auto.util.AndroidAutoUtils
import com.lorvirio.alarmmobile.commonui.util.BottomNavUtils
import com.lorvirio.alarmmobile.commonui.util.DarkThemeUtils
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

class BuilderToggleImpl : BuilderToggle {
    override fun isBottomNavEnabled(): Boolean = BottomNavUtils.isBottomNavActive()

    /**
     * The nullable context is passed on unchanged; what happens with null is up to LoginUtils.
     */
    override fun canAuthenticateBiometrics(context: Context?): Boolean {
        return LoginUtils.canAuthenticateBiometrics(context)
    }

    override fun isFirebaseAnalyticsEnabled(): Boolean {
        return FirebaseAnalyticsLogger.isFirebaseAnalyticsEnabled()
    }

    override fun isDarkModeSettingEnabled(): Boolean = DarkThemeUtils.isDarkThemeEnabled()

    override fun isVersionAtLeast10(): Boolean {
        return BaseVersionUtils.isVersionAtLeast10
    }

    override fun showsAndroidAutoEnhancements(): Boolean {
        return AndroidAutoUtils.supportsAndroidAutoSettings()
    }

    /**
     * Fixed to false, so code that branches on isADT always takes the other path with this
     * implementation.
     */
    override fun isADT() = false

    override fun supportsDeviceControls(): Boolean {
        return true
    }
}
