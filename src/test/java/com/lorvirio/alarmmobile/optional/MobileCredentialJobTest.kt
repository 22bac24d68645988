package com.lorvirio.alarmmobile.optional

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginIntentBuilder
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.MobileCredentialsActivity
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.CredentialsPeriodicWorker
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.CredentialsPreferencesAdapter
import com.galvavel.leafble.utilities.WlReader
import com.galvavel.leafble.utilities.hexStringToByteArray
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
import java.util.UUID

/**
 * The phone as an access badge, over NFC or Bluetooth: the credential that the invitation's token gets at
 * the stand-in (MobileCredentialAuthentication) turns the app's card emulation service on, and a
 * door reader that talks to the service as NFC does (its APDUs through the service's messenger)
 * gets that credential; the weekly worker then sends the read counts on and starts them again.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [CredentialProtocolStandIn::class])
class MobileCredentialJobTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aDoorReaderGetsTheCredentialOverNfc() {
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        StandIn.logIn("oren.walsh", "Keycard-1550")
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

        // The invitation's link opens the credentials screen with its token; the badge shows once the credential is in.
        val screen = Robolectric.buildActivity(MobileCredentialsActivity::class.java,
            LoginIntentBuilder(app).buildMobileCredentialsIntent("MC-7550-quarry", null)).setup().get()
        StandIn.await { StandIn.texts(screen.window.decorView).firstOrNull { it == "Oren Walsh" } }
        val component = ComponentName(app, WaveLynxNfcService::class.java)
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.packageManager.getComponentEnabledSetting(component))

        // The reader: NFC binds the manifest's card emulation service and sends each APDU to its messenger.
        val bind = Intent(HostApduService.SERVICE_INTERFACE).setPackage(app.packageName)
        val found = app.packageManager.queryIntentServices(bind, 0).single().serviceInfo
        assertEquals(component.className, found.name)
        val service = Robolectric.buildService(WaveLynxNfcService::class.java, bind.setClassName(app, found.name)).create().get()
        val nfc = Messenger(service.onBind(bind)!!)
        var answer: ByteArray? = null
        val reader = Messenger(Handler(Looper.getMainLooper()) { answer = it.data.getByteArray("data"); true })
        fun send(apdu: ByteArray): ByteArray {
            answer = null
            nfc.send(Message.obtain(null, 0).apply { data = Bundle().apply { putByteArray("data", apdu) }; replyTo = reader })
            return StandIn.await { answer }
        }
        val ok = byteArrayOf(0x90.toByte(), 0x00)
        assertArrayEquals("64A77E4771339CC3".hexStringToByteArray() + ok, send(CredentialProtocolStandIn.SELECT_AID))
        val challenge = "5A17C0DE0042BEEF".hexStringToByteArray()
        val credential = send(byteArrayOf(0x80.toByte(), CredentialProtocolStandIn.CHALLENGE, 0, 0, challenge.size.toByte()) + challenge)
        assertArrayEquals("F9E8283A374F6CE38F0F66D3C2F0C979D125EE0D6970B5AC".hexStringToByteArray() +
            CredentialProtocolStandIn.mac("AF7CC9C55FF08B87D56864C4150E2304".hexStringToByteArray(), challenge) + ok, credential)
        assertArrayEquals(ok, send(byteArrayOf(0x80.toByte(), CredentialProtocolStandIn.CLOSE, 0, 0)))
        val counts = CredentialsPreferencesAdapter(app)
        assertEquals(1, counts.successNfcCounter)

        // The weekly worker that the screen scheduled sends the counts on and starts them again.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(CredentialsPeriodicWorker.TAG).get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.run { setInitialDelayMet(work.id); setAllConstraintsMet(work.id) }
        assertEquals(0, counts.successNfcCounter)
    }

    /**
     * Over Bluetooth: on a phone without NFC, the credentials screen starts the app's
     * Bluetooth service, which runs in the foreground with its notification and looks for readers;
     * a door reader close by is connected as Android's Bluetooth does it (its credential service
     * found, notifications on, the link's MTU), is sent the badge and gets the credential for its
     * challenge; the read is counted.
     */
    @Test
    fun aDoorReaderGetsTheCredentialOverBluetooth() {
        ShadowNfcAdapter.setNfcHardwareExists(false)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION, false)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON)
        StandIn.logIn("oren.walsh", "Keycard-1550")
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

        // The credential comes in; back on the screen later, the app starts its Bluetooth service.
        val screen = Robolectric.buildActivity(MobileCredentialsActivity::class.java,
            LoginIntentBuilder(app).buildMobileCredentialsIntent("MC-7550-quarry", null)).setup()
        StandIn.await { StandIn.texts(screen.get().window.decorView).firstOrNull { it == "Oren Walsh" } }
        screen.pause().stop().restart().start().resume()
        val start = StandIn.await {
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == WaveLynxBleService::class.java.name }
        }
        val service = Robolectric.buildService(WaveLynxBleService::class.java, start).create().startCommand(0, 1).get()
        assertEquals("Mobile credential is on", shadowOf(service).lastForegroundNotification!!.extras.getString("android.title"))

        // The reader advertises close by; the service connects to it.
        val reader = adapter.getRemoteDevice("00:1B:44:11:3A:B7")
        val scan = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        repeat(2) { scan.onScanResult(1, ScanResult(reader, null, -50, System.nanoTime())) }
        val gatt = StandIn.await { shadowOf(reader).bluetoothGatts.firstOrNull() }
        val data = BluetoothGattCharacteristic(UUID.fromString(WlReader.DATA_TRANSFER_CHARAC),
            BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_WRITE)
        data.addDescriptor(BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE))
        shadowOf(gatt).addDiscoverableService(BluetoothGattService(UUID.fromString(WlReader.BLE_CRED_SERVICE),
            BluetoothGattService.SERVICE_TYPE_PRIMARY).apply { addCharacteristic(data) })
        shadowOf(gatt).allowCharacteristicNotification(data)
        shadowOf(reader).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED)

        // The badge, then the credential for the reader's challenge; the reader's closing message ends the read.
        fun written(expected: ByteArray) = StandIn.await { shadowOf(gatt).latestWrittenBytes?.takeIf { it.contentEquals(expected) } }
        fun notify(message: ByteArray) {
            data.value = message
            shadowOf(gatt).gattCallback.onCharacteristicChanged(gatt, data)
        }
        written("64A77E4771339CC3".hexStringToByteArray())
        val challenge = "0B1E7EC40042C0DE".hexStringToByteArray()
        notify(byteArrayOf(CredentialProtocolStandIn.CHALLENGE) + challenge)
        written("F9E8283A374F6CE38F0F66D3C2F0C979D125EE0D6970B5AC".hexStringToByteArray() +
            CredentialProtocolStandIn.mac("AF7CC9C55FF08B87D56864C4150E2304".hexStringToByteArray(), challenge))
        notify(byteArrayOf(CredentialProtocolStandIn.CLOSE))
        val counts = CredentialsPreferencesAdapter(app)
        StandIn.await { counts.successBtCounter.takeIf { it == 1 } }
        assertTrue(!shadowOf(gatt).isConnected)
    }
}
