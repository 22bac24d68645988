package com.lorvirio.alarmmobile.presentation.feature.securityproviderupdate.util

/**
 * Stores the user's choice about the Google Play services update warning.
 */
interface GooglePlayServicesPreferenceHelper {
    /**
     * @param neverShow True when the user asked not to see the warning again.
     */
    fun updateNeverShowGooglePlayServicesWarning(neverShow: Boolean)
}
