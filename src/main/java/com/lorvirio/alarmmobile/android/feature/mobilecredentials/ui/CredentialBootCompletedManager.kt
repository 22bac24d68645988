package com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsSettingsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.optional.wavelynx.WaveLynxServicesManager
import com.lorvirio.alarmmobile.bluetooth.common.permission.AndroidBtPermissionStateDetector
import com.lorvirio.alarmmobile.bluetooth.common.validation.AndroidBtStateDetector
import com.lorvirio.alarmmobile.optional.WaveLynxServicesManagerImpl

/**
 * Manager for the boot completed event. When triggered, this manager will start the BLE service if needed.
 */
class CredentialBootCompletedManager (
    context: Context
) {

    /**
     * The [CredentialsStateManager] for determining if the BLE service needs to be started.
     */
    private val stateManager by lazy {
        // Built lazily, so the settings repository and detectors are created only when the state
        // is first read.
        CredentialsStateManager(
            MobileCredentialsSettingsRepositoryProvider(context).credentialsSettingsRepository,
            AndroidNfcStateDetector(context),
            AndroidBtStateDetector(),
            AndroidLocationStateDetector(context),
            AndroidBtPermissionStateDetector(context)
        )
    }

    /**
     * The [WaveLynxServicesManager] for starting the BLE service.
     */
    private val servicesManager: WaveLynxServicesManager by lazy { WaveLynxServicesManagerImpl(context) }

    /**
     * Start the BLE service if needed. Determine if the BLE service needs to be started by looking at the current app state. The service is
     * started when the app is actively using BT or when BT is disabled, location is off or the location permission is not granted.
     */
    fun startBleServiceIfNeeded() {
        // The state is computed once per call; any state not listed below leaves the service as it
        // is, and this method never stops it.
        when (stateManager.getCurrentState()) {
            CredentialsAppState.APPLICATION_ACTIVE_USING_BT,
            CredentialsAppState.ACTION_REQUIRED_BT_DISABLED,
            CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED,
            CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED -> {
                // Starts the service for the action-required states as well as the active
                // Bluetooth state.
                servicesManager.startBleService()
            }
            else -> {}
        }
    }
}
