/*
 * Maps each screen the card can open to the Intent that launches it; SETUP_ACTIVITY is the only
 * branch that reads showReactivateProfile.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.util

import android.content.Context
import android.content.Intent
import android.provider.Settings

import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.LocationRequestFragmentHelper
import com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui.NoonlightSetupActivity
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper

enum class NoonlightCardSettingsDestination {
    SETUP_ACTIVITY,
    GENERAL_SETTINGS,
    NOTIFICATION_SETTINGS,
    DETAILS_SETTINGS;

    fun getIntent(context: Context, showReactivateProfile: Boolean): Intent {
        return when (this) {
            // The extra key is a plain string literal, so the setup screen has to read exactly
            // "SHOW_REACTIVATE_PROFILE".
            SETUP_ACTIVITY -> Intent(context, NoonlightSetupActivity::class.java)
                .putExtra("SHOW_REACTIVATE_PROFILE", showReactivateProfile)
            // Opens the system location-source settings; this is the only branch that does not use
            // context.
            GENERAL_SETTINGS -> Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            NOTIFICATION_SETTINGS -> NotificationPermissionHelper.getSystemNotificationSettingsIntent(context)
            DETAILS_SETTINGS -> LocationRequestFragmentHelper.getGoToAndroidSettingsIntent(context)
        }
    }
}
