/*
 * Checks the order of the rules by which CredentialsStateManager picks one app state from NFC,
 * Bluetooth, location, permission and saved-credential inputs. The state helper builds a manager
 * from anonymous detectors and a settings repository that return fixed values, and reads
 * getCurrentState once. Each case changes only the inputs it names and leaves the rest at their
 * ready values. The last test lowers Build.VERSION.SDK_INT to reach the location rules and
 * restores it afterwards.
 */
package com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.os.Build
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.CredentialInfo
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.LocationState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.NfcState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsSettingsRepository
import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissionState
import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissions
import com.lorvirio.alarmmobile.bluetooth.common.permission.BtPermissionStateDetector
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothState
import com.lorvirio.alarmmobile.bluetooth.common.validation.BtStateDetector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CredentialsStateManagerTest {

    private fun state(
        nfc: NfcState = NfcState.NFC_AVAILABLE,
        bt: BluetoothState = BluetoothState.BT_AVAILABLE,
        preferNfc: Boolean = false,
        saved: Boolean = true,
        location: LocationState = LocationState.LOCATION_PERMISSION_GRANTED,
        btPermission: BluetoothPermissionState = BluetoothPermissionState.BT_PERMISSION_GRANTED
    ): CredentialsAppState = CredentialsStateManager(
        object : CredentialsSettingsRepository {
            // saved = false makes the credential null, which is the case with no credential
            // stored.
            override val credential = if (saved) CredentialInfo(77L) else null
            override fun preferNfc() = preferNfc
            // saveCredential does nothing, so none of these cases stores anything.
            override fun saveCredential(credential: CredentialInfo) = Unit
        },
        object : NfcStateDetector { override fun detect() = nfc },
        object : BtStateDetector { override fun detect(adapter: BluetoothAdapter?) = bt },
        object : LocationStateDetector { override fun detect() = location },
        object : BtPermissionStateDetector {
            // Ignores the permissions passed in and returns the fixed state.
            override fun detect(permissions: BluetoothPermissions) = btPermission
        }
    ).getCurrentState()

    @Test
    fun radiosAndSavedCredentialComeBeforeEveryOtherRule() {
        // With both radios unsupported and no credential, the not-supported state wins over the
        // missing credential.
        assertEquals(
            CredentialsAppState.APPLICATION_NOT_SUPPORTED,
            state(nfc = NfcState.NFC_NOT_SUPPORTED, bt = BluetoothState.BT_NOT_SUPPORTED, saved = false)
        )
        // With Bluetooth off and no credential, the missing credential is reported rather than the
        // disabled radio.
        assertEquals(
            CredentialsAppState.CREDENTIALS_NOT_FOUND,
            state(bt = BluetoothState.BT_NOT_ENABLED, saved = false)
        )
    }

    @Test
    fun nfcPreferenceChoosesNfcOnlyWhereTheDeviceHasIt() {
        assertEquals(CredentialsAppState.APPLICATION_ACTIVE_USING_NFC, state(preferNfc = true))
        // NFC is preferred but switched off, so the NFC action is required even though Bluetooth
        // is off as well.
        assertEquals(
            CredentialsAppState.ACTION_REQUIRED_NFC_DISABLED,
            state(preferNfc = true, nfc = NfcState.NFC_NOT_ENABLED, bt = BluetoothState.BT_NOT_ENABLED)
        )
        // Without NFC hardware the preference is dropped and Bluetooth is used.
        assertEquals(
            CredentialsAppState.APPLICATION_ACTIVE_USING_BT,
            state(preferNfc = true, nfc = NfcState.NFC_NOT_SUPPORTED)
        )
        // With Bluetooth off and its permission denied, the disabled radio is reported ahead of
        // the permission.
        assertEquals(
            CredentialsAppState.ACTION_REQUIRED_BT_DISABLED,
            state(bt = BluetoothState.BT_NOT_ENABLED, btPermission = BluetoothPermissionState.BT_PERMISSION_DENIED)
        )
    }

    @Test
    fun bluetoothNeedsScanPermissionFromAndroid12AndLocationBefore() {
        // Android 12+ (the configured SDK): only the scan permission counts, not location.
        assertEquals(
            CredentialsAppState.APPLICATION_ACTIVE_USING_BT,
            state(location = LocationState.LOCATION_NOT_ENABLED)
        )
        assertEquals(
            CredentialsAppState.ACTION_REQUIRED_BLUETOOTH_PERMISSION_NOT_GRANTED,
            state(btPermission = BluetoothPermissionState.BT_PERMISSION_DENIED)
        )

        val sdk = Build.VERSION.SDK_INT
        // Build.VERSION_CODES.R is API 30, below Android 12's API 31, so SDK_INT reads 30 while
        // this block runs.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            val denied = BluetoothPermissionState.BT_PERMISSION_DENIED
            // On API 30 a denied Bluetooth permission no longer blocks Bluetooth use.
            assertEquals(CredentialsAppState.APPLICATION_ACTIVE_USING_BT, state(btPermission = denied))
            assertEquals(
                CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED,
                state(location = LocationState.LOCATION_PERMISSION_DENIED)
            )
            assertEquals(
                CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED,
                state(location = LocationState.LOCATION_NOT_ENABLED)
            )
        } finally {
            // The finally block puts back the configured SDK level even when an assertion fails,
            // so later tests in the same run are not left on API 30.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}
