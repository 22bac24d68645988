package com.lorvirio.alarmmobile.bluetooth.common.validation

import kotlinx.coroutines.flow.Flow

/**
 * Emits the Bluetooth requirement errors met while running Bluetooth operations.
 */
interface BluetoothRequirementErrorProvider {
    val bluetoothRequirementEventFlow: Flow<BluetoothRequirementError>
}
