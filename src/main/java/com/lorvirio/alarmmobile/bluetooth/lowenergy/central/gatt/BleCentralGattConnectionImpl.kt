/*
 * Manages one Android BLE GATT client connection. It opens the link to a device, tracks its state,
 * discovers services, and runs characteristic reads, writes and notification changes, reporting
 * results on three shared flows. Public calls launch coroutines on the injected scope, check
 * requirements, then act on the single nullable BluetoothGatt. Platform callbacks reach a listener
 * object and are passed back into the scope. State goes from NOT_CONNECTED to CONNECTING in
 * connectToGatt, then to CONNECTED and SERVICES_DISCOVERED from callbacks, and back through
 * cleanup on disconnect. Characteristic operations are queued, and each must be finished by its
 * matching callback or by an early exit.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build

import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger
import com.lorvirio.alarmmobile.bluetooth.common.permission.BluetoothPermissions
import com.lorvirio.alarmmobile.bluetooth.common.permission.toList
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateListener
import com.lorvirio.alarmmobile.bluetooth.common.util.BluetoothStateProvider
import com.lorvirio.alarmmobile.bluetooth.common.util.isIndicatable
import com.lorvirio.alarmmobile.bluetooth.common.util.isNotifiable
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothRequirementError
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothValidator
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicHandler

import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * Registers itself as a BluetoothStateListener in connectToGatt and unregisters in cleanup, so
 * Bluetooth being turned off only reaches it between those two points.
 */
