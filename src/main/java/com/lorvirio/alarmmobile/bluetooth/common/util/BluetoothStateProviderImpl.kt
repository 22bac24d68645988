package com.lorvirio.alarmmobile.bluetooth.common.util

import android.content.Context

import com.lorvirio.alarmmobile.bluetooth.common.logging.AlarmBluetoothLogger

/**
 * Bluetooth State Provider implementation
 *
 * Provides interface to interact with this singleton
 * Will also implement the listener to know when changes in state happen
 */
object BluetoothStateProviderImpl : BluetoothStateProvider, BluetoothStateListener {
    private val receiverRegister: BroadcastReceiverRegister = BroadcastReceiverRegisterImpl()
    /**
     * One receiver instance for the object's lifetime, because unregistering needs the same
     * instance that was registered.
     */
    private val bluetoothBroadcastReceiver = BluetoothBroadcastReceiver(this)

    /**
     * registerListener refuses duplicates, so each listener gets one callback per event.
     */
    private val listeners: MutableList<BluetoothStateListener> = mutableListOf()
    /**
     * Keeps the receiver registered at most once, and only while at least one listener exists.
     */
    private var isRegistered: Boolean = false

    override fun registerListener(listener: BluetoothStateListener, context: Context) {
        if (listeners.contains(listener)) {
            AlarmBluetoothLogger.d("Listener is already registered, not adding to the list of listeners")
            return
        }
        listeners.add(listener)
        // The first listener's context registers the receiver; later contexts are ignored while it
        // stays registered.
        registerReceiver(context)
    }

    /**
     * Registers the Bluetooth Broadcast Receiver
     *
     * Checks to see if broadcast receiver is already registered
     * Then sets the boolean that it has been registered
     */
    private fun registerReceiver(context: Context) {
        if (isRegistered) {
            AlarmBluetoothLogger.d("Bluetooth Broadcast receiver is already registered, dropping...")
            return
        }
        isRegistered = true
        receiverRegister.registerReceiver(
            context,
            bluetoothBroadcastReceiver,
            bluetoothBroadcastReceiver.provideIntentFilter()
        )
    }

    override fun unregisterListener(listener: BluetoothStateListener, context: Context) {
        // Removing an unknown listener is harmless, but it still unregisters the receiver if the
        // list is empty.
        listeners.remove(listener)
        unregisterReceiverOnNoListeners(context)
    }

    /**
     * Checks if receiver can be unregistered
     *
     * If the list of listeners has at least 1 element, this function will keep the receiver registered.
     * If the list is empty, then the receiver will be unregistered.
     */
    private fun unregisterReceiverOnNoListeners(context: Context) {
        if (listeners.isNotEmpty()) {
            return
        }
        unregisterReceiver(context)
    }

    /**
     * Unregisters the receiver if it is currently registered
     */
    private fun unregisterReceiver(context: Context) {
        if (!isRegistered) {
            AlarmBluetoothLogger.d("Bluetooth Broadcast receiver is already unregistered, dropping...")
            return
        }
        isRegistered = false
        receiverRegister.unregisterReceiver(context, bluetoothBroadcastReceiver)
    }

    /**
     * Called by the receiver; forwards the event to every registered listener.
     */
    override fun onBluetoothEnabled() {
        onBluetoothEnabled(listeners)
    }

    override fun onBluetoothDisabled() {
        onBluetoothDisabled(listeners)
    }

    /**
     * Alert listeners when Bluetooth is enabled
     *
     * @param listeners List of listeners that want to get these events
     */
    private fun onBluetoothEnabled(listeners: List<BluetoothStateListener>) {
        // Iterates a copy so a listener can register or unregister inside its callback without a
        // ConcurrentModificationException.
        listeners.toList().forEach {
            it.onBluetoothEnabled()
        }
    }

    /**
     * Alert listeners when Bluetooth is disabled
     *
     * @param listeners List of listeners that want to get these events
     */
    private fun onBluetoothDisabled(listeners: List<BluetoothStateListener>) {
        listeners.toList().forEach {
            it.onBluetoothDisabled()
        }
    }
}
