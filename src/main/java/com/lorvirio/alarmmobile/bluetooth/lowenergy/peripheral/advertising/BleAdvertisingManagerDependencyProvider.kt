/*
 * Bundles what the advertising manager needs, and BleAdvertisingManagerImpl takes it as a
 * constructor argument so it can be replaced there. The permission validator is built once from
 * the context. The system LE advertiser is looked up again on every read. Each provide call
 * returns a new settings or data builder.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.peripheral.advertising

import android.bluetooth.le.AdvertiseData
import android.bluetooth.le.AdvertiseSettings
import android.bluetooth.le.BluetoothLeAdvertiser
import android.content.Context
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothAdapterProvider
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothAdapterProviderImpl
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidator
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidatorImpl

class BleAdvertisingManagerDependencyProvider(private val context: Context) {
    private val adapterProvider: BluetoothAdapterProvider = BluetoothAdapterProviderImpl

    val bluetoothValidator: BluetoothValidator = BluetoothValidatorImpl(context)

    /**
     * This is never cached, so each read reflects the adapter's current state. It is null when the
     * adapter provider returns no adapter or that adapter has no advertiser.
     */
    val bleAdvertiser: BluetoothLeAdvertiser?
        get() = adapterProvider.getBluetoothAdapter(context)?.bluetoothLeAdvertiser

    fun provideAdvertiseSettingsBuilder() = AdvertiseSettings.Builder()
    fun provideAdvertiseDataBuilder() = AdvertiseData.Builder()
}
