/*
 * Fetches the Firebase messaging token asynchronously, hands it to the caller's action, then sends
 * a non-null token on to the voice call handler. A failed task and a null result both become a
 * null token, which is logged but still delivered.
 */
package com.lorvirio.alarmmobile.android.notifications.firebase

import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceCallHandler
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceCallHandlerProviderImpl
import com.lorvirio.alarmmobile.api.AppInstanceHolder
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.model.shared.AlarmException
import com.google.firebase.messaging.FirebaseMessaging

object FirebaseTokenHandlerImpl : FireBaseTokenHandler {
    override fun updateFirebaseToken(completeAction: FirebaseTokenAction) {
        // The listener runs once the token task finishes; the result is read only on success.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            val token = if (task.isSuccessful) task.result else null

            if (token == null) {
                val ex = AlarmException("Firebase token is null")
                BaseLogger.e(ex, ex.message)
            }
            // Called on both success and failure, and before the voice handler update, so actions
            // must accept null.
            completeAction.doAction(token)

            token?.let {
                val instance = AppInstanceHolder().appInstance
                // The voice handler arrives through a callback, so the token update happens only
                // after the provider supplies it.
                VoiceCallHandlerProviderImpl.getVoiceCallHandler(instance, object : VoiceCallHandler.OnSuccessListener {
                    override fun onSuccess(voiceCallHandler: VoiceCallHandler) {
                        voiceCallHandler.updateFirebaseToken(it)
                    }
                })
            }
        }
    }
}
