/*
 * Runs as a foreground service whose ongoing, low-importance notification shows the current step
 * count from StepsRepository. onCreate creates the channel, then starts in the foreground with the
 * latest value of stepsStateFlow. It then collects that flow on an IO coroutine and reposts
 * notification 102 for every new value. onDestroy cancels the service job, which ends the
 * collection, and onTaskRemoved clears the session when no seamless login token is stored.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.businessobject.GlyphConstants
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.AmbientManager
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.steps.StepsRepository
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.util.BaseVersionUtils
import com.lorvirio.alarmmobile.util.intent.SafePendingIntent

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AmbientService :Service(){
    /**
     * A SupervisorJob keeps a failure in one launched child from cancelling the scope; cancelling
     * it in onDestroy stops the flow collection.
     */
    private val serviceJob = SupervisorJob()
    private val serviceCoroutineScope = CoroutineScope(Dispatchers.IO + serviceJob)
    private lateinit var stepsRepository : StepsRepository
    private lateinit var notificationManager: NotificationManager

    /**
     * Returning null means clients can start this service but cannot bind to it.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        stepsRepository = AmbientManager.getInstance(applicationContext as AlarmApplication).stepsRepository
        // The channel must exist before startForeground, because the notification is posted to the
        // AmbientServiceChannel id.
        createNotificationChannel()
        // 102 is the id of the foreground notification
        if (BaseVersionUtils.isVersionAtLeast14())
            ServiceCompat.startForeground(this, 102, buildNotification(stepsRepository.stepsStateFlow.value.steps), ServiceInfo.FOREGROUND_SERVICE_TYPE_HEALTH)
        else
            ServiceCompat.startForeground(this, 102, buildNotification(stepsRepository.stepsStateFlow.value.steps), 0)
        serviceCoroutineScope.launch {
            // Every new step value rebuilds the whole notification and posts it under the same id
            // 102, replacing the previous one.
            stepsRepository.stepsStateFlow.collect { stepsData ->
                notificationManager.notify(102, buildNotification(stepsData.steps))
            }
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        val seamlessLoginToken = (applicationContext as AlarmApplication).sessionInfoAdapter.seamlessLoginToken
        // When the user swipes the app away, a null or empty token clears the session with false;
        // if a token is stored, the session is kept.
        if (seamlessLoginToken.isNullOrEmpty()) {
            val appInstance = AppInstanceHolder().appInstance
            appInstance.clearSession(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        serviceJob.cancel()
    }


    fun buildNotification(steps:Int) : Notification {
        val notificationIntent = Intent(application, MainActivity::class.java) // Opens the app
        val notificationPendingIntent: PendingIntent = SafePendingIntent.getActivity(application, 102, notificationIntent)
        val builder: NotificationCompat.Builder =
            NotificationCompat.Builder(applicationContext, "AmbientServiceChannel")
                .setContentTitle(applicationContext.resources.getString(R.string.ambient_my_circle))
                .setContentText(applicationContext.resources.getString(R.string.ambient_steps_format,steps))
                .setSmallIcon(GlyphConstants.MENU_WELLNESS)
                .setContentIntent(notificationPendingIntent)
                .setOngoing(true)

        return builder.build()
    }

    private fun createNotificationChannel() {
        val importance = NotificationManager.IMPORTANCE_LOW
        val channel = NotificationChannel(
            "AmbientServiceChannel",
            applicationContext.resources.getString(R.string.ambient_my_circle), importance
        )
        // Sound, vibration and the badge are turned off, so the repeated step updates stay silent.
        channel.setSound(null, null)
        channel.enableVibration(false)
        channel.setShowBadge(false)

        // Creating a channel whose id already exists does not add a second one, so calling this on
        // every onCreate does no harm.
        notificationManager.createNotificationChannel(channel)
    }

    companion object
}
