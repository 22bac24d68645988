/*
 * Wraps the Android Bluetooth adapter for BLE: it scans, tracks nearby devices by signal strength
 * and holds a single GATT connection, and it reports every outcome as a WlBluetoothEvent on
 * BleEventBus instead of returning it. setup must run first: it fills the adapter and scanner
 * through populate and registers BtAdapterState, which refills them when the adapter turns on and
 * wipes all state through clear when it turns off. While scanning, BtScanCallback feeds
 * BtScanTracker, whose timer drops stale devices every 300 ms and publishes the strongest device
 * and the full list. A connection starts with connect, and discoverProfile must finish before
 * enableNotificationsFor or writeWithoutResponse, because both look up characteristics in the
 * cache that discovery fills. Events are published from separate coroutines on Dispatchers.IO, so
 * listeners should not rely on their order.
 */
package com.galvavel.leafble.system

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import com.galvavel.leafble.WlBluetoothEvent
import com.galvavel.leafble.WlStatus
import com.galvavel.leafble.utilities.BleEventBus
import com.galvavel.leafble.utilities.TayQ

import java.util.ArrayList
import java.util.HashMap
import java.util.Timer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.concurrent.fixedRateTimer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

object Bluetooth {
    var btAdapter: BluetoothAdapter? = null
        private set
    private var btLeScanner: BluetoothLeScanner? = null
    private var filterList: ArrayList<ScanFilter>? = null

    /**
     * Default MTU that requestMtuChange asks for when the caller passes none.
     */
    private const val MAX_MTU = 420
    private val DEFAULT_SCAN_SETTINGS: ScanSettings =
        ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build()

    private var scanSettings: ScanSettings = DEFAULT_SCAN_SETTINGS

    /**
     * The single live connection; while this or _btDevice is set, connect will not open another.
     */
    private var btGatt: BluetoothGatt? = null

    val btDevice: BluetoothDevice? get() = _btDevice
    private var _btDevice: BluetoothDevice? = null

    /**
     * Characteristics cached by the last service discovery, keyed by UUID. The GATT callback
     * thread writes this map while callers read it. Only characteristics whose service UUID is in
     * serviceList and whose own UUID is in characteristicList are stored.
     */
    private val btGattCharacteristics = ConcurrentHashMap<UUID, BluetoothGattCharacteristic>()

    private var serviceList = ArrayList<UUID>()
    private var characteristicList = ArrayList<UUID>()

    /**
     * Guards startScan against a second start; stopScan and clear reset it.
     */
    private val fIsScanning: AtomicBoolean = AtomicBoolean(false)
    /**
     * Set by connect and cleared only by clearDevice or clear, which the disconnected callback
     * runs. While it is set, connect returns FAILED at once, so a connected or still-connecting
     * device blocks any new connect.
     */
    private val fTransactionPending: AtomicBoolean = AtomicBoolean(false)

    /**
     * SupervisorJob keeps one failed publish from cancelling the other coroutines in the scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Listens for adapter on and off broadcasts and ignores the intermediate states. A missing
     * state extra counts as off.
     */
    internal object BtAdapterState : BroadcastReceiver() {
        fun register(context: Context) {
            val filter = IntentFilter()
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)

