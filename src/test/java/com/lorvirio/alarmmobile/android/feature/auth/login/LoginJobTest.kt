/*
 * Tests the log-in screen against StandIn's web service, each test starting from the launcher
 * activity that StandIn.launcher gives and typing credentials with the logIn extension. Outcomes
 * are read from the password field's error text, the intents the screen starts and the
 * seamless-login token kept in sessionInfoAdapter. The cases cover a successful log-in, the
 * service's error for a wrong password, the screen's texts and help link, the message after
 * repeated failures, a redirect to a new app version and a relaunch that logs in with the kept
 * token.
 */
package com.lorvirio.alarmmobile.android.feature.auth.login

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import com.google.android.material.textfield.TextInputLayout
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.StandIn.logIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.login.helper.LoginHelperActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The log-in job: the launcher screen logs in through the app's own request path against the
 * stand-in web service and opens the main screen with the logged-in system's dashboard.
 */
@RunWith(AppTestRunner::class)
class LoginJobTest {

    /**
     * Cast to AlarmMobile to reach sessionInfoAdapter, where the kept token lives.
     */
    private val app = RuntimeEnvironment.getApplication() as AlarmMobile

    @Test
    fun logsInAndShowsTheDashboardOfTheSystem() {
        // The block checks that the launcher screen is LoginActivity before the log-in goes on.
        val main = StandIn.logIn { assertEquals(LoginActivity::class.java, it.javaClass) }
        StandIn.await { StandIn.texts(main.window.decorView).firstOrNull { it.contains("Lakeside House") } }
        // Remember me was ticked: the kept token logs in on the next start.
        assertEquals(true, !app.sessionInfoAdapter.seamlessLoginToken.isNullOrEmpty())
    }

    @Test
    fun wrongPasswordShowsTheServiceError() {
        val login = StandIn.launcher()
        login.logIn("sam.rivera", "wrong")
        val layout = login.findViewById<TextInputLayout>(R.id.login_password_textinputlayout)!!
        // The error stays null until the service's answer arrives.
        val error = StandIn.await { layout.error?.toString() }
        // Only a word of the service's message is checked, since its wording comes from the
        // service.
        assertEquals(true, error.contains("attempts"))
    }

    @Test
    fun loginScreenReadsAsMeantAndOpensItsHelp() {
        val login = StandIn.launcher()
        val texts = StandIn.texts(login.window.decorView)
        assertEquals(true, texts.containsAll(listOf("User name", "Password", "Remember me", "Log In",
            "Forgot user name or password?", "I don't have a login", "Take a tour")))
        StandIn.tap(login.findViewById<View>(R.id.dont_have_a_login_button)!!)
        val helper = shadowOf(login).nextStartedActivity
        assertEquals(LoginHelperActivity::class.java.name, helper.component?.className)
        // -1 is the default, so an intent without the strategy extra fails here.
        assertEquals(2, helper.getIntExtra("LOGIN_HELPER_STRATEGY", -1))
    }

    @Test
    fun lockedOutLoginGetsTheAppsMessage() {
        val login = StandIn.launcher()
        val layout = login.findViewById<TextInputLayout>(R.id.login_password_textinputlayout)!!
        for (attempt in 1..5) {
            // Cleared before each attempt, so the wait sees this attempt's error and not the one
            // left by the attempt before.
            layout.error = null
            login.logIn("lee.park", "wrong-$attempt")
            StandIn.await { layout.error }
        }
        // After the fifth failure the app's own bad-credentials text replaces the service's
        // message.
        assertEquals(login.getString(R.string.login_dialog_bad_credentials), layout.error.toString())
        layout.error = null
        login.logIn("lee.park", "Cedar-3344")
        // The right password still gets the same message once the account is locked out.
        assertEquals(login.getString(R.string.login_dialog_bad_credentials), StandIn.await { layout.error?.toString() })
    }

    @Test
    fun tooOldAppIsSentToTheNewVersion() {
        val login = StandIn.launcher()
        login.logIn("dana.ortiz", "Aspen-9012")
        // A successful log-in for this account starts a browser intent instead of the main screen.
        val next = StandIn.await { shadowOf(login).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals("https://localhost/standin/new-version", next.dataString)
    }

    @Test
    fun relaunchLogsInWithTheKeptToken() {
        // This first log-in leaves the remember-me token behind.
        StandIn.logIn()
        // The app starts again from the launcher: no password, the kept token logs in.
        val login = StandIn.launcher()
        val next = StandIn.await { shadowOf(login).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        // The launcher screen finishes once it has handed over to MainActivity.
        assertEquals(true, login.isFinishing)
    }
}
