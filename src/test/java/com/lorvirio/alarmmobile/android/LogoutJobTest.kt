/*
 * Logs in, checks with a raw GetDashboard request that the session is live, then logs out through
 * the menu and its confirmation dialog. It then checks that the log-in screen comes next, that the
 * remember-me token is empty, and that the same request now reports the session ended.
 * dashboardWith posts to the service directly, outside the app, so it sees the server's own view
 * of the session.
 */
package com.lorvirio.alarmmobile.android

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * Log out from the menu: the confirmed dialog ends the session at the stand-in (EndSession), the
 * log-in screen comes back and the remember-me token is dropped.
 */
@RunWith(AppTestRunner::class)
class LogoutJobTest {

    /** What the stand-in answers GetDashboard for [session] (its "ts" tells whether the session lives). */
    private fun dashboardWith(session: String): String {
        // The request must trust the service's certificate, which sits in the JVM trust store that
        // StandIn.start set.
        StandIn.trustOnPlatformConnections()
        val connection = URL(StandIn.url).openConnection() as HttpsURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("Action=GetDashboard&CustomerId=52014&SessionToken=$session".toByteArray()) }
        return connection.inputStream.bufferedReader().use { it.readText() }
    }

    @Test
    fun logoutEndsTheSessionAndForgetsTheLogin() {
        val app = RuntimeEnvironment.getApplication() as AlarmMobile
        val main = StandIn.logIn()
        val session = RequestProcessor().getSessionToken()!!
        // "ts" reads "0" while the session lives.
        assertTrue(dashboardWith(session).contains("ts=\"0\""))

        main.openMenuItem("Logout")
        val dialog = StandIn.await { ShadowDialog.getLatestDialog() as? MaterialDialog }
        assertEquals("Are you sure you want to log out?", dialog.contentView?.text.toString())
        StandIn.tap(dialog.getActionButton(DialogAction.POSITIVE))

        val next = StandIn.await { shadowOf(main).nextStartedActivity }
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertTrue(app.sessionInfoAdapter.seamlessLoginToken.isNullOrEmpty())
        // The session can end on a background request after the screen changes, so this polls
        // until "ts" reads "1".
        StandIn.await { dashboardWith(session).takeIf { it.contains("ts=\"1\"") } }
    }
}
