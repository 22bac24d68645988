/*
 * Declares yes-or-no queries about enabled features and device abilities, answered by
 * BuilderToggleImpl; canAuthenticateBiometrics alone takes an argument, a context that may be
 * null.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.content.Context

interface BuilderToggle {
    fun isBottomNavEnabled(): Boolean
    fun canAuthenticateBiometrics(context: Context?): Boolean
    fun isFirebaseAnalyticsEnabled(): Boolean
    fun isDarkModeSettingEnabled(): Boolean
    fun isVersionAtLeast10(): Boolean
    fun showsAndroidAutoEnhancements(): Boolean
    fun isADT(): Boolean
    fun supportsDeviceControls(): Boolean
}
