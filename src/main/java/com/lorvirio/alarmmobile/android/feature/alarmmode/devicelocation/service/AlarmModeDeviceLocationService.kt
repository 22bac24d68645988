/*
 * Runs a started-only foreground service that tracks device location. A start action with a valid
 * customer id posts an ongoing notification, holds a partial wake lock and collects
 * AlarmModeDeviceLocationManager's location flow on an IO coroutine scope. Each location is passed
 * to the device location client and the notification is re-posted. A stop action, or the flow
 * ending for any reason, removes the notification and stops the service. onDestroy releases the
 * wake lock and cancels the scope. onCreate must run before any start, because the lateinit
 * manager and client are set there.
 */
package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import android.os.PowerManager

import androidx.core.app.NotificationCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.client.AlarmModeDeviceLocationClient
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.client.AlarmModeDeviceLocationClientImpl
import com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.permissions.hasRequiredPermission
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach

class AlarmModeDeviceLocationService : Service() {
    /**
     * Set only by acquireWakeLock and reset to null by releaseWakeLock, so repeated releases do
     * nothing.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private lateinit var notificationManager: NotificationManager

    private lateinit var msaManager: MultiSystemAccessManager
    private lateinit var alarmModeDeviceLocationClient: AlarmModeDeviceLocationClient
    /**
     * SupervisorJob keeps one failed child from cancelling the whole scope; the scope is cancelled
     * only in onDestroy.
     */
    private val serviceScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()
        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        msaManager = MultiSystemAccessManager()
        alarmModeDeviceLocationClient = AlarmModeDeviceLocationClientImpl(
            (applicationContext as AlarmApplication), RequestProcessor(), null
        )
    }

    /**
     * Returning null means clients cannot bind; the service is driven only through onStartCommand
     * intents.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * Shared by the stop action and the flow's onCompletion; STOP_FOREGROUND_REMOVE also dismisses
     * the ongoing notification.
     */
    private fun removeLocationUpdates() {
        stopForeground(STOP_FOREGROUND_REMOVE)
        stopSelf()
    }

    private fun startLocationUpdate(customerId: Int) {
        // -1 is the value onStartCommand uses when the intent or its customerId extra is missing,
        // so such a start only logs an error.
        if (hasRequiredPermission() && customerId != -1) {
            createNotificationChannel()
            // The channel is created first because the notification refers to its id; from version
            // 10 on the location foreground type is passed, and older versions use the
            // two-argument call.
            if (BaseVersionUtils.isVersionAtLeast10()) {
                startForeground(
                    NOTIFICATION_ID, buildNotification(customerId),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION
                )
            } else {
                startForeground(
                    NOTIFICATION_ID, buildNotification(customerId)
                )
            }

            acquireWakeLock()
            AlarmModeDeviceLocationManager.getInstance(applicationContext)
                .getCurrentLocationImmediately()
            // Start listening for location updates
            AlarmModeDeviceLocationManager.getInstance(applicationContext).getLocationUpdates()
                .catch { throwable -> // Handle any errors in the location flow
                    BaseLogger.e("Location updates failed: ${throwable.message}")
                }.onEach {
                    // The catch sits before onEach, so it handles only errors from the location
                    // flow itself, not from updateDeviceLocation or notify; after a caught error
                    // the flow completes and onCompletion runs.
                    alarmModeDeviceLocationClient.updateDeviceLocation(it)
                    // Reusing NOTIFICATION_ID replaces the foreground notification instead of
                    // adding a new one.
                    notificationManager.notify(NOTIFICATION_ID, buildNotification(customerId))
                }
                .onCompletion { // This will be called when the flow is cancelled or completes
                    // Make sure to clean up resources
                    releaseWakeLock()
                    // Runs on normal end, caught failure and cancellation alike, so any end of the
                    // stream takes the service out of the foreground and stops it.
                    removeLocationUpdates()
                }.launchIn(serviceScope)
            return
        }
        BaseLogger.e("Missing required permissions or customerId is not set")
    }

    /**
     * The body string is built twice, so the collapsed text and the expanded BigTextStyle text are
     * the same.
     */
    private fun buildNotification(customerId: Int): Notification {
        val notificationBuilder = NotificationCompat.Builder(
            this,
            DEVICE_LOCATION_SERVICE_CHANNEL_ID,
        ).setContentTitle(
            applicationContext.resources.getString(
                R.string.alarm_mode_device_location_notification_title,
            ),
        ).setContentText(
            applicationContext.resources
                .getString(
                    R.string.alarm_mode_device_location_notification_body,
                    msaManager.getSystemNameForCustomerId(customerId),
                ),
        ).setSmallIcon(
            GlyphConstants.LOCATION_PIN,
        )

        return notificationBuilder.setStyle(
            NotificationCompat.BigTextStyle().bigText(
                applicationContext.resources.getString(
                    R.string.alarm_mode_device_location_notification_body,
                    msaManager.getSystemNameForCustomerId(customerId),
                ),
            ),
        ).setPriority(NotificationCompat.PRIORITY_HIGH)
            .setOngoing(true)
            .build()
    }

    private fun createNotificationChannel() {
        NotificationChannel(
            DEVICE_LOCATION_SERVICE_CHANNEL_ID,
            applicationContext.resources.getString(R.string.alarm_mode_device_location_title),
            NotificationManager.IMPORTANCE_HIGH,
        ).let { channel ->
            channel.setSound(null, null)
            // Sound and vibration are turned off so the high-importance channel stays silent while
            // still showing the notification.
            channel.enableVibration(false)
            // Runs on every start; creating a channel whose id already exists does not add a
            // second one.
            notificationManager.createNotificationChannel(channel)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or a missing extra both give -1.
        val customerId = intent?.getIntExtra("customerId", -1) ?: -1

        // Any other action, including a null one, does nothing here.
        when (intent?.action) {
            "AlarmModeDeviceCollectionActionStart" -> {
                startLocationUpdate(customerId)
            }

            "AlarmModeDeviceCollectionActionStop" -> {
                removeLocationUpdates()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun acquireWakeLock() {
        wakeLock = (applicationContext.getSystemService(Context.POWER_SERVICE)
                as PowerManager).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
            "AlarmModeDeviceLocation::LocationTracking"
        ).apply {
            // The timeout is 600000 ms, so the lock lapses after ten minutes even if
            // releaseWakeLock is never called.
            acquire(600000L)
        }
    }

    private fun releaseWakeLock() {
        wakeLock?.let {
            // The isHeld check avoids calling release on a lock that has already timed out, which
            // would throw.
            if (it.isHeld) {
                it.release()
            }
        }
        wakeLock = null
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseWakeLock()
        // Cancelling the scope cancels the collecting job, which triggers its onCompletion and,
        // through it, stopForeground and stopSelf.
        serviceScope.cancel() // Cancel all coroutines when service is destroyed
    }

    companion object {
        private const val NOTIFICATION_ID = 106
        private const val DEVICE_LOCATION_SERVICE_CHANNEL_ID = "DeviceLocationServiceChannel"
    }
}
