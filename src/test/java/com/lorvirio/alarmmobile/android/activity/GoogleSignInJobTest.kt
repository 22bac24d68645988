package com.lorvirio.alarmmobile.android.activity

import android.view.TextureView
import android.view.View
import android.widget.TextView
import com.google.android.gms.common.SignInButton
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.GoogleSignInStandIn
import com.lorvirio.alarmmobile.android.PlayServicesStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.WebRTCStandIn
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitText
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.find
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.showSurface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Google account linking and Nest live view: playing a system's Nest camera asks for
 * Google sign-in (GoogleSignInHolderActivity); signed in with the Google account picked on Google's
 * sign-in screen, the camera streams live through Nest's WebRTC stream (the session and the
 * camera's answer from the stand-in of Google's Smart Device Management API, which ends the session
 * when the user leaves the live view), and the saved clips list the Nest camera's clips that the
 * stand-in keeps.
 */
@RunWith(AppTestRunner::class)
@Config(
    shadows = [GoogleSignInStandIn::class, GoogleSignInStandIn.LastSignedIn::class, PlayServicesStandIn::class,
        WebRTCStandIn::class, WebRTCStandIn.Builder::class, WebRTCStandIn.Connection::class, WebRTCStandIn.Track::class],
    instrumentedPackages = ["org.webrtc"]
)
class GoogleSignInJobTest {

    @Test
    fun signsInWithGoogleAndPlaysTheNestCamera() {
        val main = StandIn.logIn("nadia.frost", "Nest-1700")
        main.openTab(R.id.nav_video_doorbell)
        val page = awaitText({ main.window.decorView }, "Hallway").parent as View
        val player = find(page) { it.javaClass.simpleName == "CompositeVideoPlayerViewImpl" }!!
        StandIn.tap(find(player) { it.isClickable }!!)

        val asked = StandIn.await {
            generateSequence { shadowOf(main).nextStartedActivityForResult }
                .firstOrNull { it.intent.component?.className == GoogleSignInHolderActivity::class.java.name }
        }
        val holder = Robolectric.buildActivity(GoogleSignInHolderActivity::class.java, asked.intent).setup().get()
        val button = holder.findViewById<SignInButton>(R.id.sign_in_button)!!.getChildAt(0) as TextView
        assertEquals("Sign in with Google", button.text.toString())
        StandIn.tap(button)
        GoogleSignInStandIn.signIn(holder, "nadia.frost@gmail.com")
        assertTrue(holder.isFinishing)
        shadowOf(main).receiveResult(asked.intent, shadowOf(holder).resultCode, shadowOf(holder).resultIntent)

        // The stream's renderer gets its surface as the device gives it: the app offers the camera
        // its connection, and the stand-in's session answers with the camera's description.
        showSurface(StandIn.await { find(player) { it is TextureView } as TextureView? })
        assertTrue(StandIn.await { WebRTCStandIn.answered }.description.contains("s=nest-cam-17001"))

        val gallery = awaitText({ main.window.decorView }, "Saved clips")
        StandIn.tap(generateSequence(gallery as View) { it.parent as? View }.first { it.isClickable })
        val clip = awaitText({ main.window.decorView }, "Person")
        assertEquals("Hallway", (clip.parent as View).findViewById<TextView>(R.id.video_saved_clip_camera_name)!!.text.toString())
        // Leaving the live view ended the camera's stream at the stand-in.
        assertTrue(StandIn.log.readText().contains("Nest POST nest-cam-17001 sdm.devices.commands.CameraLiveStream.StopWebRtcStream"))
    }
}
