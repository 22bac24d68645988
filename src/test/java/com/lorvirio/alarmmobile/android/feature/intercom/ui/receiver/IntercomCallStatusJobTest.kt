package com.lorvirio.alarmmobile.android.feature.intercom.ui.receiver

import androidx.fragment.app.DialogFragment
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.TwilioVoiceStandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * Intercom call status: while the app is open, an intercom call's push shows the incoming
 * call sheet; the push that the call was answered elsewhere makes the app send the call status
 * broadcast, whose receiver closes the sheet, and the closed sheet declines the call at the stand-in.
 * The sheet's Buzz open buzzes the call and opens the intercom's reader linked to the call's camera.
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

    @Test
    fun buzzOpenOnTheCallSheetOpensTheIntercomsReader() {
        val main = StandIn.logIn("ines.vale", "Atrium-2202")
        Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get().onMessageReceived(
            push("ActionableNotificationType" to "56", "Subject" to "Intercom", "Body" to "Call from the Main Lobby intercom",
                "CustomerId" to "53202", "DeviceId" to "2031", "CorrelatedId" to "2021", "AssociatedId" to "9211"))
        tap(main, main.getString(R.string.intercom_notification_buzz_open))
        // The call is buzzed, and the reader linked to the call's camera (GetIntercomReadersList) opens.
        StandIn.await { StandIn.log.readLines().firstOrNull { it == "SYSTEM: intercom call 9211 from Main Lobby buzzed (buzz open true)" } }
        StandIn.await { StandIn.log.readLines().firstOrNull { it == "SYSTEM: intercom Main Lobby buzzed open (1)" } }
    }

    /** A push of the service as FCM delivers it, sent now. */
    private fun push(vararg data: Pair<String, String>) = RemoteMessage.Builder("000000000000@fcm.googleapis.com")
        .setData(mapOf("Date" to BaseDateUtils.getCurrentDateUtc(), *data)).build()
}
