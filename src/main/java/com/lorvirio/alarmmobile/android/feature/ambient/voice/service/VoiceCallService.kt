/*
 * Runs the voice-call service, which Intents drive. Each start command carries an action string,
 * and onStartCommand routes it to a handler method. That method calls into a VoiceCallHandler and
 * then shows, updates or removes the call notification. onCreate asks the provider for the
 * handler, and it arrives later through onSuccess. Every action except
 * ACTION_RETURN_TO_CALL_SCREEN reads that handler. Incoming and started calls share one
 * notification id, which later actions replace in place; reject, cancel, a failed accept and a
 * session-expired invite stop the service.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.os.BundleCompat
import com.lorvirio.alarmmobile.android.feature.ambient.voice.common.VoiceIntentProvider
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceNotificationBuilder.Companion.NOTIFICATION_ID
import com.lorvirio.alarmmobile.android.feature.ambient.voice.usecases.StartCallUseCase
import com.lorvirio.alarmmobile.android.feature.ambient.voice.util.AmbientVoiceUtils
import com.lorvirio.alarmmobile.android.feature.notifications.util.NotificationPermissionHelper
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.twilio.voice.CallInvite

/**
 * A foreground service that will be started and stopped on call events and navigation
 */
class VoiceCallService : Service(), VoiceCallHandler.OnSuccessListener {

    /**
     * Assigned in onCreate, before any start command is delivered.
     */
    private lateinit var notificationManager: NotificationManager
    /**
     * Assigned only from onSuccess, so reading it before that callback has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var voiceCallHandler: VoiceCallHandler

    private val intentProvider = VoiceIntentProvider()
    private val voiceNotificationBuilder = VoiceNotificationBuilder()
    private val voiceUtils = AmbientVoiceUtils()

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int {
        // A null intent or action, an unlisted action, or a missing CallInvite extra makes the
        // command do nothing.
        val action = intent?.action
        if (intent != null && action != null) {
            when (action) {
                "ACTION_START_CALL" -> handleStartCall(intent)
                "ACTION_END_CALL" -> voiceCallHandler.endCall()
                "ACTION_INCOMING_CALL" -> intent.extras
                    ?.let { BundleCompat.getParcelable(it, "INCOMING_CALL_INVITE_EXTRA", CallInvite::class.java) }
                    ?.let { handleIncomingCall(it) }
                "ACTION_ACCEPT_INCOMING_CALL" -> handleAcceptIncomingCall()
                "ACTION_REJECT_INCOMING_CALL" -> handleRejectIncomingCall()
                "ACTION_CANCEL_INCOMING_CALL" -> handleCancelledIncomingCall()
                "ACTION_RETURN_TO_CALL_SCREEN" -> handleReturnToCallScreen()
                "ACTION_INCOMING_CALL_WHILE_SESSION_EXPIRED" -> intent.extras
                    ?.let { BundleCompat.getParcelable(it, "INCOMING_CALL_INVITE_EXTRA", CallInvite::class.java) }
                    ?.let { handleOnIncomingCallReceivedWhileSessionExpired(it) }
            }
        }
        // START_NOT_STICKY means that if the system kills the service, it is not recreated unless
        // new start intents are pending.
        return Service.START_NOT_STICKY
    }

    private fun getAlarmApplication() = applicationContext as AlarmApplication

    override fun onCreate() {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The handler is not returned here; it comes back through onSuccess on this service.
        VoiceCallHandlerProviderImpl.getVoiceCallHandler(getAlarmApplication(), this)
    }

    override fun onSuccess(voiceCallHandler: VoiceCallHandler) {
        this.voiceCallHandler = voiceCallHandler
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    private fun handleStartCall(intent: Intent) {
        // calleeId falls back to an empty string when the extra is missing; postExecute runs after
        // the use case, opening the call screen and putting the service in the foreground with the
        // active-call notification.
        StartCallUseCase(
            alarmApplication = getAlarmApplication(),
            voiceCallHandler = voiceCallHandler,
            postExecute = {
                startActivity(intentProvider.getStartCallActivityIntent(this))
                // Keep the service in the foreground with an ongoing call notification
                startForeground(
                    NOTIFICATION_ID,
                    voiceNotificationBuilder.buildActiveCallNotification(this)
                )
            },
            calleeId = intent.getStringExtra("CALLEE_ID_EXTRA") ?: ""
        ).run()
    }

    private fun handleIncomingCall(callInvite: CallInvite) {
        // An invite that arrives while a call is active goes to the while-in-call path, which
        // shows no notification and opens no screen.
        if (!voiceCallHandler.isCallActive()) {
            // With notifications enabled, the incoming-call notification is shown in the
            // foreground; otherwise the incoming-call activity opens directly, with its flag true
            // when microphone permission is not granted.
            if (NotificationPermissionHelper.areNotificationsEnabled(this)) {
                setIncomingCallNotification()
            } else {
                applicationContext.startActivity(
                    VoiceIntentProvider().getIncomingCallActivityIntent(
                        this, !voiceUtils.isMicrophonePermissionGranted(this)
                    )
                )
            }
            voiceCallHandler.onIncomingCallReceived(callInvite)
        } else {
            voiceCallHandler.onIncomingCallReceivedWhileInCall(callInvite)
        }
    }

    private fun handleReturnToCallScreen() {
        startActivity(intentProvider.getReturnToCallScreenIntent(this))
        // Reusing NOTIFICATION_ID replaces the current notification instead of adding a second
        // one.
        notificationManager.notify(
            NOTIFICATION_ID,
            voiceNotificationBuilder.buildActiveCallNotification(this)
        )
    }

    private fun setIncomingCallNotification() {
        startForeground(NOTIFICATION_ID, voiceNotificationBuilder.buildIncomingCallNotification(this))
    }

    private fun handleAcceptIncomingCall() {
        // The boolean from acceptIncomingCall decides the outcome: true swaps in the active-call
        // notification, false stops the service.
        if (voiceCallHandler.acceptIncomingCall()) {
            notificationManager.notify(
                NOTIFICATION_ID,
                voiceNotificationBuilder.buildActiveCallNotification(this)
            )
        } else {
            stopSelf()
        }
    }

    private fun handleCancelledIncomingCall() {
        // The handler is told first, so the call state is updated before the service stops.
        voiceCallHandler.cancelledIncomingCall()
        stopSelf()
    }

    private fun handleRejectIncomingCall() {
        voiceCallHandler.rejectIncomingCall()
        stopSelf()
    }

    private fun handleOnIncomingCallReceivedWhileSessionExpired(callInvite: CallInvite) {
        // The handler processes the invite first, and then the service stops without showing any
        // notification.
        voiceCallHandler.onIncomingCallReceivedWhileSessionExpired(callInvite)
        stopSelf()

    }

}
