/*
 * Runs a foreground service that scans for WaveLynx readers over BLE and sends the stored mobile
 * credential to a nearby reader. onCreate binds a BluetoothEventListener to the
 * WlBluetoothController, starts finding and registers a credentials broadcast receiver.
 * onStartCommand either puts the service in the foreground with an ongoing notification or, for
 * the STOP_BLUETOOTH_SERVICE action, shuts it down. Each broadcast reads the
 * CredentialsStateManager state, which decides whether to keep scanning, only refresh the
 * notification text, or stop and switch back to NFC. Controller callbacks drive the reader
 * exchange: connect, send the badge, answer each packet, disconnect, then resume finding.
 */
package com.lorvirio.alarmmobile.optional

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import android.os.SystemClock
import android.widget.Toast
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.CredentialsStateManager
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.model.state.CredentialsAppState
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.CredentialsRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.domain.repository.TroubleshootInfoRepository
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.MobileCredentialsSettingsRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.permission.TroubleshootInfoRepositoryProvider
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidLocationStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.AndroidNfcStateDetector
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.CredentialsBroadcastReceiver
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.CredentialsBroadcastReceiverListener
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.MobileCredentialsActivity
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.ui.fragment.CredentialsFragment
import com.lorvirio.alarmmobile.android.feature.mobilecredentials.util.CredentialsPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.optional.wavelynx.WaveLynxServicesManager
import com.lorvirio.alarmmobile.bluetooth.common.permission.AndroidBtPermissionStateDetector
import com.lorvirio.alarmmobile.bluetooth.common.validation.AndroidBtStateDetector
import com.lorvirio.alarmmobile.commonui.R as CommonR
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.galvavel.leafble.WlBluetoothController
import com.galvavel.leafble.WlBluetoothEvent
import com.galvavel.leafble.WlBluetoothEventListener
import com.galvavel.leafble.WlCredential
import com.galvavel.leafble.WlStatus
import com.galvavel.leafble.WlTransaction
import com.galvavel.leafble.utilities.WlBleResult
import com.galvavel.leafble.utilities.hexStringToByteArray

/**
 * This service manages the BLE communication WaveLynx uses to connect to the access control reader.
 * It displays a status bar notification to the user indicating that the application is actively
 * communicating with the access control reader.
 */
internal class WaveLynxBleService: Service(), CredentialsBroadcastReceiverListener {
    companion object {}

    /**
     * Created in registerCredentialsBroadcastReceiver during onCreate and unregistered in
     * onDestroy; being lateinit, it must be set before onDestroy reads it.
     */
    private lateinit var receiver: CredentialsBroadcastReceiver
    /**
     * Used only by stopService, to re-enable and register the NFC service once Bluetooth handling
     * ends.
     */
    private val servicesManager: WaveLynxServicesManager by lazy {
        WaveLynxServicesManagerImpl(applicationContext)
    }
    /**
     * One controller shared by the lifecycle methods and the BluetoothEventListener callbacks; its
     * first use is in onCreate.
     */
    private val wlBluetoothController: WlBluetoothController by lazy {
        WlBluetoothController(this)
    }
    /**
     * Holds the success and error counters for Bluetooth readings, updated by the listener.
     */
    private val credentialsPreferencesAdapter: CredentialsPreferencesAdapter by lazy {
        CredentialsPreferencesAdapter(this)
    }
    /**
     * Combines the credentials settings with the NFC, Bluetooth, location and Bluetooth-permission
     * detectors. getCurrentState() is read both when handling a broadcast and when choosing the
     * notification text.
     */
    private val stateManager: CredentialsStateManager by lazy {
        CredentialsStateManager(
            MobileCredentialsSettingsRepositoryProvider(this).credentialsSettingsRepository,
            AndroidNfcStateDetector(this),
            AndroidBtStateDetector(),
            AndroidLocationStateDetector(this),
            AndroidBtPermissionStateDetector(this)
        )
    }

    val notificationManager: NotificationManager by lazy {
        applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }


