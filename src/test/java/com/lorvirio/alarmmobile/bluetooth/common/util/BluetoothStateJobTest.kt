package com.lorvirio.alarmmobile.bluetooth.common.util

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanSettings
import android.content.Intent
import android.content.pm.PackageManager
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.bluetooth.lowenergy.advertising.BluetoothAdvertisingHelper
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.manager.BleCentralManagerDependencyProvider
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.BleScanEvent
import com.lorvirio.alarmmobile.bluetooth.lowenergy.central.scanning.MatchDeviceResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Bluetooth state: a BLE scan of the app (the camera set-up's scanner, built as the app builds it)
 * follows the system's Bluetooth on/off broadcast: turning Bluetooth off stops the scan and tells
 * the flow why.
 */
@RunWith(AppTestRunner::class)
class BluetoothStateJobTest {

    @Test
    fun turningBluetoothOffStopsTheScan() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        adapter.enable()
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val scanner = BleCentralManagerDependencyProvider(app, scope).provideBleCentralScanner()
        val events = CopyOnWriteArrayList<BleScanEvent>()
        scanner.scanEventFlow.onEach { events.add(it) }.launchIn(scope)

        scanner.startScan(null, ScanSettings.Builder().build(), { _, _ -> MatchDeviceResult.ContinueScanning }, 60_000)
        val scans = shadowOf(adapter.bluetoothLeScanner)
        StandIn.await { scans.scanCallbacks.singleOrNull() }

        adapter.disable()
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF))
        StandIn.await { events.firstOrNull { it == BleScanEvent.ScanStoppedFromBluetoothDisabled } }
        assertEquals(0, scans.scanCallbacks.size)
    }

    /**
     * Advertising asked for (as the web page's bridge asks) while Bluetooth is off, and with it its
     * low-energy scanning: the phone has no advertiser, and the helper reports failure.
     */
    @Test
    fun advertisingWithBluetoothOffReportsFailure() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        adapter.disable()
        shadowOf(adapter).setBleScanAlwaysAvailable(false)
        val outcomes = CopyOnWriteArrayList<Boolean>()

        BluetoothAdvertisingHelper({ outcomes.add(it) }, app).startAdvertising(true, true)
        assertEquals(listOf(false), outcomes)
    }
}
