/*
 * Derives one CredentialsAppState from live checks: NFC and Bluetooth support, a saved credential,
 * the NFC preference, location, OS version and Bluetooth scan permission. getCurrentState queries
 * its detectors on each call and keeps no state of its own. After the early exits it returns the
 * first rule whose conditions all hold. TroubleshootInfoRepositoryImpl uses this result to label
 * its diagnostic string.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain

import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.LocationState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository
import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissionState
import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissions
import com.lorvirio.alarmmobile.bluetooth.common.permission.BtPermissionStateDetector
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothState
import com.lorvirio.alarmmobile.bluetooth.common.validation.BtStateDetector
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils

data class CredentialsStateManager(
    private val settingRepo : CredentialsSettingsRepository,
    private val nfcStateDetector: NfcStateDetector,
    private val btStateDetector: BtStateDetector,
    private val locationStateDetector: LocationStateDetector,
    private val btPermissionStateDetector: BtPermissionStateDetector
) {

    fun getCurrentState(): CredentialsAppState {
        val nfcState = nfcStateDetector.detect()
        val btState = btStateDetector.detect()
        val nfcPresent = nfcState != NfcState.NFC_NOT_SUPPORTED
        // Applies only when neither radio is supported; a device with either one goes on to the
        // credential check.
        if (!nfcPresent && btState == BluetoothState.BT_NOT_SUPPORTED) return CredentialsAppState.APPLICATION_NOT_SUPPORTED


        val credentialSaved = settingRepo.credential != null
        // This check comes before any radio state, so a missing credential hides disabled NFC or
        // Bluetooth.
        if (!credentialSaved) return CredentialsAppState.CREDENTIALS_NOT_FOUND

        // The preference counts only on NFC hardware, so a device without NFC falls through to the
        // Bluetooth rules even with the toggle on.
        val preferNfc = settingRepo.preferNfc() && nfcPresent
        val locationState = locationStateDetector.detect()
        val hasApi31 = BaseVersionUtils.isVersionAtLeast12()
        val btPermissionState = btPermissionStateDetector.detect(BluetoothPermissions.ScanPermissions)

        // useBt and newBt split the Bluetooth path by version. Below the version check, location
        // state decides; at or above it, scan permission does. Both require Bluetooth available
        // and NFC not preferred.
        val useBt = !hasApi31 && !preferNfc && btState == BluetoothState.BT_AVAILABLE
        val newBt = hasApi31 && !preferNfc && btState == BluetoothState.BT_AVAILABLE


        // Compose states
        val nfcConditionsSet = listOf(
            listOf(preferNfc, (nfcState == NfcState.NFC_AVAILABLE)) to CredentialsAppState.APPLICATION_ACTIVE_USING_NFC,
            listOf(preferNfc, nfcState == NfcState.NFC_NOT_ENABLED) to CredentialsAppState.ACTION_REQUIRED_NFC_DISABLED,

            // Old Device flow - Location required
            listOf(useBt, locationState == LocationState.LOCATION_PERMISSION_GRANTED) to CredentialsAppState.APPLICATION_ACTIVE_USING_BT,
            listOf(useBt, locationState == LocationState.LOCATION_PERMISSION_DENIED) to CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED,
            listOf(useBt, locationState == LocationState.LOCATION_NOT_ENABLED) to CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED,

            listOf( !preferNfc, btState == BluetoothState.BT_NOT_ENABLED) to CredentialsAppState.ACTION_REQUIRED_BT_DISABLED,

            // New device flow - Bluetooth permission required
            listOf(newBt, btPermissionState == BluetoothPermissionState.BT_PERMISSION_GRANTED) to CredentialsAppState.APPLICATION_ACTIVE_USING_BT,
            listOf(newBt, btPermissionState == BluetoothPermissionState.BT_PERMISSION_DENIED) to CredentialsAppState.ACTION_REQUIRED_BLUETOOTH_PERMISSION_NOT_GRANTED,

        )

        // Rules are tried top to bottom and the first whose conditions are all true wins. Example:
        // NFC not preferred and Bluetooth disabled makes useBt false, so the location rules are
        // skipped and ACTION_REQUIRED_BT_DISABLED is returned.
        @Suppress("LoopWithTooManyJumpStatements")
        for (conditionSet in nfcConditionsSet) {
            var satisfied = true
            // Works like all() on the list, stopping at the first false condition.
            for (c in conditionSet.first) {
                if (!c) {
                    satisfied = false
                    break
                }
            }

            if (satisfied) return conditionSet.second
        }

        // Reached when no rule matches. Example: NFC present but not preferred on a device without
        // Bluetooth, or NFC preferred while in a state other than available or not enabled.
        return CredentialsAppState.APPLICATION_STARTED
    }
}
