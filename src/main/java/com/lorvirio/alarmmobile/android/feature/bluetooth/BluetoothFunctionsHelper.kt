/*
 * Wraps two Bluetooth prerequisites for a host fragment: that the adapter is on and that
 * advertising permissions are granted. Each request method checks its condition first. When the
 * condition already holds it calls notifyCallback(true) at once. Otherwise it starts the system
 * prompt on the activity's UI thread and leaves the outcome to whoever owns the launcher or the
 * permissions delegate.
 */
package com.lorvirio.alarmmobile.android.feature.bluetooth

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissions
import com.lorvirio.alarmmobile.bluetooth.common.validation.AndroidBtStateDetector
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothState
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidator
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidatorImpl
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.androidpermission.AndroidMultiplePermissionsDelegate

class BluetoothFunctionsHelper(
    private val hostFragment: Fragment,
    private val notifyCallback: (isEnabled: Boolean) -> Unit
) {

    /**
     * Built once at construction from the context held by AppInstanceHolder, not from
     * hostFragment.
     */
    private val blePermissionsValidator: BluetoothValidator =
        BluetoothValidatorImpl(AppInstanceHolder().appInstance.context)

    fun isBluetoothEnabled(): Boolean {
        // Enabled means the detector reports BT_AVAILABLE, and any other BluetoothState counts as
        // disabled.
        return AndroidBtStateDetector().detect() == BluetoothState.BT_AVAILABLE
    }

    fun requestEnableBluetooth(enableBluetoothLauncher: ActivityResultLauncher<Intent>) {
        if (!isBluetoothEnabled()) {
            BaseLogger.i("Requesting bluetooth to get enabled")
            // requireActivity throws IllegalStateException if the fragment is not attached at the
            // moment a request is needed.
            hostFragment.requireActivity().runOnUiThread {
                enableBluetoothLauncher.launch(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE))
            }
        } else {
            notifyCallback (true)
        }
    }

    fun checkAdvertisingPermission(): Boolean {
        return blePermissionsValidator.areBleAdvertisingPermissionsGranted()
    }

    fun  requestBluetoothAdvertisingPermissions(
        blePermissionsRequestDelegate: AndroidMultiplePermissionsDelegate
    ) {
        if (!checkAdvertisingPermission()) {
            BaseLogger.i("Requesting bluetooth advertising permissions to be granted")
            hostFragment.requireActivity().runOnUiThread {
                // Connect permissions are requested together with advertise permissions in one
                // call, although only the advertising ones are checked above.
                blePermissionsRequestDelegate.requestPermissions(
                    BluetoothPermissions.AdvertisePermissions.permissionNames +
                        BluetoothPermissions.ConnectPermissions.permissionNames
                )
            }
        } else {
            notifyCallback(true)
        }
    }
}
