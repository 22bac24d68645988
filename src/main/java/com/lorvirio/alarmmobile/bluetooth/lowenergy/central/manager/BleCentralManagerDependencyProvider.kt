/*
 * Builds the scanner and GATT connection implementations from one Android context and coroutine
 * scope. Both products receive the same validator instance and the shared
 * BluetoothStateProviderImpl object, so they are checked by the same objects. Each provide call
 * constructs a new instance rather than returning a cached one.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.manager

import android.content.Context

import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothAdapterProvider
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothAdapterProviderImpl
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateProviderImpl
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidator
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidatorImpl
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleCentralGattConnection
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleCentralGattConnectionImpl
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleCentralScanner
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleCentralScannerImpl

import kotlinx.coroutines.CoroutineScope

class BleCentralManagerDependencyProvider(
    private val context: Context,
    private val coroutineScope: CoroutineScope
) {

    private val adapterProvider: BluetoothAdapterProvider = BluetoothAdapterProviderImpl
    private val bluetoothValidator: BluetoothValidator = BluetoothValidatorImpl(context)

    /**
     * Throws NullPointerException if the adapter provider returns null; the GATT connection below
     * takes no adapter, so only this call depends on it.
     */
    fun provideBleCentralScanner(): BleCentralScanner =
        BleCentralScannerImpl(
            context,
            adapterProvider.getBluetoothAdapter(context)!!,
            coroutineScope,
            bluetoothValidator,
            BluetoothStateProviderImpl
        )

    fun provideBleCentralGattConnection(): BleCentralGattConnection =
        BleCentralGattConnectionImpl(
            context,
            coroutineScope,
            bluetoothValidator,
            BluetoothStateProviderImpl
        )
}
