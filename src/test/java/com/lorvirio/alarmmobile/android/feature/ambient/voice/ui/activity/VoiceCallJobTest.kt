/*
 * Drives the voice call feature under Robolectric: one test places a call from a circle member's
 * page and hangs up, the other feeds a call-invite push to the messaging service and checks the
 * incoming call screen. Robolectric records the services and activities the app starts without
 * running them, so each test takes the started intent from the application's shadow and builds
 * that service or activity from it by hand. Progress is read from StandIn's log lines, the texts
 * on screen and the service's foreground notification. preparePhone runs before each test, so both
 * start with the same permissions and ringtone.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.voice.ui.activity

import android.Manifest
import android.app.KeyguardManager
import android.app.Notification
import android.media.RingtoneManager
import android.net.Uri
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.MapsStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.TwilioVoiceStandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.CardAmbientCareGiverLayout
import com.lorvirio.alarmmobile.android.feature.ambient.voice.service.VoiceCallService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * Voice call: a family circle member's page calls them; the call service gets its
 * token and conference from the stand-in, the call is placed and its screen shows the member
 * ringing; hanging up ends the ringing call at the stand-in and closes the call screen.
 */
@RunWith(AppTestRunner::class)
@Config(
    shadows = [MapsStandIn::class, MapsStandIn.Initializer::class, TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class,
        TwilioVoiceStandIn.OutgoingCall::class],
)
class VoiceCallJobTest {

    /**
     * Shared by preparePhone and both tests; its shadow queues the intents of every service and
     * activity the app starts.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** The phone's microphone and notifications allowed, and its ringtone (which Robolectric's phone lacks). */
    @Before
    fun preparePhone() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        // The default ringtone is pointed at this media URI so the call service has something to
        // ring with.
        val ringtone = Uri.parse("content://media/internal/audio/media/1")
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, ringtone)
        // ShadowMediaPlayer only plays data sources it has media info for; this one is given a
        // 3_000 ms length and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, ringtone), ShadowMediaPlayer.MediaInfo(3_000, 0))
    }

    @Test
    fun callsAMemberAndHangsUp() {
        // Frame callbacks now wait for the looper clock to advance instead of running at once.
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("gideon.marsh", "Harbor-1127")
        DeviceScreens.openCard(main, CardAmbientCareGiverLayout::class.java)
        StandIn.await { DeviceScreens.shown(main, "Nana Ruth") }
        DeviceScreens.tap(main, "Nana Ruth")
        // The block gives null until the member's detail fragment sits in the container and is
        // resumed, so the wait covers the page transition.
        val member = StandIn.await { main.supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.javaClass.simpleName == "AmbientCareGiverDetailInfoFragment" && it.isResumed } }
        // The call button is tapped only once it is shown and enabled.
        StandIn.tap(StandIn.await { member.requireView().findViewById<View>(R.id.start_call_button)?.takeIf { it.isShown && it.isEnabled } })

        // nextStartedService removes each intent it returns, so this drains the queue up to the
        // first intent for VoiceCallService and drops any other started service before it; an
        // empty queue ends the sequence with null and the wait goes on.
        val start = StandIn.await {
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == VoiceCallService::class.java.name }
        }
        // Flags 0 and start id 1, as for the first start of the service.
        Robolectric.buildService(VoiceCallService::class.java, start).create().startCommand(0, 1)
        val log = StandIn.log
        // Only the prefix is matched, because the text after the conference prefix in the logged
        // line changes from call to call.
        StandIn.await { log.readLines().lastOrNull { it.startsWith("Marsh House: call to Nana Ruth placed in conf-52412-") } }

        // The call screen, which the service opens; it asks to dismiss the keyguard with no
        // callback, which Android allows and Robolectric's keyguard takes only while locked.
        val screen = StandIn.await { shadowOf(app).nextStartedActivity }
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // setup() takes the call screen through create, start and resume.
        val call = Robolectric.buildActivity(VoiceCallActivity::class.java, screen).setup().get()
        val callView = StandIn.await { call.supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.isResumed } }.requireView()
        StandIn.await { StandIn.texts(callView).takeIf { it.containsAll(listOf("In this call", "Nana Ruth", "Ringing")) } }

        StandIn.tap(callView.findViewById<View>(R.id.end_call_button)!!)
        // Hanging up shows in StandIn's log as the ended line for the same conference.
        StandIn.await { log.readLines().lastOrNull { it.startsWith("Marsh House: call to Nana Ruth ended in conf-52412-") } }
        // isFinishing turns true once the call screen has called finish().
        StandIn.await { call.takeIf { it.isFinishing } }
    }

    /**
     * Incoming call: a member's call invite comes as a push; the call service rings with the
     * incoming call notification, whose full-screen intent shows the incoming call screen.
     */
    @Test
    fun anIncomingCallShowsTheCallScreen() {
        StandIn.logIn("gideon.marsh", "Harbor-1127")

        // The service is built and created directly, and its onMessageReceived is called as the
        // messaging library would call it for a push.
        val messaging = Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get()
        // The data map carries the twi_ fields of a Twilio Voice call invite push, with the
        // conference name in twi_params.
        messaging.onMessageReceived(RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(mapOf(
            "twi_message_type" to "twilio.voice.call", "twi_call_sid" to "CA1121", "twi_account_sid" to "AC52412",
            "twi_from" to "client:fc-52412-1121", "twi_to" to "client:7412", "twi_params" to "key1=conf-52412-1")).build())
        // Drains the started services the same way as in the outgoing test, this time matching the
        // incoming call action.
        val invite = StandIn.await {
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == "ACTION_INCOMING_CALL" }
        }
        // get() returns the service itself so its shadow can be read.
        val service = Robolectric.buildService(VoiceCallService::class.java, invite).create().startCommand(0, 1).get()
        // The notification the service passed to startForeground; reading its extras fails if the
        // service never went to the foreground.
        val ringing = shadowOf(service).lastForegroundNotification
        assertEquals("Incoming call", ringing.extras.getCharSequence(Notification.EXTRA_TITLE).toString())

        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // The full-screen intent is a PendingIntent; its shadow's savedIntent is the activity
        // intent inside it, so the screen starts as the system would start it for a full-screen
        // notification.
        val call = Robolectric.buildActivity(VoiceCallActivity::class.java, shadowOf(ringing.fullScreenIntent).savedIntent).setup().get()
        val screen = StandIn.await { call.supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.isResumed } }
        assertEquals("VoiceIncomingCallFragment", screen.javaClass.simpleName)
        assertTrue(screen.requireView().findViewById<View>(R.id.accept_button)!!.isShown)
    }
}
