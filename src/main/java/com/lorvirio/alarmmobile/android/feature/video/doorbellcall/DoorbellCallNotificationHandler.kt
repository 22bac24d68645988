/*
 * Posts and cancels the single incoming doorbell call notification. postIncomingCallNotification
 * wraps the call screen intent and the accept and decline broadcasts in PendingIntents, makes sure
 * the high-importance ringtone channel exists, and then builds the notification. On Android 12 and
 * later it uses the system call style, and on older versions it uses a custom layout with its own
 * buttons. Both paths post under one fixed id, so dismissIncomingCallNotification cancels
 * whichever call is showing, and a new call replaces the previous one.
 */
package com.lorvirio.alarmmobile.android.feature.video.doorbellcall

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import android.widget.RemoteViews

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.activity.DoorbellCallScreenActivity
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.model.DoorbellCallData

object DoorbellCallNotificationHandler {

    private const val CHANNEL_ID = "DoorbellCallNotificationChannel"
    private const val INCOMING_CALL_NOTIFICATION_ID = 107

    fun postIncomingCallNotification(context: Context, data: DoorbellCallData) {
        val intentFactory = DoorbellCallIntentFactory()
        val intent = DoorbellCallScreenActivity.getIntent(context = context, data = data)
        val answerIntent = intentFactory.acceptCallIntent(context, data.callId)
        val declineIntent = intentFactory.declineCallIntent(context, data.callId)
        // The content and full-screen PendingIntents use the same request code and an equal
        // intent, so the system hands back the same token for both.
        val pendingIntent = PendingIntent.getActivity(
            context,
            data.callId.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val fullScreenPendingIntent = PendingIntent.getActivity(
            context,
            data.callId.hashCode(),
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // Answer and decline also share the request code, but they stay separate tokens because
        // their intent actions differ.
        val answerPendingIntent = PendingIntent.getBroadcast(
            context,
            data.callId.hashCode(),
            answerIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val declinePendingIntent = PendingIntent.getBroadcast(
            context,
            data.callId.hashCode(),
            declineIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        // The channel must exist before the builder below posts to it, since Notification.Builder
        // with a channel id targets Android 8 and later.
        createNotificationChannel(context)

        val notificationBuilder = Notification.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.icn_doorbell)
            .setAutoCancel(false)
            .setOngoing(true)
            .setContentTitle(context.getString(R.string.doorbell_call_incoming_call))
            .setColor(context.getColor(R.color.red))
            .setFullScreenIntent(fullScreenPendingIntent, true)
            .setCategory("call")
            .setContentIntent(pendingIntent)

        // CallStyle exists only from API 31, so it is gated on Build.VERSION_CODES.S. It shows the
        // device name as the caller, with system decline and answer buttons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val callerPerson = Person.Builder()
                .setName(data.deviceName)
                .build()
            notificationBuilder.setStyle(
                Notification.CallStyle.forIncomingCall(
                    callerPerson,
                    declinePendingIntent,
                    answerPendingIntent
                )
            )
        } else {
            // Older versions get the same two actions through a custom layout, used for both the
            // expanded and the heads-up view, with the device name as its title.
            val notificationLayout = RemoteViews(
                context.packageName,
                R.layout.doorbell_call_notification_layout
            )
            notificationLayout.setTextViewText(R.id.title, data.deviceName)
            notificationLayout.setOnClickPendingIntent(
                R.id.accept_incoming_call_button_notification,
                answerPendingIntent
            )
            notificationLayout.setOnClickPendingIntent(
                R.id.decline_incoming_call_button,
                declinePendingIntent
            )

            notificationBuilder
                .setCustomBigContentView(notificationLayout)
                .setCustomHeadsUpContentView(notificationLayout)
        }

        getNotificationManager(context).notify(INCOMING_CALL_NOTIFICATION_ID, notificationBuilder.build())
    }

    fun dismissIncomingCallNotification(context: Context) {
        getNotificationManager(context).cancel(INCOMING_CALL_NOTIFICATION_ID)
    }

    private fun getNotificationManager(context: Context): NotificationManager =
        context.getSystemService(NotificationManager::class.java)

    /**
     * The channel is created only on first use. After that, the system keeps its sound and
     * importance, so later changes here do not reach a channel that already exists.
     */
    private fun createNotificationChannel(context: Context) {
        val notificationManager = getNotificationManager(context)
        val channel = notificationManager.getNotificationChannel(CHANNEL_ID)
        if (channel != null) {
            return
        }
        val channelName = context.getString(R.string.doorbell_call_notification_channel_name)
        val notificationChannel = NotificationChannel(CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        // Plays the default ringtone with ringtone audio usage and also vibrates, so the alert
        // behaves like a phone call rather than a short notification sound.
        notificationChannel.setSound(
            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE),
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
        notificationChannel.enableVibration(true)
        notificationManager.createNotificationChannel(notificationChannel)
    }
}
