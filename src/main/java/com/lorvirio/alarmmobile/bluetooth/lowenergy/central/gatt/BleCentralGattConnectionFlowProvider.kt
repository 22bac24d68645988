package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt

import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicEvent
import kotlinx.coroutines.flow.Flow

/**
 * Events of a GATT connection and of its characteristic operations.
 */
interface BleCentralGattConnectionFlowProvider {
    val gattConnectionEventFlow: Flow<BleGattConnectionEvent>
    val gattCharacteristicEventFlow: Flow<BleGattCharacteristicEvent>
}
