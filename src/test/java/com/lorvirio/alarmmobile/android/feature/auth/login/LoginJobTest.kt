package com.lorvirio.alarmmobile.android.feature.auth.login

import org.robolectric.RuntimeEnvironment
import com.google.android.material.textfield.TextInputLayout
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.StandIn.logIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The log-in job: the launcher screen logs in through the app's own request path against the
 * stand-in web service and opens the main screen with the logged-in system's dashboard.
 */
@RunWith(AppTestRunner::class)
class LoginJobTest {

    private val app = RuntimeEnvironment.getApplication() as AlarmMobile

    @Test
    fun logsInAndShowsTheDashboardOfTheSystem() {
        val main = StandIn.logIn { assertEquals(LoginActivity::class.java, it.javaClass) }
        StandIn.await { StandIn.texts(main.window.decorView).firstOrNull { it.contains("Front Door") } }
        // Remember me was ticked: the kept token logs in on the next start.
        assertEquals(true, !app.sessionInfoAdapter.seamlessLoginToken.isNullOrEmpty())
    }

    @Test
    fun wrongPasswordShowsTheServiceError() {
        val login = StandIn.launcher()
        login.logIn("sam.rivera", "wrong")
        val layout = login.findViewById<TextInputLayout>(R.id.login_password_textinputlayout)!!
        val error = StandIn.await { layout.error?.toString() }
        assertEquals(true, error.contains("attempts"))
    }
}