internal class BleCentralGattConnectionImpl(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val bluetoothValidator: BluetoothValidator,
    private val bluetoothStateProvider: BluetoothStateProvider,
) : BleCentralGattConnection, BluetoothStateListener {

    /**
     * GATT objects
     */
    private var bluetoothGatt: BluetoothGatt? = null
    /**
     * Keyed by characteristic UUID alone, so the same characteristic UUID under two services
     * shares one handler. It is emptied on every disconnect, so handlers must be added again for
     * each new connection.
     */
    private val characteristicHandlerMap: MutableMap<UUID, BleGattCharacteristicHandler<*>> =
        mutableMapOf()

    /**
     * Handles all characteristic related operations, I.E reading and writing to characteristics.
     * Uses a queue since only one characteristic operation can be performed at once
     */
    private val characteristicOperationQueue = GattCharacteristicOperationQueue()

    /**
     * Read by isConnectingOrConnectedToDevice to guard connect and close. It is written from
     * coroutines and from the connection-state callback path, never directly by callers.
     */
    var gattConnectionState: BleGattConnectionState = BleGattConnectionState.NOT_CONNECTED

    /**
     * Shared flow for emitting of Gatt connection events
     */
    override val gattConnectionEventFlow: MutableSharedFlow<BleGattConnectionEvent> = MutableSharedFlow()

    /**
     * Shared flow for emitting of Bluetooth requirement errors
     */
    override val bluetoothRequirementEventFlow: MutableSharedFlow<BluetoothRequirementError> =
        MutableSharedFlow()

    /**
     * Shared flow for emitting of Gatt characteristic errors
     */
    override val gattCharacteristicEventFlow: MutableSharedFlow<BleGattCharacteristicEvent> =
        MutableSharedFlow()

    /**
     * Listen to GATT events
     */
    private val gattCallbackCompatListener = object : BluetoothGattCallbackCompatListener {
        // onGattConnectionStateChanged suspends to emit on the flows, so the callback launches it
        // and returns at once instead of blocking.
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            AlarmBluetoothLogger.d("onConnectionStateChange called, status: $status, newState: $newState")
            coroutineScope.launch {
                onGattConnectionStateChanged(status, newState)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            AlarmBluetoothLogger.d("onServicesDiscovered called, status: $status")
            coroutineScope.launch {
                onGattServicesDiscovered(status)
            }
        }

        // region Gatt Characteristic operation results
        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int
        ) {
            // A read result goes through the same path as a notification: success goes to the
            // registered handler, and failure becomes a CharacteristicOperationError event.
            AlarmBluetoothLogger.d("onCharacteristicRead for characteristic UUID: ${characteristic.uuid}, status: $status")
            handleGattCharacteristicOperationValue(characteristic, status, value)
            // Finishes the queued read whatever the status, so a failed read still lets the next
            // queued operation run.
            finishCurrentGattOperationTask()
        }

        override fun onCharacteristicWrite(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            status: Int
        ) {
            // The write status is only logged. Nothing is emitted for a failed write, and the
            // callback only advances the queue.
            AlarmBluetoothLogger.d("onCharacteristicWrite for characteristic UUID: ${characteristic.uuid}, status: $status")
            finishCurrentGattOperationTask()
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray
        ) {
            // Notifications are not replies to a queued request, so this callback does not finish
            // the current task.
            AlarmBluetoothLogger.d("onCharacteristicChanged for characteristic UUID: ${characteristic.uuid}")
            // Passing GATT_SUCCESS means a changed value always goes to the handler lookup, never
            // the error event.
            handleGattCharacteristicOperationValue(characteristic, BluetoothGatt.GATT_SUCCESS, value)
        }

        override fun onDescriptorWrite(
            gatt: BluetoothGatt,
            descriptor: BluetoothGattDescriptor,
            status: Int
        ) {
            // Completes a queued subscribe or unsubscribe, whose last step is the descriptor
            // write. The write status is not checked.
            AlarmBluetoothLogger.d("onDescriptorWrite for descriptor UUID: ${descriptor.uuid}")
            finishCurrentGattOperationTask()
        }
        // endregion
    }

    /**
     * Handed to connectGatt, so every platform callback for this connection reaches
     * gattCallbackCompatListener.
     */
    private val gattCallback = BluetoothGattCallbackCompat(gattCallbackCompatListener)

    /**
     * Helper function which just finishes the last task in the queue if it exists
     */
    private fun finishCurrentGattOperationTask() {
        characteristicOperationQueue.finishCurrentTask()
    }

    /**
     * Updates the GATT connection status and requests services
     */
    private suspend fun handleGattConnected() {
        // The state and the Connected event are set before the requirement check. If the check
        // fails, the state stays CONNECTED and service discovery is never requested.
        gattConnectionState = BleGattConnectionState.CONNECTED
        gattConnectionEventFlow.emit(BleGattConnectionEvent.BleGattConnected)
        val requirements =
            bluetoothValidator.validateBluetoothRequirements(CONNECT_PERMISSIONS)
        if (!requirements.isSuccessful()) {
            AlarmBluetoothLogger.d("Emitting bluetooth requirement error $requirements")
            bluetoothRequirementEventFlow.emit(requirements as BluetoothRequirementError)
            return
        }
        try {
            // Only starts discovery; the result arrives later in onServicesDiscovered. If
            // bluetoothGatt is null, nothing is requested.
            bluetoothGatt?.discoverServices()
        } catch (e: SecurityException) {
            AlarmBluetoothLogger.e(e, "SecurityException occurred when calling task callback in withBleRequirements")
            bluetoothRequirementEventFlow.emit(BluetoothRequirementError.PermissionNotGranted(CONNECT_PERMISSIONS))
        }
    }

    override fun connectToGatt(bluetoothDevice: BluetoothDevice, autoConnect: Boolean) {
        coroutineScope.launch {
            // Stops a second connection attempt while CONNECTING, CONNECTED or
            // SERVICES_DISCOVERED. A call made in NOT_CONNECTED or DISCONNECTING goes ahead.
            if (isConnectingOrConnectedToDevice()) {
                AlarmBluetoothLogger.w("Attempted to call connectToGatt but we are already connecting to or connected to a BluetoothGatt")
                return@launch
            }
            val requirements =
                bluetoothValidator.validateBluetoothRequirements(CONNECT_PERMISSIONS)
            if (!requirements.isSuccessful()) {
                AlarmBluetoothLogger.d("Emitting bluetooth requirement error $requirements")
                bluetoothRequirementEventFlow.emit(requirements as BluetoothRequirementError)
                return@launch
            }
            try {
                // Registered before connectGatt so that disabling Bluetooth during the attempt
                // already triggers onBluetoothDisabled. cleanup removes the registration.
                bluetoothStateProvider.registerListener(this@BleCentralGattConnectionImpl, context)
                gattConnectionEventFlow.emit(BleGattConnectionEvent.Connecting)
                gattConnectionState = BleGattConnectionState.CONNECTING
                AlarmBluetoothLogger.d("Calling connectGatt")
                // connectGatt returns the BluetoothGatt at once, and the outcome comes later
                // through onConnectionStateChange. TRANSPORT_LE asks for a Low Energy link.
                bluetoothGatt = bluetoothDevice.connectGatt(
                    context,
                    autoConnect,
                    gattCallback,
                    BluetoothDevice.TRANSPORT_LE
                )
            } catch (e: SecurityException) {
                AlarmBluetoothLogger.e(e, "SecurityException occurred when calling task callback in withBleRequirements")
                bluetoothRequirementEventFlow.emit(BluetoothRequirementError.PermissionNotGranted(CONNECT_PERMISSIONS))
            }
        }
    }

    override fun closeGattConnection() {
        closeGattConnectionHelper()
    }

    /**
     * Shared by the public close and by onBluetoothDisabled. The flag only selects which
     * disconnect event is emitted.
     */
    private fun closeGattConnectionHelper(disconnectedFromBluetoothDisabled: Boolean = false) {
        AlarmBluetoothLogger.d("Disconnecting from GATT")
        coroutineScope.launch {
            if (!isConnectingOrConnectedToDevice()) {
                AlarmBluetoothLogger.w("Attempted to disconnect from the BluetoothGatt when we're not connected")
                return@launch
            }
            val requirements =
                bluetoothValidator.validateBluetoothPermissionGranted(CONNECT_PERMISSIONS)
            if (!requirements.isSuccessful()) {
                AlarmBluetoothLogger.d("Emitting bluetooth requirement error $requirements")
                bluetoothRequirementEventFlow.emit(requirements as BluetoothRequirementError)
                return@launch
            }
            try {
                // Disconnect is requested before close, and the field is cleared at once.
                // handleGattDisconnected then runs directly here instead of waiting for a state
                // callback.
                bluetoothGatt?.disconnect()
                bluetoothGatt?.close()
                bluetoothGatt = null
                // The close inside cleanup finds bluetoothGatt already null, so the safe call
                // skips it.
                handleGattDisconnected(disconnectedFromBluetoothDisabled)
            } catch (e: SecurityException) {
                AlarmBluetoothLogger.e(e, "SecurityException occurred when calling task callback in withBleRequirements")
                bluetoothRequirementEventFlow.emit(BluetoothRequirementError.PermissionNotGranted(CONNECT_PERMISSIONS))
            }
        }
    }

    /**
     * BluetoothStateListener calls this when bluetooth is disabled
     * Disconnect the gatt connection
     */
    override fun onBluetoothDisabled() {
        AlarmBluetoothLogger.d("GATT Disconnected because bluetooth was disabled")
        // Passing true makes handleGattDisconnected emit BleGattDisconnectFromBluetoothDisabled
        // instead of BleGattDisconnected.
        closeGattConnectionHelper(disconnectedFromBluetoothDisabled = true)
    }

    override fun onBluetoothEnabled() {
        //unused
    }

    /**
     * Handles changes to the GATT_CONNECTION state. Can be called for different state changes,
     * both between CONNECTED and DISCONNECTED or for CONNECTING and DISCONNECTING between those
     * two states.
     *
     * Changes GATT connection state enum field and emits the relevant events
     */
    suspend fun onGattConnectionStateChanged(status: Int, newState: Int) {
        // A bad status is reported but does not stop state handling. For example, a nonzero status
        // with STATE_DISCONNECTED emits BleGattError first, then cleans up and emits
        // BleGattDisconnected.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            AlarmBluetoothLogger.w("Invalid GATT status in onGattConnectionStateChanged, status - $status")
            emitGattError(status)
        }
        when (newState) {
            BluetoothProfile.STATE_DISCONNECTED -> handleGattDisconnected()
            BluetoothProfile.STATE_CONNECTING -> {
                // We don't really have any logic to handle this, so just let it fall through
            }
            BluetoothProfile.STATE_CONNECTED -> handleGattConnected()
            // DISCONNECTING is not counted by isConnectingOrConnectedToDevice, so in this state a
            // close request is ignored and a connect request is accepted.
            BluetoothProfile.STATE_DISCONNECTING -> gattConnectionState =
                BleGattConnectionState.DISCONNECTING
        }
    }

    /**
     * Cleans up resources, updates the GATT connection state and emits the disconnect event
     */
    private suspend fun handleGattDisconnected(disconnectedFromBluetoothDisabled: Boolean = false) {
        // Cleanup runs before the state change and the event, so collectors reacting to the
        // disconnect already see an empty handler map and queue.
        cleanup()
        gattConnectionState = BleGattConnectionState.NOT_CONNECTED
        gattConnectionEventFlow.emit(
            if (disconnectedFromBluetoothDisabled) {
                BleGattConnectionEvent.BleGattDisconnectFromBluetoothDisabled
            } else {
                BleGattConnectionEvent.BleGattDisconnected
            }
        )
    }

    private fun cleanup() {
        AlarmBluetoothLogger.d("Cleaning up resources")
        characteristicHandlerMap.clear()
        // Drops pending operations. Callbacks that would have finished them will not come once the
        // GATT is closed.
        characteristicOperationQueue.clear()
        try {
            // May be a second close after closeGattConnectionHelper. A SecurityException is only
            // logged so that the rest of cleanup still runs.
            bluetoothGatt?.close()
        } catch (e: SecurityException) {
            AlarmBluetoothLogger.e(e, "SecurityException occurred when closing BluetoothGatt in cleanup")
        }
        bluetoothGatt = null
        // Matches the registration made in connectToGatt.
        bluetoothStateProvider.unregisterListener(this, context)
    }

    /**
     * On service discovered callback from BLE GATT server.
     * On failure emits the error and closes the connection,
     * otherwise updates the state and emits the services discovered event
     */
    suspend fun onGattServicesDiscovered(status: Int) {
        // A failed discovery emits the error and then closes the whole connection, because without
        // services no characteristic can be found.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            AlarmBluetoothLogger.w("Invalid GATT status in onGattServicesDiscovered, status - $status")
            emitGattError(status)
            closeGattConnection()
            return
        }
        // Only after this state can performGattCharacteristicOperation look up services through
        // getService.
        gattConnectionState = BleGattConnectionState.SERVICES_DISCOVERED
        gattConnectionEventFlow.emit(BleGattConnectionEvent.BleGattServicesDiscovered)
    }

    private suspend fun emitGattError(status: Int) {
        // Connection-level errors share the connection event flow. Characteristic errors use
        // gattCharacteristicEventFlow instead.
        gattConnectionEventFlow.emit(BleGattConnectionEvent.BleGattError(status))
    }

    private fun isConnectingOrConnectedToDevice(): Boolean {
        // DISCONNECTING and NOT_CONNECTED both count as not connected for the connect and close
        // guards.
        return gattConnectionState == BleGattConnectionState.CONNECTING
                || gattConnectionState == BleGattConnectionState.CONNECTED
                || gattConnectionState == BleGattConnectionState.SERVICES_DISCOVERED
    }

    override fun addCharacteristicHandlers(handlers: Map<UUID, BleGattCharacteristicHandler<*>>) {
        // Existing entries with the same UUID are replaced. Handlers added before connecting are
        // lost on the next disconnect, because cleanup clears the map.
        characteristicHandlerMap.putAll(handlers)
    }

    /**
     * Called when a characteristic read has completed or a characteristic has changed.
     * This gets called when a characteristic has a new value, so we can handle it using the
     * characteristic handler for that specific characteristic
     */
    private fun handleGattCharacteristicOperationValue(
        characteristic: BluetoothGattCharacteristic,
        status: Int,
        value: ByteArray
    ) {
        // Launched because emit suspends while the GATT callbacks that call this method do not.
        coroutineScope.launch {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                handleSuccessfulCharacteristicOperationValue(characteristic, value)
            } else {
                AlarmBluetoothLogger.w("handleGattCharacteristicOperation called with non successful status code: $status")
                gattCharacteristicEventFlow.emit(
                    BleGattCharacteristicEvent.CharacteristicOperationError(status)
                )
            }
        }
    }

    /**
     * Handles the successful case of handleGattCharacteristicOperationValue
     */
    fun handleSuccessfulCharacteristicOperationValue(
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {
        val characteristicUUID = characteristic.uuid
        // Looked up by characteristic UUID only. The service the characteristic belongs to plays
        // no part in choosing the handler.
        val handler = characteristicHandlerMap[characteristicUUID]
        if (handler == null) {
            // Values for characteristics without a registered handler are logged and ignored
            AlarmBluetoothLogger.w("BleGattCharacteristicHandler does not exist for $characteristicUUID")
            return
        }
        handler.handleCharacteristic(value)
    }

    /**
     * Allows clients to perform operations on specific gatt characteristics
     * Can only do one characteristic operation at a time
     * @param serviceUUID UUID of gatt service
     * @param characteristicUUID UUID of characteristic in that gatt service
     * @param descriptorNotificationConstants Constants used for enabling and disabling notifications.
     * @param task Characteristic operation task to perform on the characteristic
     */
    override fun performGattCharacteristicOperation(
        serviceUUID: UUID,
        characteristicUUID: UUID,
        descriptorNotificationConstants: DescriptorNotificationConstants,
        task: (BleCentralGattConnection.BleGattCharacteristicOperation) -> Unit
    ) {
        // The work runs later in a coroutine, so a failed check or a missing characteristic is
        // reported on a flow, not returned to the caller.
        coroutineScope.launch {
            val requirements =
                bluetoothValidator.validateBluetoothRequirements(CONNECT_PERMISSIONS)
            if (!requirements.isSuccessful()) {
                AlarmBluetoothLogger.d("Emitting bluetooth requirement error $requirements")
                bluetoothRequirementEventFlow.emit(requirements as BluetoothRequirementError)
                return@launch
            }
            try {
                // bluetoothGatt is null when not connected, and either lookup may find nothing.
                // All of these cases end in CharacteristicDoesNotExist.
                val bluetoothGattService = bluetoothGatt?.getService(serviceUUID)
                val bluetoothGattCharacteristic = bluetoothGattService?.getCharacteristic(characteristicUUID)
                if (bluetoothGattCharacteristic == null) {
                    AlarmBluetoothLogger.w("BluetoothGattCharacteristic or BluetoothGattService does not exist for serviceUUID $serviceUUID and characteristicUUID $characteristicUUID")
                    gattCharacteristicEventFlow.emit(
                        BleGattCharacteristicEvent.CharacteristicDoesNotExist(
                            characteristicUUID
                        )
                    )
                    return@launch
                }
                // The task runs inside the try, so a SecurityException thrown while it runs is
                // turned into PermissionNotGranted. Its operations only enqueue work on the shared
                // queue.
                task(
                    BleGattCharacteristicOperationImpl(
                        bluetoothGattCharacteristic,
                        descriptorNotificationConstants
                    )
                )
            } catch (e: SecurityException) {
                AlarmBluetoothLogger.e(e, "SecurityException occurred when calling task callback in withBleRequirements")
                bluetoothRequirementEventFlow.emit(BluetoothRequirementError.PermissionNotGranted(CONNECT_PERMISSIONS))
            }
        }
    }

    /**
     * An inner class so its queued blocks can use the outer bluetoothGatt and queue. bluetoothGatt
     * is read when a block runs, not when this object is created.
     */
    private inner class BleGattCharacteristicOperationImpl(
        private val characteristic: BluetoothGattCharacteristic,
        private val descriptorNotificationConstants: DescriptorNotificationConstants
    ) : BleCentralGattConnection.BleGattCharacteristicOperation {
        override fun writeCharacteristic(newValue: ByteArray) {
            characteristicOperationQueue.enqueue {
                // Uses the characteristic's current writeType. The task stays open until
                // onCharacteristicWrite arrives.
                writeCharacteristicCompat(newValue, characteristic.writeType)
            }
        }
        override fun readCharacteristic() {
            characteristicOperationQueue.enqueue {
                // Finished by onCharacteristicRead, which also sends the value to the registered
                // handler.
                bluetoothGatt?.readCharacteristic(characteristic)
            }
        }
        override fun subscribeToCharacteristicNotifications() {
            characteristicOperationQueue.enqueue {
                setCharacteristicNotificationHelper(true)
            }
        }
        override fun unsubscribeToCharacteristicNotifications() {
            characteristicOperationQueue.enqueue {
                setCharacteristicNotificationHelper(false)
            }
        }
        private fun setCharacteristicNotificationHelper(enable: Boolean) {
            // A null payload means the characteristic supports neither notify nor indicate. No
            // GATT request is made, so the task is finished here to let the queue move on.
            val payload = if (enable) getEnableNotificationPayload() else getDisabledNotificationPayload()
            if (payload == null) {
                finishCurrentGattOperationTask()
                return
            }
            // Without this descriptor the remote side cannot be told to start or stop sending. No
            // request is made, so the task is finished directly.
            val cccd = characteristic.getDescriptor(CCCD_DESCRIPTOR_UUID)
            if (cccd == null) {
                finishCurrentGattOperationTask()
                return
            }
            // The local setting is changed first, and the descriptor is written only if that
            // succeeds. A false or null result ends the task here because no callback will come.
            if (bluetoothGatt?.setCharacteristicNotification(characteristic, enable) != true) {
                AlarmBluetoothLogger.w("setCharacteristicNotification returned false, exiting...")
                finishCurrentGattOperationTask()
                return
            }
            // The only path that waits for a callback: onDescriptorWrite finishes this task.
            writeDescriptorCompat(cccd, payload)
        }

        /**
         * Choose indication accordingly.
         * If the characteristic supports both - indication wins.
         */
        private fun getEnableNotificationPayload(): ByteArray? {
            // Indication is checked first. A characteristic with both properties gets
            // enableIndicationValue, one with only notify gets enableNotificationValue, and one
            // with neither gets null.
            return when {
                characteristic.isIndicatable() -> descriptorNotificationConstants.enableIndicationValue
                characteristic.isNotifiable() -> descriptorNotificationConstants.enableNotificationValue
                else -> {
                    AlarmBluetoothLogger.w("Characteristic does not have NOTIFY or INDICATE properties in getEnableNotificationPayload")
                    null
                }
            }
        }

        /**
         * Choose indication accordingly.
         * If the characteristic does not support either, we return null.
         */
        private fun getDisabledNotificationPayload(): ByteArray? {
            // Notify and indicate share one disable value, so either property gives
            // disableNotificationValue.
            return if (characteristic.isNotifiable() || characteristic.isIndicatable()) {
                descriptorNotificationConstants.disableNotificationValue
            } else {
                AlarmBluetoothLogger.w("Characteristic does not have NOTIFY or INDICATE properties in getDisabledNotificationPayload")
                null
            }
        }

        private fun writeCharacteristicCompat(value: ByteArray, writeType: Int) {
            // On SDK 32 the flag is true and the value is stored on the characteristic before the
            // write. On SDK 33 and later the value goes straight into the newer
            // writeCharacteristic overload.
            if (IS_BELOW_API_33) {
                writeCharacteristicPreApi33(value, writeType)
            } else {
                writeCharacteristicPostApi33(value, writeType)
            }
        }

        private fun writeCharacteristicPreApi33(value: ByteArray, writeType: Int) {
            AlarmBluetoothLogger.d("Calling writeCharacteristicPreApi33")
            // The older API sends whatever value is stored on the characteristic object, so the
            // value and write type must be set before writeCharacteristic.
            characteristic.value = value
            characteristic.writeType = writeType
            bluetoothGatt?.writeCharacteristic(characteristic)
        }

        private fun writeCharacteristicPostApi33(value: ByteArray, writeType: Int) {
            AlarmBluetoothLogger.d("Calling writeCharacteristicPostApi33")
            // This overload takes the value and write type as arguments and leaves the
            // characteristic object unchanged.
            bluetoothGatt?.writeCharacteristic(characteristic, value, writeType)
        }

        private fun writeDescriptorCompat(descriptor: BluetoothGattDescriptor, value: ByteArray) {
            if (IS_BELOW_API_33) {
                writeDescriptorPreApi33(descriptor, value)
            } else {
                writeDescriptorPostApi33(descriptor, value)
            }
        }

        private fun writeDescriptorPreApi33(descriptor: BluetoothGattDescriptor, value: ByteArray) {
            AlarmBluetoothLogger.d("Calling writeDescriptorPreApi33")
            // As with characteristics, the older API writes the value stored on the descriptor, so
            // it is set first.
            descriptor.value = value
            bluetoothGatt?.writeDescriptor(descriptor)
        }

        private fun writeDescriptorPostApi33(descriptor: BluetoothGattDescriptor, value: ByteArray) {
            AlarmBluetoothLogger.d("Calling writeDescriptorPostApi33")
            bluetoothGatt?.writeDescriptor(descriptor, value)
        }
    }

    companion object {
        /**
         * Looked up on each characteristic in setCharacteristicNotificationHelper to find the
         * descriptor written for subscribe and unsubscribe.
         */
        val CCCD_DESCRIPTOR_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")
        /**
         * Computed once when the class loads, and chooses the GATT write path on every call.
         */
        private val IS_BELOW_API_33 = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
        /**
         * The same permission list is checked before each GATT call and reported in each
         * PermissionNotGranted error.
         */
        private val CONNECT_PERMISSIONS = BluetoothPermissions.ConnectPermissions.toList()
    }
}