    /**
     * Opens MobileCredentialsActivity with an extra that marks it as opened from the Bluetooth
     * notification.
     */
    val credentialsActivityIntent: Intent by lazy {
        Intent(this, MobileCredentialsActivity::class.java).apply{
            putExtra("CREDENTIALS_OPENED_FROM_KEY", CredentialsFragment.OpenedFrom.BLUETOOTH_NOTIFICATION)
        }
    }
    /**
     * Adds the activity together with its parent stack, so tapping the notification opens it with
     * its parent activities behind it for back navigation.
     */
    private val credentialsPendingIntent: PendingIntent by lazy {
        TaskStackBuilder.create(this).apply {
            addNextIntentWithParentStack(credentialsActivityIntent)
        }.getPendingIntent(
            0, PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * The notification's close action restarts this service with the STOP_BLUETOOTH_SERVICE
     * action, and onStartCommand turns that into stopService. FLAG_CANCEL_CURRENT replaces any
     * earlier PendingIntent for the same intent.
     */
    private val credentialsActionPendingIntent: PendingIntent by lazy {

        PendingIntent.getService(
            this,
            0,
            Intent(this, WaveLynxBleService::class.java).apply{
                action = "STOP_BLUETOOTH_SERVICE"
            },
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
    /**
     * Records a successful reader communication each time a transaction completes.
     */
    private val troubleshootRepository: TroubleshootInfoRepository by lazy {
        TroubleshootInfoRepositoryProvider(this).troubleshootInfoRepository
    }


    /**
     * -------------
     * lifecycle
     * -------------
     */

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()// doesn't hurt to call this each time

        // Binds BluetoothEventListener before finding starts; its callbacks drive the connect,
        // badge and packet exchange with the reader.
        wlBluetoothController.bind(
            BluetoothEventListener(this)
        )
        wlBluetoothController.startFinding()
        // Registers the receiver whose broadcasts lead to refreshCredentialsState.
        registerCredentialsBroadcastReceiver()
        BaseLogger.d("MobileCredentials: WaveLynxBleService created")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start carrying the STOP_BLUETOOTH_SERVICE action comes from the notification's close
        // action and stops the service. Any other start, including one with a null intent, takes
        // the foreground branch.
        if ("STOP_BLUETOOTH_SERVICE" == intent?.action) {
            stopService()
            Toast.makeText(this, R.string.credentials_restart_bt_service, Toast.LENGTH_LONG).show()
        } else {
            // Both branches use notification id 103, the same id that refreshCredentialsState
            // later passes to notify. Those calls therefore replace the foreground notification
            // instead of adding a second one. The connected-device service type is passed only
            // when isVersionAtLeast10 is true; otherwise the type is 0.
            if (BaseVersionUtils.isVersionAtLeast10()) {
                ServiceCompat.startForeground(
                    this,
                    103,
                    buildNotification(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
                )
            } else {
                ServiceCompat.startForeground(
                    this,
                    103,
                    buildNotification(),
                    0
                )
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // Teardown reverses onCreate: scanning stops and the listener is unbound, then the
        // receiver registered in onCreate is removed.
        wlBluetoothController.stopFinding()
        wlBluetoothController.unbind()
        unregisterReceiver(receiver)
        super.onDestroy()
        BaseLogger.d("MobileCredentials: WaveLynxBleService destroyed")
    }

    /**
     * The service is only started, never bound; returning null refuses any bind request.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * -------------
     * service lifecycle util
     * -------------
     */

    private fun stopService(){
        // Removes the foreground notification first, then stops the service, which leads to
        // onDestroy. After that it switches back to NFC through the services manager.
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
        BaseLogger.d("MobileCredentials: WaveLynxBleService stopped")
        servicesManager.enableAndRegisterNfcService()
    }

    /**
     * Intent receiving.
     */

    private fun registerCredentialsBroadcastReceiver(){
        // The receiver is given this service, which implements
        // CredentialsBroadcastReceiverListener. RECEIVER_NOT_EXPORTED keeps broadcasts from other
        // apps from reaching it.
        receiver = CredentialsBroadcastReceiver(this)
        ContextCompat.registerReceiver(
            this,
            receiver,
            receiver.provideIntentFilter(),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Called through CredentialsBroadcastReceiverListener. In the active Bluetooth state, finding
     * resumes and the notification is refreshed. Each action-required state only refreshes the
     * notification to show what the user must fix, and every other state stops the service. For
     * example, ACTION_REQUIRED_LOCATION_DISABLED keeps the service running, and buildNotification
     * then picks the location-required text.
     */
    override fun refreshCredentialsState() {
        when(stateManager.getCurrentState()){
            CredentialsAppState.APPLICATION_ACTIVE_USING_BT ->{
                wlBluetoothController.startFinding()
                notificationManager.notify(103, buildNotification())
            }
            CredentialsAppState.ACTION_REQUIRED_BT_DISABLED,
            CredentialsAppState.ACTION_REQUIRED_BLUETOOTH_PERMISSION_NOT_GRANTED,
            CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED,
            CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED -> {
                notificationManager.notify(103, buildNotification())
            }
            else -> {
                stopService()
            }
        }
    }

    /**
     * Builds the ongoing notification on the channel created in createNotificationChannel. Tapping
     * it opens the credentials screen, its action stops the service, and its content text follows
     * the current state.
     */
    private fun buildNotification(): Notification {
        val notification = NotificationCompat.Builder(applicationContext, "MobileCredentialsServiceChannel").apply {
            setContentTitle(applicationContext.resources.getString(R.string.credentials_notification_title))
            setContentIntent(credentialsPendingIntent)
            setSubText(applicationContext.resources.getString(R.string.credentials_notification_title))
            // Ongoing and not auto-cancelled, so tapping it opens the activity without removing
            // the notification.
            setOngoing(true)
            setAutoCancel(false)
            setSmallIcon(GlyphConstants.MENU_WALLET)

            addAction(
                CommonR.drawable.icn_close,
                applicationContext.resources.getString(R.string.credentials_notification_action),
                credentialsActionPendingIntent
            )
        }
        // Both the Bluetooth-disabled and the Bluetooth-permission states show the
        // Bluetooth-required text. Location disabled and missing location permission each get
        // their own text. Every other state, including active use, shows the OK text.
        val communicationResId = applicationContext.resources.run {
            when (stateManager.getCurrentState()) {
                CredentialsAppState.ACTION_REQUIRED_BT_DISABLED -> R.string.credentials_notification_bt_required
                CredentialsAppState.ACTION_REQUIRED_BLUETOOTH_PERMISSION_NOT_GRANTED -> R.string.credentials_notification_bt_required
                CredentialsAppState.ACTION_REQUIRED_LOCATION_DISABLED -> R.string.credentials_notification_loc_required
                CredentialsAppState.ACTION_REQUIRED_LOCATION_PERMISSION_NOT_GRANTED -> R.string.credentials_notification_loc_perm_required
                else -> R.string.credentials_notification_ok
            }
        }
        notification.setContentText(applicationContext.resources.getString(communicationResId))
        return notification.build()
    }

    private fun createNotificationChannel(){
        // The channel id must match the one passed to NotificationCompat.Builder in
        // buildNotification. Low importance, with sound, vibration and badge turned off, keeps
        // this permanent notification quiet.
        val channel = NotificationChannel(
            "MobileCredentialsServiceChannel",
            applicationContext.resources.getString(R.string.credentials_notification_channel),
            NotificationManager.IMPORTANCE_LOW
        )
        channel.run {
            setSound(null, null)
            enableVibration(false)
            setShowBadge(false)
            lockscreenVisibility = Notification.VISIBILITY_SECRET // Hide from lock screen.
        }
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * WaveLynx BLE implementation
     */

    inner class BluetoothEventListener(private val outerContext: Context): WlBluetoothEventListener{
        private val credentialsRepository: CredentialsRepository by lazy {
            MobileCredentialsRepositoryProvider(outerContext).credentialsRepository
        }
        /**
         * Time of the last RSSI log line, starting at creation; used to throttle logging.
         */
        private var logTimestamp: Long = SystemClock.elapsedRealtime()

        override fun closestDevice(device: BluetoothDevice?, rssi: Int?, uid: ByteArray?) {
            // A callback that lacks either the RSSI or the device is ignored.
            rssi?.let {
                device?.let {
                    val currentTime = SystemClock.elapsedRealtime()
                    // Logs at most once per 3,000 ms. With the last log at 10,000, a call at
                    // 12,500 is skipped, while one at 13,100 logs and moves the mark to 13,100.
                    if (currentTime > logTimestamp + 3_000) {
                        logTimestamp = currentTime
                        logMessage("reader detected at $rssi ($currentTime)")
                    }

                    // only connect to a reader that is close enough
                    if (rssi > -72) {
                        // RSSI is in dBm, so -65 passes the check, while exactly -72 and anything
                        // weaker, such as -80, do not.
                        wlBluetoothController.connect(device)
                    }
                }
            }
        }
        private fun logMessage(message: String) {
            BaseLogger.pd("MobileCredentials: $message")
        }

        override fun nearbyDevices(devices: ArrayList<WlBleResult>) {
            // not implemented
        }

        /**
         * Any controller error counts as a failed reading and restarts finding.
         */
        override fun error(e: WlBluetoothEvent) {
            onError()
        }

        /* Handle incoming notifications
         */
        override fun notification(notificationData: ByteArray) {
            // Passes the reader's packet to the transaction. A failed result counts as an error,
            // and no reply is written.
            val status = WlTransaction.handlePacket(notificationData)
            if (status == WlStatus.FAILED) {
                onError()

                return
            }

            // Asks for the reply. OK and AUTHENTICATED write the next packet. COMPLETE records the
            // success, adds the reader to anti-passback, disconnects and counts a successful
            // reading. Any other status is treated as an error.
            val (writeStatus, writeData) = WlTransaction.getNextPacket()
            when (writeStatus) {
                WlStatus.COMPLETE -> {
                    logMessage("Completed")
                    troubleshootRepository.markSuccessfulCommunication()
                    wlBluetoothController.addToAntiPassback()
                    wlBluetoothController.disconnect()
                    credentialsPreferencesAdapter.incrementSuccessBtReading()
                }

                WlStatus.OK -> {
                    wlBluetoothController.writePacket(writeData)
                }

                WlStatus.AUTHENTICATED -> {
                    logMessage("Authenticated")
                    wlBluetoothController.writePacket(writeData)
                }

                else -> {
                    onError()
                }
            }
        }

        /**
         * Scanning stops on bleOff and restarts on bleOn.
         */
        override fun bleOff() {
            wlBluetoothController.stopFinding()
        }

        override fun bleOn() {
            wlBluetoothController.startFinding()
        }

        override fun connecting() {
            logMessage("Connecting...")
        }

        override fun connected() {
            // phone connected to the reader.  Send the ID in a badge packet to the reader
            logMessage("Sending badge...")
            // Builds the credential from the stored hex fields and starts a new transaction. Only
            // an OK first packet is written; any other status counts as an error. When no
            // credential is stored, nothing is sent.
            val deviceCredential = credentialsRepository.communicationInfo

            if (deviceCredential != null) {
                val credential = WlCredential(
                    deviceCredential.cp.hexStringToByteArray(),
                    deviceCredential.kmd.hexStringToByteArray(),
                    deviceCredential.deviceId.hexStringToByteArray(),
                )
                WlTransaction.start(false, credential, true, false)
                val (writeStatus, writeData) = WlTransaction.getNextPacket()
                if (writeStatus == WlStatus.OK) {
                    wlBluetoothController.writePacket(writeData)
                } else {
                    onError()
                }
            } else {
                logMessage("NO credential found!")
            }
        }

        override fun disconnected() {
            logMessage("Disconnected")
            // Finding restarts after every disconnect, whether or not the exchange completed.
            wlBluetoothController.startFinding()
        }

        override fun scanning() {
            logMessage("Scanning...")
        }

        override fun stopped() {
            logMessage("Stopped")
        }

        /**
         * unique error handling to take note that there was an error and then make sure we
         * start finding again, as the current state may set us up without that requirement
         */
        private fun onError() {
            logMessage("Error")
            credentialsPreferencesAdapter.incrementErrorBtReading()
            wlBluetoothController.startFinding()
        }
    }
}
