/*
 * Assembles the troubleshoot info repository for mobile credentials from a data source over a
 * private preferences file and a CredentialsStateManager. The state manager gets the credential
 * settings repository from a new MobileCredentialsSettingsRepositoryProvider along with NFC,
 * Bluetooth, location and Bluetooth permission state detectors. Nothing is built until
 * troubleshootInfoRepository is first read; then the whole set of objects is created once per
 * provider instance.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.datasource.SharedPrefsTroubleshootInfoDataSource
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.data.repository.TroubleshootInfoRepositoryImpl
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.TroubleshootInfoRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidLocationStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidNfcStateDetector
import com.lorvirio.alarmmobile.bluetooth.common.permission.AndroidBtPermissionStateDetector
import com.lorvirio.alarmmobile.bluetooth.common.validation.AndroidBtStateDetector
import com.lorvirio.alarmmobile.core.database.BasePreferencesAdapter

/**
 * A class needed to provide concrete implementatins for abstract classes related with mobile credentials troubleshoot info.
 */
internal class TroubleshootInfoRepositoryProvider(context: Context) {
    /**
     * Lazy: the detectors and the nested settings provider are created only on first access, and
     * later reads return the same repository.
     */
    val troubleshootInfoRepository: TroubleshootInfoRepository by lazy {
        // The data source and the state manager use separate preference files: the troubleshoot
        // file named below and the settings provider's own file.
        TroubleshootInfoRepositoryImpl(
            SharedPrefsTroubleshootInfoDataSource(BasePreferencesAdapter(context.getSharedPreferences(MCRED_TROUBLESHOOT_PREFERENCE_NAME, Context.MODE_PRIVATE))),
            CredentialsStateManager(
                settingRepo = MobileCredentialsSettingsRepositoryProvider(context).credentialsSettingsRepository,
                nfcStateDetector = AndroidNfcStateDetector(context),
                btStateDetector = AndroidBtStateDetector(),
                locationStateDetector = AndroidLocationStateDetector(context),
                btPermissionStateDetector = AndroidBtPermissionStateDetector(context)
            )
        )
    }

    companion object {
        /**
         * Preferences file name for troubleshoot info; keep it stable so saved info stays
         * readable.
         */
        private const val MCRED_TROUBLESHOOT_PREFERENCE_NAME = "MOBILE_CREDENTIALS_TROUBLESHOOT"
    }
}
