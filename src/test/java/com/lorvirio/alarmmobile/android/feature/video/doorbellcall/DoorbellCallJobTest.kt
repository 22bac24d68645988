package com.lorvirio.alarmmobile.android.feature.video.doorbellcall

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.telecom.Connection
import android.telecom.DisconnectCause
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.DoorbellStreamActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.activity.DoorbellCallScreenActivity
import com.lorvirio.alarmmobile.android.feature.video.doorbellcall.model.DoorbellCallData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelecomManager.IncomingCallRecord

/**
 * Doorbell call as a phone call: Telecom (Robolectric's shadow) hands the app's connection
 * service an incoming doorbell call on the app's self-managed phone account and asks it to show its
 * call UI; the call screen's Answer (through DoorbellCallActionReceiver) opens the doorbell's stream,
 * which ends the call, and the notification's Decline rejects it. Nothing in the code places the call
 * with Telecom (see the README), so the test begins where Telecom does.
 */
@RunWith(AppTestRunner::class)
class DoorbellCallJobTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** Telecom creates the incoming connection and has the self-managed app show its incoming-call UI. */
    private fun ring(callId: String): DoorbellCallConnection {
        val account = PhoneAccountHandle(ComponentName(app, DoorbellCallConnectionService::class.java), "Doorbell Call ID")
        val data = DoorbellCallData(callId, 16501, "Porch", 53165)
        val call = IncomingCallRecord(account, bundleOf(TelecomManager.EXTRA_INCOMING_CALL_EXTRAS to data.toBundle()))
        val connection = shadowOf(app.getSystemService(TelecomManager::class.java)).allowIncomingCall(call) as DoorbellCallConnection
        assertEquals(Connection.STATE_RINGING, connection.state)
        connection.onShowIncomingCallUi()
        return connection
    }

    /** The ringing call's notification: the system's call style names the doorbell that calls. */
    private fun ringing() = notifications.allNotifications.singleOrNull {
        it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Porch" && it.category == Notification.CATEGORY_CALL
    }

    @Test
    fun answersTheDoorbellCallOnItsCallScreenAndOpensTheStream() {
        StandIn.logIn("della.moss", "Doorway-1650")
        val connection = ring("b0c1d2e3-1650")
        val screen = Robolectric.buildActivity(DoorbellCallScreenActivity::class.java,
            shadowOf(ringing()!!.fullScreenIntent).savedIntent).setup().get()
        assertEquals("Porch", screen.findViewById<TextView>(R.id.caller_name)!!.text.toString())
        StandIn.tap(screen.findViewById<View>(R.id.accept_button)!!)
        StandIn.await { screen.takeIf { it.isFinishing } }
        assertEquals(Connection.STATE_ACTIVE, connection.state)
        assertNull(ringing())
        val login = Robolectric.buildActivity(LoginActivity::class.java, StandIn.await { shadowOf(app).nextStartedActivity }).setup().get()
        val stream = StandIn.await { shadowOf(login).nextStartedActivity }
        assertEquals(DoorbellStreamActivity::class.java.name, stream.component!!.className)
        assertEquals(16501, stream.getIntExtra("EXTRA_DEVICE_ID", 0))
        // The stream takes the call over: Telecom's call ends as it starts.
        Robolectric.buildActivity(DoorbellStreamActivity::class.java, stream).create().start()
        assertEquals(Connection.STATE_DISCONNECTED, connection.state)
        assertEquals(DisconnectCause.LOCAL, connection.disconnectCause.code)
    }

    @Test
    fun declinedFromTheNotificationRejectsTheCallAndOpensNothing() {
        StandIn.logIn("della.moss", "Doorway-1650")
        val connection = ring("b0c1d2e3-1651")
        ringing()!!.extras.getParcelable(Notification.EXTRA_DECLINE_INTENT, PendingIntent::class.java)!!.send()
        StandIn.await { connection.takeIf { it.state == Connection.STATE_DISCONNECTED } }
        assertEquals(DisconnectCause.REJECTED, connection.disconnectCause.code)
        assertNull(ringing())
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
