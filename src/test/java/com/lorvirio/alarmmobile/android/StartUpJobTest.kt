package com.lorvirio.alarmmobile.android

import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.model.shared.webservice.RequestProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/**
 * App start-up: after a log-in with remember me, the next start from the launcher goes on with the
 * saved session (the launcher logs in with the kept token and opens the main screen without the
 * log-in form), and logging out ends the session at the stand-in.
 */
@RunWith(AppTestRunner::class)
class StartUpJobTest {

    private val app = RuntimeEnvironment.getApplication() as AlarmMobile

    @Test
    fun theNextStartGoesOnWithTheSavedSessionAndLoggingOutEndsIt() {
        StandIn.logIn()

        val launcher = StandIn.launcher()
        val next = StandIn.await { shadowOf(launcher).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertTrue(launcher.isFinishing)
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        StandIn.await { main.findViewById<ViewGroup>(R.id.dashboard_recycler_view)?.takeIf { it.childCount > 0 } }

        val session = RequestProcessor().getSessionToken()!!
        StandIn.trustOnPlatformConnections()
        assertEquals(200, sessionCheck(session))
        main.logout()
        StandIn.await { sessionCheck(session).takeIf { it == 401 } }
        assertTrue(app.sessionInfoAdapter.seamlessLoginToken.isNullOrEmpty())
    }

    /** The stand-in's answer status to a request made with [session]. */
    private fun sessionCheck(session: String): Int {
        val connection = URL(StandIn.url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("Action=GetWebsocketAuthToken&SessionToken=$session".toByteArray()) }
        return connection.responseCode.also { connection.disconnect() }
    }
}
