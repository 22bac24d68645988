package com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission

import android.content.Context
import com.lorvirio.alarmmobile.android.R

/**
 * Utility class to check whether mobile credentials are downloaded or not.
 */
class MobileCredentialsChecker {
    /**
     * Checks whether mobile credentials globally enabled or not.
     * @param context Android context.
     * @return If true, mobile credentials are enabled for the user.
     */
    fun hasMobileCredentialsFeatureEnabled(context: Context): Boolean = with(context) {
        resources.getBoolean(R.bool.MOBILE_CREDENTIALS)
    }

    /**
     * Checks whether mobile credential is downloaded or not.
     * @param context Android context.
     * @return If true, mobile credentials are downloaded for the user.
     */
    fun hasMobileCredentialsDownloaded(context: Context): Boolean = with(context) {
        // The feature flag is checked first, so the settings preferences are only opened when the
        // feature is enabled. A null stored credential means nothing is downloaded.
        hasMobileCredentialsFeatureEnabled(context) && MobileCredentialsSettingsRepositoryProvider(context).credentialsSettingsRepository.credential != null
    }
}
