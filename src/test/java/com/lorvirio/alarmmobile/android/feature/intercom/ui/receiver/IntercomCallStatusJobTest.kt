package com.lorvirio.alarmmobile.android.feature.intercom.ui.receiver

import androidx.fragment.app.DialogFragment
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.TwilioVoiceStandIn
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * Intercom call status (1.18): while the app is open, an intercom call's push shows the incoming
 * call sheet; the push that the call was answered elsewhere makes the app send the call status
 * broadcast, whose receiver closes the sheet, and the closed sheet declines the call at the stand-in.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class])
class IntercomCallStatusJobTest {

    @Test
    fun theCallSheetClosesOnTheCallStatusBroadcast() {
        val main = StandIn.logIn("sam.rivera", "Harbor-7788")
        val service = Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(push("ActionableNotificationType" to "56", "Subject" to "Intercom", "Body" to "Call from the Lobby intercom",
            "CustomerId" to "52015", "DeviceId" to "41", "CorrelatedId" to "7", "AssociatedId" to "9001"))
        val sheet = StandIn.await {
            main.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull { it.dialog?.isShowing == true }
        }
        val texts = StandIn.texts(sheet.dialog!!.window!!.decorView)
        assertEquals(true, texts.containsAll(listOf("Call from the Lobby intercom", main.getString(R.string.intercom_notification_accept_call))))

        service.onMessageReceived(push("EventTypeId" to "568", "Subject" to "Intercom", "Body" to "The call was answered",
            "CustomerId" to "52015", "DeviceId" to "41", "AssociatedId" to "9001"))
        StandIn.await { sheet.takeIf { !it.isAdded } }
        // The closed sheet declines the call at the stand-in, where another phone has answered it.
        StandIn.await { StandIn.log.readLines().firstOrNull { it == "SYSTEM: intercom call 9001 from Lobby stays answered" } }
    }

    /** A push of the service as FCM delivers it, sent now. */
    private fun push(vararg data: Pair<String, String>) = RemoteMessage.Builder("000000000000@fcm.googleapis.com")
        .setData(mapOf("Date" to BaseDateUtils.getCurrentDateUtc(), *data)).build()
}
