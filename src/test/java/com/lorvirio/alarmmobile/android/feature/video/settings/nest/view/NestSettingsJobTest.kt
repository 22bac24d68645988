package com.lorvirio.alarmmobile.android.feature.video.settings.nest.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.android.gms.common.SignInButton
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.GoogleSignInStandIn
import com.lorvirio.alarmmobile.android.PlayServicesStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.GoogleRequestAccessHolderActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Google Nest: for a system with a Nest camera, the video settings open the Nest settings,
 * where the user signs in with the Google account that is a member of the Nest project's home (at
 * the stand-in of Google's Smart Device Management API): the settings then show the account and
 * give others access to that home in the Google Home app. Signed out and in again with an account
 * that the home only invited, the app asks it to accept the invite in the Google Home app.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [GoogleSignInStandIn::class, GoogleSignInStandIn.LastSignedIn::class, PlayServicesStandIn::class])
class NestSettingsJobTest {

    private val app = RuntimeEnvironment.getApplication()

    /** The sign-in button's own button, which takes the tap, once it shows. */
    private fun signInButton(main: Activity) =
        StandIn.await { main.findViewById<SignInButton>(R.id.nest_account_sign_in_button)?.takeIf { it.isShown } }.getChildAt(0)

    @Test
    fun linksTheGoogleAccountAndGivesOthersAccess() {
        val main = StandIn.logIn("nadia.frost", "Nest-1700")
        main.openTab(R.id.nav_video_doorbell)
        StandIn.tap(StandIn.await { shadowOf(main).optionsMenu?.findItem(1)?.actionView?.takeIf { it.isShown } })
        tap(main, "Google Nest")
        StandIn.tap(signInButton(main))

        GoogleSignInStandIn.signIn(main, "nadia.frost@gmail.com")
        StandIn.await { shown(main, "nadia.frost@gmail.com") }

        tap(main, "Give other logins access")
        tap(main, "Go to Google Home app")
        val home = StandIn.await { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        assertEquals("https://madeby.google.com/home-app/?deeplink=partner/invite?obfuscated_structure_id%3Dfrost-hollow" +
            "%26enterprise_id%3Dstandin-nest-project-170%26user%3Dnadia.frost@gmail.com", home.dataString)

        // Signed out, then in with a Google account that the home only invited: the app asks it
        // to accept the invite in the Google Home app (GoogleRequestAccessHolderActivity).
        tap(main, "Sign out")
        tap(main, "Sign out")
        StandIn.tap(signInButton(main))
        GoogleSignInStandIn.signIn(main, "ellis.frost@gmail.com")
        val access = StandIn.await { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == GoogleRequestAccessHolderActivity::class.java.name } }
        val invite = Robolectric.buildActivity(GoogleRequestAccessHolderActivity::class.java, access).setup().get()
        assertEquals("Accept the invite in the Google Home app", invite.findViewById<TextView>(R.id.title)!!.text.toString())
        StandIn.tap(invite.findViewById<View>(R.id.goto_home_button)!!)
        assertEquals("https://madeby.google.com/home-app/?deeplink=partner%2Finvite%2Freview%3Fobfuscated_structure_id%3Dfrost-hollow" +
            "%26enterprise_id%3Dstandin-nest-project-170%26recipient%3Dellis.frost@gmail.com", shadowOf(app).nextStartedActivity.dataString)
    }
}
