/*
 * Picks the location-sharing error text for the setup flow from one OS version check, and wraps
 * the chosen string resource in a LocationSharingErrorMessageModel.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.util

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.noonlight.core.util.NoonlightAppCheckerUtil
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.model.LocationSharingErrorMessageModel

/**
 * Provides the appropriate error message for location sharing.
 */
class LocationSharingErrorMessageProvider(private val appCheckerUtil: NoonlightAppCheckerUtil = NoonlightAppCheckerUtil()) {
    /**
     * Recomputed on every read, so each access asks the checker again and returns a new model.
     */
    val errorMessageModel: LocationSharingErrorMessageModel
        get() = if (appCheckerUtil.isVersionAtLeast10()) {
            LocationSharingErrorMessageModel(R.string.noonlight_location_sharing_error)
        } else {
            LocationSharingErrorMessageModel(R.string.noonlight_location_sharing_error_toggle_location)
        }
}
