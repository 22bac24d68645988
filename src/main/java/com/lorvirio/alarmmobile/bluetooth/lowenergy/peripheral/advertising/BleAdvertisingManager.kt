package com.lorvirio.alarmmobile.bluetooth.lowenergy.peripheral.advertising

import android.bluetooth.le.AdvertiseCallback

/**
 * Both calls may throw BleAdvertisingException. Stopping needs the same AdvertiseCallback instance
 * that was passed to startAdvertising.
 */
interface BleAdvertisingManager {
    /**
     * Start a Ble Advertising with the given [discoverable] and [connectable] states.
     * The [advertisingCallback] will be called whenever the Ble Advertising either succeeds or fails.
     *
     * If successful, a device can perform a Ble Scan to see what services are being advertised and
     * potentially connect to them if they are also connectable.
     */
    @Throws(BleAdvertisingException::class)
    fun startAdvertising(
        discoverable: Boolean,
        connectable: Boolean,
        advertisingCallback: AdvertiseCallback,
    )

    /**
     * Stop a running Ble Advertising tied to the [advertisingCallback]
     */
    @Throws(BleAdvertisingException::class)
    fun stopAdvertising(advertisingCallback: AdvertiseCallback)
}