            context.registerReceiver(this, filter)
        }

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == BluetoothAdapter.ACTION_STATE_CHANGED) {
                val adapterState = intent?.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
                coroutineScope.launch(Dispatchers.IO) {
                    if (adapterState == BluetoothAdapter.STATE_ON) {
                        // Adapter and scanner references are fetched again because the off branch
                        // dropped them through clear.
                        populate(context!!)
                        BleEventBus.publish(WlBluetoothEvent.BtAdapterEvent(true))
                    } else if (adapterState == BluetoothAdapter.STATE_OFF) {
                        clear()
                        BleEventBus.publish(WlBluetoothEvent.BtAdapterEvent(false))
                    }
                }
            }
        }
    }

    /**
     * Must run before any other call: until populate runs, btLeScanner stays null and startScan
     * returns FAILED. A null filterList is passed to startScan as is.
     */
    fun setup(context: Context, filterList: ArrayList<ScanFilter>? = null, scanSettings: ScanSettings = DEFAULT_SCAN_SETTINGS) {
        this.filterList = filterList
        this.scanSettings = scanSettings

        populate(context)

        BtAdapterState.register(context)
    }

    fun teardown(context: Context) {
        filterList = null
        scanSettings = DEFAULT_SCAN_SETTINGS

        clear()

        // Throws if BtAdapterState is not registered on this context, so teardown must follow
        // setup.
        context.unregisterReceiver(BtAdapterState)
        // Running work on coroutineScope is cancelled, but the scope itself stays usable for a
        // later setup.
        coroutineScope.coroutineContext.cancelChildren()
    }

    /**
     * Full reset, used when the adapter turns off and on teardown. It stops the tracker timer,
     * closes the connection and drops the adapter and scanner, so scanning and connecting fail
     * until populate runs again.
     */
    @SuppressLint("MissingPermission")
    fun clear() {
        BtScanTracker.stop()
        btGatt?.close()
        btAdapter = null
        btLeScanner = null
        _btDevice = null
        btGatt = null
        BtScanTracker.results.clear()
        btGattCharacteristics.clear()
        serviceList.clear()
        characteristicList.clear()
        fTransactionPending.set(false)
        fIsScanning.set(false)
    }

    /**
     * Resets only connection state; the adapter, the scanner and the scan results survive, so a
     * scan can still be started. Closing the BluetoothGatt releases it, so the next connect gets a
     * fresh one.
     */
    @SuppressLint("MissingPermission")
    fun clearDevice() {
        btGatt?.close()
        _btDevice = null
        btGatt = null
        btGattCharacteristics.clear()
        serviceList.clear()
        characteristicList.clear()
        fTransactionPending.set(false)
    }

    @SuppressLint("MissingPermission")
    fun connect(context: Context, device: BluetoothDevice): WlStatus {
        if (fTransactionPending.get()) return WlStatus.FAILED
        // A leftover device or connection is torn down, but this call still fails and the caller
        // must call connect again.
        if (_btDevice != null || btGatt != null) {
            clearDevice()
            return WlStatus.FAILED
        }
        fTransactionPending.set(true)
        // Scanning stops before connecting, which also stops the tracker's periodic result events.
        stopScan()

        coroutineScope.launch(Dispatchers.IO) {
            BleEventBus.publish(WlBluetoothEvent.BtConnectingEvent())
        }

        _btDevice = device
        val g = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // autoConnect is false, which requests a direct connection attempt rather than a
            // background one.
            _btDevice?.connectGatt(context, false, BtGattCallback, BluetoothDevice.TRANSPORT_LE)
        } else {
            _btDevice?.connectGatt(context, false, BtGattCallback, BluetoothDevice.TRANSPORT_LE)
        }
        // A null handle means the attempt could not start, so state is rolled back, including
        // fTransactionPending.
        if (g == null) {
            clearDevice()
            return WlStatus.FAILED
        }
        btGatt = g
        // OK only means the attempt started; the outcome arrives later as BtConnectionEvent.
        return WlStatus.OK
    }

    @SuppressLint("MissingPermission")
    fun disconnect() {
        // Only requests the disconnect; state is cleared later, when onConnectionStateChange
        // reports STATE_DISCONNECTED.
        btGatt?.disconnect()
    }

    @SuppressLint("MissingPermission")
    fun startScan(): WlStatus {
        if (fIsScanning.get()) return WlStatus.FAILED
        if (btLeScanner != null) {
            fIsScanning.set(true)
            btLeScanner?.startScan(filterList, scanSettings, BtScanCallback)
            // Starts the 300 ms tracker timer; stopScan cancels it.
            BtScanTracker.run()

            coroutineScope.launch(Dispatchers.IO) {
                BleEventBus.publish(WlBluetoothEvent.BtScanningEvent(true))
            }

            return WlStatus.OK
        }
        return WlStatus.FAILED
    }

    @SuppressLint("MissingPermission")
    fun stopScan() {
        // Publishes a scanning-off event on every call, even when no scan was running.
        fIsScanning.set(false)
        coroutineScope.launch(Dispatchers.IO) {
            BleEventBus.publish(WlBluetoothEvent.BtScanningEvent(false))
        }
        BtScanTracker.stop()
        btLeScanner?.stopScan(BtScanCallback)
    }

    @SuppressLint("MissingPermission")
    fun discoverProfile(gatt: BluetoothGatt?, svcList: ArrayList<UUID>, chrcList: ArrayList<UUID>): WlStatus {
        // The lists are stored before discovery starts because onServicesDiscovered filters
        // against them. A passed gatt takes precedence over the stored connection. OK only means
        // discovery was requested; the result arrives as BtServiceDiscoveryEvent.
        serviceList = svcList
        characteristicList = chrcList
        if (gatt != null) {
            gatt.discoverServices()
            return WlStatus.OK
        } else if (btGatt != null) {
            return if (btGatt != null) {
                btGatt!!.discoverServices()
                WlStatus.OK
            } else {
                WlStatus.FAILED
            }
        }
        return WlStatus.FAILED
    }

    @SuppressLint("MissingPermission")
    fun enableNotificationsFor(chrcUuid: UUID, gatt: BluetoothGatt): WlStatus {
        // Fails until discovery has cached this characteristic. Notifications are enabled locally,
        // then the standard client configuration descriptor is written so that the peripheral
        // starts sending them. The result of the write arrives as BtDescriptorWriteEvent.
        btGattCharacteristics[chrcUuid]?.let { chrc ->
            gatt.setCharacteristicNotification(chrc, true)
            val uuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb") // CCCD
            val descriptor = chrc.getDescriptor(uuid) ?: return WlStatus.FAILED
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            gatt.writeDescriptor(descriptor)
            return WlStatus.OK
        }
        return WlStatus.FAILED
    }

    @SuppressLint("MissingPermission")
    fun writeWithoutResponse(packet: ByteArray, chrcUuid: UUID): WlStatus {
        if (btGatt != null) {
            // Fails when there is no connection or discovery did not cache the UUID. The packet
            // becomes the characteristic's value and is written with the write type that the
            // characteristic already carries.
            val c = btGattCharacteristics[chrcUuid]
            if (c != null) {
                c.value = packet
                return if (btGatt != null) {
                    btGatt!!.writeCharacteristic(c)
                    WlStatus.OK
                } else {
                    WlStatus.FAILED
                }
            }
        }
        return WlStatus.FAILED
    }

    @SuppressLint("MissingPermission")
    fun requestMtuChange(gatt: BluetoothGatt?, mtu: Int = MAX_MTU): WlStatus {
        // Same lookup as discoverProfile: a passed gatt takes precedence over the stored one. The
        // granted MTU may be smaller than the one requested and arrives through onMtuChanged.
        if (gatt != null) {
            gatt.requestMtu(mtu)
            return WlStatus.OK
        } else if (btGatt != null) {
            return if (btGatt != null) {
                btGatt!!.requestMtu(mtu)
                WlStatus.OK
            } else {
                WlStatus.FAILED
            }
        }
        return WlStatus.FAILED
    }

    private object BtScanCallback : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            // Only results with a negative RSSI reach the tracker; zero or positive readings are
            // dropped.
            if (result != null && result.rssi < 0) {
                BtScanTracker.add(result)
            }
        }
    }

    private object BtGattCallback : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            coroutineScope.launch(Dispatchers.IO) {
                // On disconnect, the connection state is reset before the event goes out, so a
                // listener can call connect again as soon as it hears the event. The error flag is
                // false both for GATT_SUCCESS and for status 19.
                if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    clearDevice()
                    BleEventBus.publish(
                        WlBluetoothEvent.BtConnectionEvent(gatt, false, status != BluetoothGatt.GATT_SUCCESS && status != 19)
                    )
                } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                    BleEventBus.publish(
                        WlBluetoothEvent.BtConnectionEvent(gatt, true, status != BluetoothGatt.GATT_SUCCESS)
                    )
                }
            }
        }

        @SuppressLint("MissingPermission")
        override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
            super.onMtuChanged(gatt, mtu, status)
            // Every MTU result, successful or not, also requests high connection priority on that
            // connection.
            gatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
            coroutineScope.launch(Dispatchers.IO) {
                BleEventBus.publish(
                    WlBluetoothEvent.BtMtuChangeEvent(gatt, mtu, status != BluetoothGatt.GATT_SUCCESS))
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            // Walks every service in the order it was discovered, so a characteristic UUID found
            // under two wanted services ends up mapped to the later one. With a null gatt nothing
            // is cached, but the event is still published.
            if (gatt != null) {
                gatt.services.forEach { svc ->
                    if (serviceList.contains(svc.uuid)) {
                        svc.characteristics.forEach { chrc ->
                            if (characteristicList.contains(chrc.uuid)) {
                                btGattCharacteristics[chrc.uuid] = chrc
                            }
                        }
                    }
                }
            }
            coroutineScope.launch(Dispatchers.IO) {
                BleEventBus.publish(
                    WlBluetoothEvent.BtServiceDiscoveryEvent(gatt, status != BluetoothGatt.GATT_SUCCESS))
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt?, descriptor: BluetoothGattDescriptor?, status: Int) {
            super.onDescriptorWrite(gatt, descriptor, status)
            coroutineScope.launch(Dispatchers.IO) {
                BleEventBus.publish(
                    WlBluetoothEvent.BtDescriptorWriteEvent(gatt, status != BluetoothGatt.GATT_SUCCESS))
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?) {
            super.onCharacteristicChanged(gatt, characteristic)
            coroutineScope.launch(Dispatchers.IO) {
                BleEventBus.publish(
                    WlBluetoothEvent.BtNotificationEvent(characteristic)
                )
            }
        }

        override fun onCharacteristicRead(gatt: BluetoothGatt?, characteristic: BluetoothGattCharacteristic?, status: Int) {
            super.onCharacteristicRead(gatt, characteristic, status)
            coroutineScope.launch(Dispatchers.IO) {
                BleEventBus.publish(
                    WlBluetoothEvent.BtReadEvent(characteristic)
                )
            }
        }

        override fun onReadRemoteRssi(gatt: BluetoothGatt?, rssi: Int, status: Int) {
            super.onReadRemoteRssi(gatt, rssi, status)
            coroutineScope.launch(Dispatchers.IO) {
                BleEventBus.publish(
                    WlBluetoothEvent.BtRssiReadEvent(rssi)
                )
            }
        }
    }

    /**
     * Keeps the latest ScanResult for each device address together with recent RSSI samples, so
     * that each timer tick can choose the strongest nearby device.
     */
    internal object BtScanTracker {
        private const val PERIOD: Long = 300
        private const val EXPIRATION: Long = 1000 // ms
        private var timer: Timer? = null
        /**
         * Maps an address to its latest result and the time it arrived, in milliseconds.
         */
        val results = ConcurrentHashMap<String, Pair<ScanResult, Long>>()
        private val distances = ConcurrentHashMap<String, TayQ<Int>>()

        /**
         * Called on the scanner's callback thread while the timer thread reads the same maps.
         * Readings below -100 are stored as -100, so -105 counts as -100. Given the filter in
         * BtScanCallback, stored samples stay between -100 and -1.
         */
        fun add(result: ScanResult) {
            results[result.device.address] = Pair(result, System.currentTimeMillis())
            try {
                if(!distances.containsKey(result.device.address)) {
                    distances[result.device.address] = TayQ(2)
                }
                if (result.rssi < -100) {
                    val q = distances[result.device.address]
                    if (q != null) {
                        q.push(-100)
                    } else {
                        distances[result.device.address] = TayQ(2)
                        distances[result.device.address]!!.push(-100)
                    }
                }
                else {
                    val q = distances[result.device.address]
                    if (q != null) {
                        q.push(result.rssi)
                    } else {
                        distances[result.device.address] = TayQ(2)
                        distances[result.device.address]!!.push(result.rssi)
                    }
                }
            } catch(_: NullPointerException) { }
        }

        fun run() {
            // Ticks every 300 ms on the timer's own thread. Stale entries are removed first, so
            // getClosest only ranks devices heard within the last second.
            timer = fixedRateTimer(period = PERIOD) {
                cleanOut()
                getClosest()
            }
        }

        internal fun cleanOut() {
            val currentTime = System.currentTimeMillis()
            // An entry stamped at 5000 ms survives a tick at 6000, because 6000 is not below 6000,
            // and is removed at 6001 together with its samples. A device heard again afterwards
            // starts sampling from nothing.
            for (k in results.keys) {
                if (results[k]?.let { it.second + EXPIRATION < currentTime } == true) {
                    results.remove(k)
                    distances.remove(k)
                }
            }
        }

        /**
         * Ranks devices by getDistance: the larger, less negative value wins, so -65 beats -80,
         * and on a tie the address iterated first stays. A device with fewer than two samples
         * scores -120, below any average of two samples, since samples never fall under -100. An
         * event is published even when nothing is tracked, carrying a null pair.
         */
        internal fun getClosest() {
            var closestlyDistancedResult: Triple<ScanResult, Int, ByteArray?>? = null
            val allResults = ArrayList<Triple<ScanResult, Int, ByteArray?>>()

            for (k in results.keys) {
                results[k]?.let {
                    it.first?.let { scanResult ->
                        val extendedResult = Triple(scanResult, getDistance(k), extractReaderUid(scanResult))
                        if (closestlyDistancedResult == null) {
                            closestlyDistancedResult = extendedResult
                        } else if (extendedResult.second > closestlyDistancedResult!!.second) {
                            closestlyDistancedResult = extendedResult
                        } // else do nothing if not closer
                        allResults.add(extendedResult)
                    }
                }
            }

            // The choice and the list are built on the timer thread and handed to a coroutine, so
            // the tick returns without waiting for bus listeners.
            coroutineScope.launch(Dispatchers.IO) {
                val result = closestlyDistancedResult
                if (result == null) {
                    BleEventBus.publish(WlBluetoothEvent.BtScanResultEvent(null, null))
                } else {
                    BleEventBus.publish(
                        WlBluetoothEvent.BtScanResultEvent(
                            result.let { Pair(it.first, it.second) },
                            result.third
                        )
                    )
                }

                BleEventBus.publish(
                    WlBluetoothEvent.BtBatchScanResultsEvent(allResults)
                )
            }
        }

        private fun extractReaderUid(result: ScanResult): ByteArray? {
            // Copies the eight bytes at indices 48 through 55 of the raw advertisement record; the
            // result is null when the scan result has no record.
            return result.scanRecord?.bytes?.slice(48..55)?.toByteArray()
        }

        /**
         * Averages the two stored samples and truncates toward zero: -60 and -71 give -131 / 2.0 =
         * -65.5, which becomes -65. Fewer than two samples, or no entry at all, give -120.
         */
        private fun getDistance(address: String): Int {
            return try {
                if (distances[address]!!.size() == 2) {
                    val d1 = distances[address]!!.items[0]
                    val d2 = distances[address]!!.items[1]
                    ((d1 + d2) / 2.0).toInt()
                } else -120
            } catch(_: Exception) { -120 }
        }

        /**
         * Does nothing when no timer is running, so stopScan and clear can both call it.
         */
        fun stop() {
            timer?.let {
                it.cancel()
                timer = null
            }
        }
    }

    /**
     * Fetches the adapter and its LE scanner. Either may be null, and startScan then returns
     * FAILED. The availability event reflects isEnabled at the moment the coroutine runs.
     */
    internal fun populate(context: Context) {
        val btManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        btAdapter = btManager.adapter
        coroutineScope.launch(Dispatchers.IO) {
            if(btAdapter?.isEnabled == true) {
                BleEventBus.publish(WlBluetoothEvent.BtAdapterEvent(true))
            } else {
                BleEventBus.publish(WlBluetoothEvent.BtAdapterEvent(false))
            }
        }
        btLeScanner = btAdapter?.bluetoothLeScanner
    }
}
