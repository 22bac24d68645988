/*
 * Runs BLE advertising through the dependency provider. Each call first checks advertising
 * permissions with the validator, then resolves the system advertiser and forwards to it. It
 * throws BleAdvertisingException when either step fails. startAdvertising builds new settings and
 * data on every call, and stopAdvertising passes the caller's callback on unchanged.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.peripheral.advertising

import android.bluetooth.le.AdvertiseCallback
import android.content.Context
import android.os.Build
import androidx.annotation.VisibleForTesting

/**
 * The constructor is internal, and unless a provider is supplied it creates a default one from the
 * context. The context is used for nothing else.
 */
class BleAdvertisingManagerImpl @VisibleForTesting
internal constructor(
    context: Context,
    private val bleAdvertisingManagerDependencyProvider: BleAdvertisingManagerDependencyProvider =
        BleAdvertisingManagerDependencyProvider(
            context
        )
) : BleAdvertisingManager {

    private fun checkPermission(): Boolean {
        return bleAdvertisingManagerDependencyProvider.bluetoothValidator.areBleAdvertisingPermissionsGranted()
    }

    @Throws(BleAdvertisingException::class)
    override fun startAdvertising(
        discoverable: Boolean,
        connectable: Boolean,
        advertisingCallback: AdvertiseCallback,
    ) {
        // The permission check runs before the advertiser lookup, so a missing permission is
        // reported even when no advertiser exists.
        if (!checkPermission()) {
            throw BleAdvertisingException("BLUETOOTH PERMISSIONS NOT GRANTED")
        }
        val settings = bleAdvertisingManagerDependencyProvider
            .provideAdvertiseSettingsBuilder()
            .setConnectable(connectable).apply {
                // setDiscoverable is only available from API 34, so on older releases the
                // discoverable argument is silently ignored.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    setDiscoverable(discoverable)
                }
            }.build()
        // The advertised payload contains only the device name, because no service UUIDs or
        // manufacturer data are added.
        val data = bleAdvertisingManagerDependencyProvider
            .provideAdvertiseDataBuilder()
            .setIncludeDeviceName(true).build()
        // Success or failure is reported asynchronously through advertisingCallback, not by this
        // method returning. With Bluetooth off there is no advertiser, and this throws instead.
        (bleAdvertisingManagerDependencyProvider.bleAdvertiser ?: throw BleAdvertisingException("BLUETOOTH ADVERTISER NOT AVAILABLE"))
            .startAdvertising(settings, data, advertisingCallback)
    }

    @Throws(BleAdvertisingException::class)
    override fun stopAdvertising(advertisingCallback: AdvertiseCallback) {
        // Stopping needs the same permissions as starting, and it is checked in the same order
        // before the advertiser is resolved.
        if (!checkPermission()) {
            throw BleAdvertisingException("BLUETOOTH PERMISSIONS NOT GRANTED")
        }
        (bleAdvertisingManagerDependencyProvider.bleAdvertiser ?: throw BleAdvertisingException("BLUETOOTH ADVERTISER NOT AVAILABLE"))
            .stopAdvertising(advertisingCallback)
    }

    companion object
}
