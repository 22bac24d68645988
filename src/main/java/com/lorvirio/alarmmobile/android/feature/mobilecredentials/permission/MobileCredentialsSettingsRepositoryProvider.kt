/*
 * Builds the settings repository that keeps mobile credential info in a plain private preferences
 * file, reached through BasePreferencesAdapter and SharedPrefsCredentialInfoDataSource.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.SharedPrefsCredentialInfoDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository.CredentialsSettingsRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * A class needed to provide concrete implementatins for abstract classes related with mobile credentials settings feature.
 */
class MobileCredentialsSettingsRepositoryProvider(context: Context) {
    /**
     * Lazy, so the file is opened on first access; MobileCredentialsChecker and
     * TroubleshootInfoRepositoryProvider each create their own provider, sharing the same file but
     * not this instance.
     */
    internal val credentialsSettingsRepository: CredentialsSettingsRepository by lazy {
        CredentialsSettingsRepositoryImpl(
            SharedPrefsCredentialInfoDataSource(BasePreferencesAdapter(context.getSharedPreferences(MCRED_CREDENTIALS_PREFERENCE, Context.MODE_PRIVATE)))
        )
    }

    companion object {
        /**
         * Preferences file name; it must stay the same for settings saved earlier to be found.
         */
        private const val MCRED_CREDENTIALS_PREFERENCE = "MOBILE_CREDENTIALS"
    }
}
