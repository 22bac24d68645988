/*
 * Coordinates a Bluetooth Low Energy central role as one shared object that exposes both a scanner
 * and a GATT connection through Kotlin class delegation, so their public calls go straight to
 * those two collaborators. At construction it starts collecting the scan, connection,
 * characteristic and requirement-error flows in the given coroutine scope. Each collected event is
 * fanned out to every registered listener group through null-safe callbacks. A scan result flagged
 * for auto-connect also starts a GATT connection before listeners hear about it. One instance is
 * created lazily under a lock and then reused, so the first caller's scope and dependencies stay
 * in use.
 */
package com.lorvirio.alarmmobile.bluetooth.lowenergy.central.manager

import android.content.Context
import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger
import com.lorvirio.alarmmobile.bluetooth.common.validation.BluetoothRequirementError
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleCentralGattConnection
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.BleGattConnectionEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.gatt.characteristic.BleGattCharacteristicEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleCentralScanner
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleScanEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

/**
 * This class is used to initialize and manage all operations that can be done by
 * [BleCentralManager].
 */
internal class BleCentralManagerImpl private constructor(
    private val coroutineScope: CoroutineScope,
    private val bleCentralScanner: BleCentralScanner,
    private val bleCentralGattConnection: BleCentralGattConnection
) : BleCentralManager,
    BleCentralScanner by bleCentralScanner,
    BleCentralGattConnection by bleCentralGattConnection {

    /**
     * List of listeners that the client can implement to get notified of various events.
     */
    private val managerListeners: MutableList<BleCentralManagerListeners> = mutableListOf()

    /**
     * Flow that emits [BluetoothRequirementError] instances when there is an
     * [BluetoothRequirementError] that the clients need to know about.
     */
    override val bluetoothRequirementEventFlow: Flow<BluetoothRequirementError> = merge(
        bleCentralScanner.bluetoothRequirementEventFlow,
        bleCentralGattConnection.bluetoothRequirementEventFlow
    )

    /**
     * The four subscriptions start as soon as the object is built, so events emitted from then on
     * are handled. The Jobs returned by launchIn are not kept, so these collectors run until
     * coroutineScope itself is cancelled.
     */
    init {
        subscribeToScanEvents()
        subscribeToGattConnectionEvents()
        subscribeToGattCharacteristicEvents()
        subscribeToRequirementErrors()
    }

    /**
     * scanEventFlow is not declared here; it resolves through delegation to bleCentralScanner.
     */
    private fun subscribeToScanEvents() {
        scanEventFlow
            .onEach { handleScanEvent(it) }
            .launchIn(coroutineScope)
    }

    /**
     * gattConnectionEventFlow resolves through the delegated interfaces, like scanEventFlow.
     */
    private fun subscribeToGattConnectionEvents() {
        gattConnectionEventFlow
            .onEach { handleGattConnectionEvent(it) }
            .launchIn(coroutineScope)
    }

    /**
     * gattCharacteristicEventFlow is likewise not declared here and resolves through one of the
     * delegated interfaces.
     */
    private fun subscribeToGattCharacteristicEvents() {
        gattCharacteristicEventFlow
            .onEach { handleGattCharacteristicEvent(it) }
            .launchIn(coroutineScope)
    }

    /**
     * This collects the merged flow above, so requirement errors from either the scanner or the
     * GATT connection reach the same listeners.
     */
    private fun subscribeToRequirementErrors() {
        bluetoothRequirementEventFlow
            .onEach { handleBluetoothRequirementError(it) }
            .launchIn(coroutineScope)
    }

    /**
     * The when covers every BleScanEvent case. Object cases are matched by identity and data cases
     * with is, so each event triggers exactly one branch.
     */
    private fun handleScanEvent(event: BleScanEvent) {
        when (event) {
            is BleScanEvent.DeviceFound -> {
                // The auto-connect check runs before listeners are told about the device, so a
                // connection attempt may already be under way when onDeviceFoundFromScanning
                // fires.
                handleDeviceFoundFromScanning(event)
                // The safe call skips any listener whose scanner listener is null. With no
                // registered listeners the event is dropped, apart from the auto-connect above.
                managerListeners.forEach {
                    it.bleCentralScannerListener
                        ?.onDeviceFoundFromScanning(event.result)
                }
            }
            is BleScanEvent.DeviceListFound -> {
                managerListeners.forEach {
                    it.bleCentralScannerListener
                        ?.onDeviceListFoundFromScanning(event.resultList)
                }
            }
            is BleScanEvent.ScanFailed -> {
                managerListeners.forEach {
                    it.bleCentralScannerListener
                        ?.onScanFailed(event.scanErrorCode)
                }
            }
            BleScanEvent.ScanTimedOutWithNoResults -> {
                managerListeners.forEach {
                    it.bleCentralScannerListener
                        ?.onScanTimedOut()
                }
            }
            BleScanEvent.ScanStoppedFromBluetoothDisabled -> {
                managerListeners.forEach {
                    it.bleCentralScannerListener
                        ?.onScanStoppedFromBluetoothDisabled()
                }
            }
        }
    }

    /**
     * When the event is marked for auto-connect, the found device is passed to connectToGatt with
     * false as its second argument. For example, a DeviceFound with shouldAutoConnectToGatt true
     * logs the device and starts the connection. If scanRecord is null, the name is logged as null
     * instead of failing.
     */
    private fun handleDeviceFoundFromScanning(found: BleScanEvent.DeviceFound) {
        if (found.shouldAutoConnectToGatt) {
            AlarmBluetoothLogger.d(
                "Found device, automatically connecting to the Bluetooth GATT, name : " +
                    "${found.result.scanRecord?.deviceName}, address: ${found.result.device.address}"
            )
            // connectToGatt is delegated, so this call is handled by bleCentralGattConnection.
            connectToGatt(found.result.device, false)
        }
        // Otherwise, the client should manually connect to GATT
    }

    /**
     * Each connection event maps to exactly one listener callback. Connecting, BleGattConnected
     * and BleGattDisconnected arrive as separate emissions, so listeners see them in the order the
     * connection emits them.
     */
    private fun handleGattConnectionEvent(event: BleGattConnectionEvent) {
        when (event) {
            BleGattConnectionEvent.BleGattConnected -> {
                // As with scan events, only listeners whose GATT connection listener is set are
                // notified.
                managerListeners.forEach {
                    it.bleCentralGattConnectionListener
                        ?.onBluetoothGattConnected()
                }
            }
            BleGattConnectionEvent.BleGattDisconnected -> {
                managerListeners.forEach {
                    it.bleCentralGattConnectionListener
                        ?.onBluetoothGattDisconnected()
                }
            }
            BleGattConnectionEvent.BleGattServicesDiscovered -> {
                managerListeners.forEach {
                    it.bleCentralGattConnectionListener
                        ?.onBluetoothGattServicesDiscovered()
                }
            }
            is BleGattConnectionEvent.BleGattError -> {
                // The status code is passed on unchanged for listeners to interpret.
                managerListeners.forEach {
                    it.bleCentralGattConnectionListener
                        ?.onBluetoothGattError(event.errorStatusCode)
                }
            }
            BleGattConnectionEvent.BleGattDisconnectFromBluetoothDisabled -> {
                managerListeners.forEach {
                    it.bleCentralGattConnectionListener
                        ?.onBluetoothGattDisconnectFromBluetoothDisabled()
                }
            }
            BleGattConnectionEvent.Connecting -> {
                managerListeners.forEach {
                    it.bleCentralGattConnectionListener
                        ?.onConnectingToBluetoothGatt()
                }
            }
        }
    }

    /**
     * Characteristic events are delivered only through bleCentralGattCharacteristicListener. The
     * UUID or status code carried by the event is forwarded as is.
     */
    private fun handleGattCharacteristicEvent(event: BleGattCharacteristicEvent) {
        when (event) {
            is BleGattCharacteristicEvent.CharacteristicDoesNotExist -> {
                // Only listeners whose characteristic listener is set are notified.
                managerListeners.forEach {
                    it.bleCentralGattCharacteristicListener
                        ?.onBluetoothGattCharacteristicDoesNotExist(event.characteristicUuid)
                }
            }
            is BleGattCharacteristicEvent.CharacteristicOperationError -> {
                managerListeners.forEach {
                    it.bleCentralGattCharacteristicListener
                        ?.onBluetoothGattCharacteristicOperationError(event.errorStatusCode)
                }
            }
        }
    }

    /**
     * Requirement errors use the same fan-out. PermissionNotGranted forwards its list of required
     * permissions so a listener can request exactly those.
     */
    private fun handleBluetoothRequirementError(e: BluetoothRequirementError) {
        when (e) {
            is BluetoothRequirementError.PermissionNotGranted -> {
                managerListeners.forEach {
                    it.bluetoothRequirementErrorListener?.onBluetoothPermissionNotGranted(e.requiredPermissions)
                }
            }
            BluetoothRequirementError.DeviceNotSupported -> {
                managerListeners.forEach {
                    it.bluetoothRequirementErrorListener?.onBluetoothNotSupported()
                }
            }
            BluetoothRequirementError.BluetoothNotEnabled -> {
                managerListeners.forEach {
                    it.bluetoothRequirementErrorListener?.onBluetoothNotEnabled()
                }
            }
        }
    }

    /**
     * The explicit override sends closing straight to bleCentralGattConnection, so the choice of
     * delegate for this call is stated here rather than left to delegation.
     */
    override fun closeGattConnection() {
        bleCentralGattConnection.closeGattConnection()
    }

    /**
     * The singleton is held as the BleCentralManager interface, and callers reach it only through
     * getInstance because the constructor is private.
     */
    companion object {
        /**
         * Instance of [BleCentralManagerImpl] that can be used across different clients.
         *
         * To access the instance, use the [Companion.getInstance] function.
         */
        @Volatile
        private var instance: BleCentralManager? = null

        /**
         * Returns an instance of [BleCentralManager] for the client to use.
         * Creates a new instance if the instance is null, otherwise returns the saved
         * instance.
         */
        fun getInstance(
            context: Context,
            coroutineScope: CoroutineScope = MainScope(),
            dependencyProvider: BleCentralManagerDependencyProvider = BleCentralManagerDependencyProvider(
                context,
                coroutineScope
            )
        ): BleCentralManager {
            // This is double-checked locking. The @Volatile read lets an already created instance
            // return without taking the lock. Default arguments are still evaluated on every call,
            // so each call without a scope creates a new MainScope and provider even though only
            // the first call uses them.
            return instance ?: synchronized(this) {
                // The value is checked again inside the lock so that two threads racing past the
                // first null check cannot both build an instance. The second thread gets the one
                // stored by the first.
                instance
                    ?: BleCentralManagerImpl(
                        coroutineScope,
                        dependencyProvider.provideBleCentralScanner(),
                        dependencyProvider.provideBleCentralGattConnection()
                    ).also { instance = it }
            }
        }
    }

}
