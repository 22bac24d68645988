/*
 * Starts and stops Bluetooth LE advertising through a lazily created BleAdvertisingManager and
 * turns each outcome into a Boolean passed to notifyCallback. A start reports true only from the
 * system callback's onStartSuccess. It reports false from onStartFailure or from a
 * BleAdvertisingException thrown synchronously. A stop reports true as soon as the manager call
 * returns without throwing.
 */
package com.lorvirio.alarmmobile.android.feature.bluetooth.lowenergy.advertising

import android.bluetooth.le.AdvertiseCallback
import android.bluetooth.le.AdvertiseSettings
import android.content.Context
import com.lorvirio.alarmmobile.bluetooth.lowenergy.peripheral.advertising.BleAdvertisingException
import com.lorvirio.alarmmobile.bluetooth.lowenergy.peripheral.advertising.BleAdvertisingManager
import com.lorvirio.alarmmobile.bluetooth.lowenergy.peripheral.advertising.BleAdvertisingManagerImpl
import com.lorvirio.alarmmobile.core.util.BaseLogger

class BluetoothAdvertisingHelper(
    val notifyCallback: (isEnabled: Boolean) -> Unit,
    context: Context
) {

    /**
     * One callback instance serves both start and stop, so stopAdvertising hands back the same
     * object that was used to start.
     */
    private val advertisingCallback: AdvertiseCallback = object : AdvertiseCallback() {
        override fun onStartSuccess(settingsInEffect: AdvertiseSettings?) {
            BaseLogger.i("Bluetooth Advertising started successfully")
            super.onStartSuccess(settingsInEffect)
            notifyCallback(true)
        }

        override fun onStartFailure(errorCode: Int) {
            // Error code 6 only changes the log text, and every failure code still reports false.
            if (errorCode == 6) {
                BaseLogger.i("Bluetooth Advertise Function failed due to insufficient permissions ")
            } else {
                BaseLogger.i("Bluetooth Advertising failed to start")
            }
            super.onStartFailure(errorCode)
            notifyCallback(false)
        }
    }

    private val bleAdvertisingManager: BleAdvertisingManager by lazy {
        BleAdvertisingManagerImpl(context)
    }

    /**
     * includeTxPower is forwarded as the manager's discoverable flag.
     */
    fun startAdvertising(includeTxPower: Boolean, isConnectable: Boolean) {
        try {
            bleAdvertisingManager.startAdvertising(
                discoverable = includeTxPower,
                connectable = isConnectable,
                advertisingCallback
            )
        } catch (ex: BleAdvertisingException) {
            notifyCallback(false)
            BaseLogger.i(ex.message)
        }
    }

    fun stopAdvertising() {
        try {
            bleAdvertisingManager.stopAdvertising(advertisingCallback)
            notifyCallback(true)
        } catch (ex: BleAdvertisingException) {
            notifyCallback(false)
            BaseLogger.i(ex.message)
        }
    }
}
