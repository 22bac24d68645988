/*
 * Builds the account setup repository for the mobile credentials feature by placing an
 * AccountSetupRepositoryImpl over a shared-preferences data source backed by a private preferences
 * file.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.SharedPrefsAccountSetupDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository.AccountSetupRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.AccountSetupRepository
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * A class needed to provide concrete implementatins for abstract classes related with mobile credentials account setup feature.
 */
data class AccountSetupRepositoryProvider(private val context: Context) {
    /**
     * Built eagerly when the provider is constructed, so each new provider opens the preferences
     * file and makes a fresh repository; ActionRequiredPresenterImpl reads accountSetupData
     * through it.
     */
    val accountSetupRepository: AccountSetupRepository
            = AccountSetupRepositoryImpl(SharedPrefsAccountSetupDataSource(
                BasePreferencesAdapter(context.getSharedPreferences(MCRED_ACCOUNT_SETUP_PREFERENCE, Context.MODE_PRIVATE))))

    companion object {
        // Name of the private preferences file; changing it leaves earlier stored account setup
        // data unread.
        private const val MCRED_ACCOUNT_SETUP_PREFERENCE = "MOBILE_CREDENTIALS_ACCOUNT_SETUP_PREFERENCE"
    }
}
