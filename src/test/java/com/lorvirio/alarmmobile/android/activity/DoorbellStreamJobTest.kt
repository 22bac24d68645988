package com.lorvirio.alarmmobile.android.activity

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.TwilioVoiceStandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.find
import com.lorvirio.alarmmobile.android.feature.video.common.view.SynchronousSurfaceView
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.ShadowToast

/**
 * Doorbell call: a doorbell's ring, pushed, is answered from its notification; the doorbell's
 * call screen streams it (the camera's stream is the video-streamer stand-in's), talks to the
 * visitor (StartFullDuplex) and unlocks the door's lock that the doorbell offers
 * (GetDoorbellAssociatedItems, LockUnlockLocks), showing it unlocked. An intercom call's sheet
 * accepts the call (Call/ID/Accept): the call screen streams the intercom's camera
 * (GetIntercomCameraList), and its Buzz open opens the reader linked to that camera.
 */
@RunWith(AppTestRunner::class)
// The video streamer's native libraries load as on a device (Robolectric's loadLibrary); their
// stand-in (stubs/src, videostreamer.generated) plays the camera.
@Config(shadows = [TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class, DoorbellStreamJobTest.Renderer::class],
    instrumentedPackages = ["com.lorvirio.alarmmobile.android.videostreamer"])
class DoorbellStreamJobTest {

    /** The device's renderer: a surface view's holder hands out the surface that it shows (Robolectric's has none). */
    @Implements(SurfaceView::class)
    class Renderer : ShadowSurfaceView() {
        val holder = object : FakeSurfaceHolder() {
            private val surface = Surface(SurfaceTexture(0))
            override fun getSurface() = surface
        }

        @Implementation
        override fun getHolder(): SurfaceHolder = holder
    }

    @Test
    fun answersTheDoorbellAndUnlocksTheDoor() {
        StandIn.logIn("della.moss", "Doorway-1650")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(mapOf("Date" to BaseDateUtils.getCurrentDateUtc(),
                "Subject" to "Doorbell", "Body" to "Someone is at the Porch", "EventTypeId" to "136", "ActionableNotificationType" to "8",
                "DeviceType" to "11", "DeviceId" to "16501", "CustomerId" to "53165", "AssociatedId" to "16521")).build())
        val ring = StandIn.await { shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Doorbell" } }
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(ring.actions.single().actionIntent).savedIntent).setup().get()
        val screen = Robolectric.buildActivity(DoorbellStreamActivity::class.java, StandIn.await { shadowOf(login).nextStartedActivity }).setup()
        val call = screen.get()
        // The device's renderer gives the video its surface once it shows.
        val video = call.findViewById<SynchronousSurfaceView>(R.id.video_view)!!
        val holder = Shadow.extract<Renderer>(find(video) { it is SurfaceView }).holder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        val buttons = call.findViewById<View>(R.id.portrait_doorbell_call_buttons_layout)!!
        StandIn.tap(StandIn.await { buttons.findViewById<View>(R.id.talk_button)!!.takeIf { it.isShown } })
        StandIn.await { answeredActions().lastOrNull { it == "StartFullDuplex" } }
        StandIn.await { shown(call, "Actions") }
        StandIn.tap(buttons.findViewById<View>(R.id.system_button)!!)
        tap(call, "Locked")
        // The doorbell's one lock comes ticked.
        tap(call, "Unlock")
        StandIn.await { answeredActions().lastOrNull { it == "LockUnlockLocks" } }
        // The next poll brings the lock's new state: the screen says so, and its actions show it.
        StandIn.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "Porch Door unlocked" } }
        StandIn.tap(buttons.findViewById<View>(R.id.system_button)!!)
        StandIn.await { shown(call, "Unlocked") }
        // Leaving the call with Back gives the audio focus back to other apps.
        call.onBackPressedDispatcher.onBackPressed()
        screen.pause().stop()
        assertEquals(call, shadowOf(app.getSystemService(AudioManager::class.java)).lastAbandonedAudioFocusListener)
    }

    @Test
    fun acceptsAnIntercomCallAndBuzzesItsReaderOpen() {
        val main = StandIn.logIn("ines.vale", "Atrium-2202")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(mapOf("Date" to BaseDateUtils.getCurrentDateUtc(),
                "ActionableNotificationType" to "56", "Subject" to "Intercom", "Body" to "Call from the Main Lobby intercom",
                "CustomerId" to "53202", "DeviceId" to "2031", "CorrelatedId" to "2021", "AssociatedId" to "9212")).build())
        tap(main, main.getString(R.string.intercom_notification_accept_call))
        val call = Robolectric.buildActivity(DoorbellStreamActivity::class.java, StandIn.await { shadowOf(main).nextStartedActivity }).setup().get()
        StandIn.await { StandIn.log.readLines().firstOrNull { it == "SYSTEM: intercom call 9212 from Main Lobby accepted" } }
        // The intercom's camera (GetIntercomCameraList) streams once the video shows; its buttons come with it.
        val holder = Shadow.extract<Renderer>(find(call.findViewById<View>(R.id.video_view)!!) { it is SurfaceView }).holder
        holder.callbacks.forEach { it.surfaceCreated(holder) }
        StandIn.await { call.findViewById<View>(R.id.video_twa_mute_button)!!.takeIf { it.isShown } }
        val buttons = call.findViewById<View>(R.id.portrait_doorbell_call_buttons_layout)!!
        // Buzz open takes a finger once the intercom's readers (GetIntercomReadersList) are in.
        StandIn.tap(StandIn.await { buttons.findViewById<View>(R.id.intercom_buzz_button)!!.takeIf { it.isEnabled } })
        StandIn.await { StandIn.log.readLines().firstOrNull { it == "SYSTEM: intercom Main Lobby buzzed open (1)" } }
        StandIn.tap(buttons.findViewById<View>(R.id.end_call_button)!!)
        StandIn.await { call.takeIf { it.isFinishing } }
    }
}
