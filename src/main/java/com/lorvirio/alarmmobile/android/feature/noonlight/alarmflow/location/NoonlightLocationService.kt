/*
 * Foreground service that, while it runs, requests high-accuracy location fixes every 10 seconds
 * and hands each latest fix to NoonlightLocationUpdatesManager. onCreate creates the notification
 * channel before startForeground, because the notification is built for that channel id, and only
 * then registers the callback on the main looper. onDestroy removes the same lazily created
 * callback instance that onCreate registered. Binding is not supported; the manager starts and
 * stops it with intents.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.location

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.Looper

import androidx.core.app.NotificationCompat

import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.feature.safetybutton.R
import com.lorvirio.alarmmobile.util.intent.SafePendingIntent
import com.lorvirio.alarmmobile.util.intent.createLoginIntent
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority

class NoonlightLocationService : Service() {

    /**
     * Lazy so applicationContext is read only after the service is attached; the cast throws if
     * the application is not an AlarmApplication.
     */
    private val locationCallback by lazy {
        NoonlightLocationCallback(applicationContext as AlarmApplication)
    }
    /**
     * Assigned in onCreate; onDestroy relies on onCreate having run first.
     */
    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient

    private val locationRequest: LocationRequest by lazy {
        // Interval, minimum interval and maximum delay are all 10000 ms, so fixes arrive no faster
        // than every 10 s and are not held back in batches beyond that.
        LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY,
            LOCATION_UPDATES_INTERVAL_MS
        )
            .setMinUpdateIntervalMillis(LOCATION_UPDATES_INTERVAL_MS)
            .setMaxUpdateDelayMillis(LOCATION_UPDATES_INTERVAL_MS)
            .build()
    }

    /**
     * No permission check happens in this service, so location permission must already be granted
     * when it is started.
     */
    @SuppressLint("MissingPermission")
    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        startForeground(NOTIFICATION_ID, buildNotification())
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        // The main looper delivers callbacks, and so listener calls, on the main thread.
        fusedLocationProviderClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
    }

    override fun onDestroy() {
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        super.onDestroy()
    }

    /**
     * Returning null rejects binding; the service is only started and stopped.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun createNotificationChannel() {
        // Low importance channel so the ongoing notification stays quiet.
        val serviceChannel = NotificationChannel(
            CHANNEL_ID,
            applicationContext.resources.getString(R.string.safety_button_card_title),
            NotificationManager.IMPORTANCE_LOW
        )
        // Sound, vibration and the launcher badge are all turned off.
        serviceChannel.setSound(null, null)
        serviceChannel.enableVibration(false)
        serviceChannel.setShowBadge(false)
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(serviceChannel)
    }

    private fun buildNotification(): Notification {
        // Tapping the notification opens the login intent; NOTIFICATION_ID doubles as the request
        // code.
        val pendingIntent = SafePendingIntent.getActivity(
            this.application,
            NOTIFICATION_ID,
            createLoginIntent(this@NoonlightLocationService)
        )
        return NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setContentTitle(applicationContext.resources.getString(R.string.safety_button_card_title))
            .setContentText(applicationContext.resources.getString(com.lorvirio.alarmmobile.android.R.string.safety_button_sending_location_updates))
            .setSmallIcon(GlyphConstants.COMMAND)
            .setContentIntent(pendingIntent)
            .build()
    }

    private class NoonlightLocationCallback(private val alarmApplication: AlarmApplication) : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // Fixes with no lastLocation are dropped.
            locationResult.lastLocation?.run {
                // AlarmApplication is passed as the AppNetworkInterface; if the singleton already
                // exists this argument is ignored.
                NoonlightLocationUpdatesManager.getInstance(alarmApplication)
                    .processLocationResults(latitude, longitude, alarmApplication)
            }
        }
    }

    companion object {

        private const val LOCATION_UPDATES_INTERVAL_MS = 10000L
        private const val CHANNEL_ID = "NoonlightLocationServiceChannel"
        private const val NOTIFICATION_ID = 105
    }
}
