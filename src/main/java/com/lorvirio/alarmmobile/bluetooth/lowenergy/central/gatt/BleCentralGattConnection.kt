package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt

import android.Manifest
import android.bluetooth.BluetoothDevice
import androidx.annotation.RequiresPermission
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothRequirementErrorProvider
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicHandler
import java.util.UUID

/**
 * General abstraction for connecting as a central to devices that act as Bluetooth GATT Servers.
 */
interface BleCentralGattConnection : BluetoothRequirementErrorProvider, BleCentralGattConnectionFlowProvider {
    /**
     * Handlers are keyed by characteristic UUID; the values use a star projection, so each handler
     * may carry a different type argument.
     */
    fun addCharacteristicHandlers(characteristicHandlers: Map<UUID, BleGattCharacteristicHandler<*>>)

    /**
     * Callers must hold BLUETOOTH_CONNECT; lint flags calls made without a permission check.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    fun connectToGatt(bluetoothDevice: BluetoothDevice, autoConnect: Boolean)

    /**
     * Needs the same permission as connecting.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    fun closeGattConnection()

    /**
     * Performs a GATT characteristic operation for the characteristic with the specified [characteristicUuid] in the
     * GATT service with the specified [serviceUuid].
     *
     * A [BleGattCharacteristicOperation] is provided to the [operation] callback to allow for executing read, write,
     * and interact with notifications for the characteristic.
     */
    @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
    fun performGattCharacteristicOperation(
        serviceId: UUID,
        characteristicId: UUID,
        constants: DescriptorNotificationConstants = DescriptorNotificationConstantsImpl,
        operation: (BleGattCharacteristicOperation.() -> Unit)
    )

    /**
     * Receiver of the operation lambda. Every call in it applies to the characteristic chosen by
     * serviceUuid and characteristicUuid.
     */
    interface BleGattCharacteristicOperation {
        /**
         * Queues a GATT read to the characteristic. Only one operation can be executed at a time.
         */
        @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
        fun readCharacteristic()

        /**
         * Queues a GATT write to the characteristic. Only one operation can be executed at a time.
         */
        @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
        fun writeCharacteristic(value: ByteArray)

        /**
         * Handles subscribing to notifications on the characteristic.
         */
        @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
        fun subscribeToCharacteristicNotifications()

        /**
         * Handles unsubscribing to notifications on the characteristic
         */
        @RequiresPermission(Manifest.permission.BLUETOOTH_CONNECT)
        fun unsubscribeToCharacteristicNotifications()
    }
}
