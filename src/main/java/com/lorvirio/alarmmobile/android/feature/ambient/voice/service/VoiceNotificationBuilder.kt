package com.lorvirio.alarmmobile.android.feature.ambient.voice.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import androidx.core.app.NotificationCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.voice.common.VoiceIntentProvider
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.AmbientVoiceUtils
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.commonui.R.color
import com.lorvirio.alarmmobile.notification.util.NotificationUtils

/**
 * A builder used to create voice related notifications.
 */
class VoiceNotificationBuilder {

    private val intentProvider = VoiceIntentProvider()
    private val voiceUtils = AmbientVoiceUtils()

    fun buildActiveCallNotification(context: Context): Notification {
        val endCallAction = PendingIntent.getService(
            context, NOTIFICATION_ID,
            intentProvider.getEndCallServiceAction(context), PendingIntent.FLAG_IMMUTABLE
        )

        // Build notification
        val notificationBuilder = getNotificationBuilder(context)
            .setSmallIcon(R.drawable.icn_accept_call)
            .setContentTitle(context.getString(R.string.ongoing_call))
            .setContentText(context.getString(R.string.ambient_voice))
            .setAutoCancel(true)
            .setContentIntent(createVoiceActivityPendingIntent(context, intentProvider.getReturnToCallScreenIntent(context)))
            .setGroup(NotificationUtils.getGroupKey((context.applicationContext as AlarmApplication).selectedCustomerId, ""))
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setSilent(true)
            .addAction(
                R.drawable.icn_decline_call,
                context.getString(R.string.end_call),
                endCallAction
            ).setColor(context.getColor(color.adc_accent_red))
        return notificationBuilder.build()
    }

    fun buildIncomingCallNotification(context: Context): Notification {
        // Build notification
        val notificationBuilder: NotificationCompat.Builder = getNotificationBuilder(context)

        // Reject goes straight to the service, with no activity shown.
        val rejectCallAction: PendingIntent = PendingIntent.getService(
            context,
            NOTIFICATION_ID,
            intentProvider.getRejectIncomingCallServiceAction(context),
            PendingIntent.FLAG_IMMUTABLE
        )

        // When microphone permission is missing, Accept opens the incoming call screen with the
        // permission flag set instead of accepting directly.
        val acceptCallAction = if (voiceUtils.isMicrophonePermissionGranted(context)) {
            PendingIntent.getActivity(
                context,
                NOTIFICATION_ID,
                intentProvider.getAcceptIncomingCallActivityIntent(context), PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                NOTIFICATION_ID,
                intentProvider.getIncomingCallActivityIntent(context, true), PendingIntent.FLAG_IMMUTABLE
            )
        }

        notificationBuilder.setSmallIcon(R.drawable.icn_accept_call)
            .setContentTitle(context.getString(R.string.incoming_call))
            .setContentText(context.getString(R.string.ambient_voice))
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setPriority(NotificationManager.IMPORTANCE_HIGH)
            .setAutoCancel(true)
            .addAction(
                R.drawable.icn_decline_call,
                context.getString(R.string.ambient_voice_decline),
                rejectCallAction
            )
            .addAction(
                R.drawable.icn_accept_call,
                context.getString(R.string.ambient_voice_accept),
                acceptCallAction
            )
            .setFullScreenIntent(
                createVoiceActivityPendingIntent(context, intentProvider.getIncomingCallActivityIntent(context)),
                true
            )
        return notificationBuilder.build()
    }

    private fun getNotificationBuilder(context: Context) =
        NotificationCompat.Builder(context, createChannel(context))

    /**
     * This runs on every build. Re-creating an existing channel ID does not change the importance
     * it was first created with.
     */
    private fun createChannel(context: Context): String {
        val notificationChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            context.getString(R.string.ambient_voice_channel),
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationChannel.lightColor = Color.GREEN
        // On a secure lock screen the notification content is hidden.
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            notificationChannel
        )
        return NOTIFICATION_CHANNEL_ID
    }

    /**
     * Every PendingIntent here uses NOTIFICATION_ID as its request code. Android matches
     * PendingIntents by request code and intent while ignoring extras, so activity intents that
     * differ only in extras resolve to one PendingIntent.
     */
    private fun createVoiceActivityPendingIntent(context: Context, intent: Intent): PendingIntent {
        return PendingIntent.getActivity(
            context,
            NOTIFICATION_ID,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        /**
         * VoiceCallService shares this ID, so startForeground and notify replace one notification
         * rather than adding more.
         */
        const val NOTIFICATION_ID = 104
        private const val NOTIFICATION_CHANNEL_ID = "notification-channel-high-importance"
    }

}
