package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic

import java.util.UUID

/**
 * Problems met while operating on a GATT characteristic.
 */
sealed class BleGattCharacteristicEvent {
    data class CharacteristicDoesNotExist(val characteristicUuid: UUID) : BleGattCharacteristicEvent()

    data class CharacteristicOperationError(val errorStatusCode: Int) : BleGattCharacteristicEvent()
}
