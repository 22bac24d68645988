/*
 * Connects a Bluetooth layer to a WlBluetoothEventListener. The public methods pass scan, connect,
 * write and teardown requests to Bluetooth, and a coroutine on BleEventBus turns incoming events
 * into listener callbacks. bind must come first: it stores the listener, starts the subscription,
 * and passes Bluetooth.setup a scan filter on the credential service UUID. A connection advances
 * one event at a time: a connection leads to profile discovery, a successful discovery to enabling
 * notifications, a descriptor write to an MTU request, and the MTU change to connected(). A
 * failure at any step goes to error, and scan results for devices in AntiPassback are held back
 * for six seconds.
 */
package com.galvavel.leafble

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanFilter
import android.content.Context
import android.os.ParcelUuid
import com.galvavel.leafble.system.Bluetooth
import com.galvavel.leafble.utilities.BleEventBus
import com.galvavel.leafble.utilities.WlBleResult
import com.galvavel.leafble.utilities.WlReader
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class WlBluetoothController(private val context: Context) {

    /**
     * Null before bind and after unbind; every callback goes through ?., so events arriving then
     * are dropped.
     */
    private var listener: WlBluetoothEventListener? = null

    /**
     * SupervisorJob keeps a failing child from cancelling the scope; unbind cancels it, ending the
     * bus subscription.
     */
    private val coroutineScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun bind(listener: WlBluetoothEventListener) {
        this.listener = listener
        val filter = ArrayList<ScanFilter>()
        filter.add(getEthosFilter())

        observeBleEventBus()
        Bluetooth.setup(context, filter)
    }

    fun unbind() {
        listener = null
        Bluetooth.teardown(context)
        coroutineScope.cancel("unbinding WLBluetoothController")
    }

    fun startFinding(): WlStatus {
        return Bluetooth.startScan()
    }

    fun stopFinding() {
        Bluetooth.stopScan()
    }

    fun connect(reader: BluetoothDevice): WlStatus {
        return Bluetooth.connect(context, reader)
    }

    fun disconnect() {
        Bluetooth.disconnect()
    }

    /**
     * The returned status comes straight from Bluetooth.writeWithoutResponse on the data transfer
     * characteristic.
     */
    fun writePacket(packet: ByteArray): WlStatus {
        return Bluetooth.writeWithoutResponse(
            packet,
            UUID.fromString(WlReader.DATA_TRANSFER_CHARAC)
        )
    }

    /**
     * Marks the current device so onBtScanEvent withholds it for six seconds; does nothing when
     * Bluetooth.btDevice is null.
     */
    fun addToAntiPassback() {
        Bluetooth.btDevice?.let { d -> AntiPassback.add(d) }
    }

    private fun getEthosFilter(): ScanFilter {
        return ScanFilter.Builder()
            .setServiceUuid(ParcelUuid.fromString(WlReader.BLE_CRED_SERVICE))
            .build()
    }

    private fun observeBleEventBus() {
        coroutineScope.launch(Dispatchers.IO) {
            // Each event type goes to one handler; read and RSSI events are ignored.
            BleEventBus.subscribe { event ->
                when (event) {
                    is WlBluetoothEvent.BtAdapterEvent -> onBtAdapterEvent(event)
                    is WlBluetoothEvent.BtBatchScanResultsEvent -> onBatchBtScanEvent(event)
                    is WlBluetoothEvent.BtConnectingEvent -> onBtConnectingEvent(event)
                    is WlBluetoothEvent.BtConnectionEvent -> onBtConnectionEvent(event)
                    is WlBluetoothEvent.BtDescriptorWriteEvent -> onBtDescriptorEvent(event)
                    is WlBluetoothEvent.BtMtuChangeEvent -> onBtMtuChangeEvent(event)
                    is WlBluetoothEvent.BtNotificationEvent -> onBtNotificationEvent(event)
                    is WlBluetoothEvent.BtScanResultEvent -> onBtScanEvent(event)
                    is WlBluetoothEvent.BtScanningEvent -> onBtScanningEvent(event)
                    is WlBluetoothEvent.BtServiceDiscoveryEvent -> onBtServiceDiscoveryEvent(event)
                    is WlBluetoothEvent.BtReadEvent, is WlBluetoothEvent.BtRssiReadEvent -> Unit
                }
            }
        }
    }

    private fun onBtAdapterEvent(event: WlBluetoothEvent.BtAdapterEvent) {
        if (event.isOn) listener?.bleOn()
        else listener?.bleOff()
    }

    private fun onBtConnectingEvent(event: WlBluetoothEvent.BtConnectingEvent) {
        listener?.connecting()
    }

    private fun onBtConnectionEvent(event: WlBluetoothEvent.BtConnectionEvent) {
        if(event.error) listener?.error(event)
        else {
            if (event.isConnected) {
                // Only a non-OK status returned at once is reported here; the discovery result
                // itself arrives later as a service discovery event.
                if (Bluetooth.discoverProfile(
                        event.gatt,
                        arrayListOf(UUID.fromString(WlReader.BLE_CRED_SERVICE)),
                        arrayListOf(UUID.fromString(WlReader.DATA_TRANSFER_CHARAC))
                    ) != WlStatus.OK
                ) {
                    listener?.error(event)
                }
            } else {
                listener?.disconnected()
            }
        }
    }

    private fun onBtMtuChangeEvent(event: WlBluetoothEvent.BtMtuChangeEvent) {
        if(event.error) listener?.error(event)
        else listener?.connected()
    }

    private fun onBtServiceDiscoveryEvent(event: WlBluetoothEvent.BtServiceDiscoveryEvent) {
        if(event.error) {
            listener?.error(event)
            return
        }
        // Notifications need a gatt handle, so a missing one is reported as an error.
        if(event.gatt != null) {
            Bluetooth.enableNotificationsFor(
                UUID.fromString(WlReader.DATA_TRANSFER_CHARAC),
                event.gatt
            )
        } else {
            listener?.error(event)
        }
    }

    private fun onBtDescriptorEvent(event: WlBluetoothEvent.BtDescriptorWriteEvent) {
        if (event.error) {
            listener?.error(event)
            return
        }

        // A successful descriptor write moves on to the MTU request, and connected() is only
        // reported once the MTU change event arrives.
        Bluetooth.requestMtuChange(event.gatt)
    }

    private fun onBtNotificationEvent(event: WlBluetoothEvent.BtNotificationEvent) {
        // A null characteristic is reported through error instead of as a notification.
        event.characteristic?.let {
            listener?.notification(it.value)
        } ?: listener?.error(event)
    }

    private fun onBtScanEvent(event: WlBluetoothEvent.BtScanResultEvent) {
        // A null result, a null scan result, or a device still inside its AntiPassback window all
        // lead to closestDevice(null, null, null).
        val scanResult = event.result?.first
        if (event.result != null && scanResult != null) {
            if (AntiPassback.canConnect(scanResult.device)) {
                listener?.closestDevice(scanResult.device,
                    event.result.second, event.rUid)
                return
            }
        }

        listener?.closestDevice(null, null, null)
    }

    private fun onBatchBtScanEvent(event: WlBluetoothEvent.BtBatchScanResultsEvent) {
        // Each triple becomes a WlBleResult, sorted by strongest signal first, so RSSI -40 comes
        // before -70.
        listener?.nearbyDevices(
            ArrayList(
                event.allResults.map {
                    WlBleResult(
                        it.first.device,
                        it.second,
                        it.third
                    )
                }.sortedByDescending { it.rssi }
            )
        )
    }

    private fun onBtScanningEvent(event: WlBluetoothEvent.BtScanningEvent) {
        if(event.isScanning) listener?.scanning()
        else listener?.stopped()
    }

    // Keeps a device from being offered again until 6 seconds after it was added.
    private object AntiPassback {

        private val devices = HashMap<String, Long>()

        @Synchronized
        fun add(device: BluetoothDevice) {
            // Adding the same device again restarts its six-second window.
            devices[device.address] = System.currentTimeMillis()
        }

        @Synchronized
        fun canConnect(device: BluetoothDevice): Boolean {
            return if (device.address in devices.keys) {
                // Example: added at 10000 ms, it stays blocked through 16000; at 16001 the entry
                // is removed and true is returned. Unknown addresses return true.
                val neutralTimestamp = devices[device.address]!! + 6000L

                if (neutralTimestamp < System.currentTimeMillis()) {
                    devices.remove(device.address)
                    true
                } else false
            } else true
        }
    }
}
