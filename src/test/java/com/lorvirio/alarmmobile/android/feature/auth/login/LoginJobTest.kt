package com.lorvirio.alarmmobile.android.feature.auth.login

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.textfield.TextInputLayout
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The log-in job: the launcher screen logs in through the app's own request path against the
 * stand-in web service and opens the main screen with the logged-in system's dashboard.
 */
@RunWith(AppTestRunner::class)
class LoginJobTest {

    private val app = RuntimeEnvironment.getApplication() as AlarmMobile

    private fun launcher(): LoginActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    private fun LoginActivity.logIn(user: String, password: String) {
        findViewById<EditText>(R.id.login_edittext_username)!!.setText(user)
        findViewById<EditText>(R.id.login_edittext_password)!!.setText(password)
        findViewById<CheckBox>(R.id.login_checkbox_remember_me)!!.isChecked = true
        findViewById<View>(R.id.login_button_login)!!.performClick()
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun logsInAndShowsTheDashboardOfTheSystem() {
        val login = launcher()
        login.logIn("jordan.avery", "Lakeside-2041")
        val next: Intent = StandIn.await { shadowOf(login).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        StandIn.await { texts(main.window.decorView).firstOrNull { it.contains("Front Door") } }
        // Remember me was ticked: the kept token logs in on the next start.
        assertEquals(true, !app.sessionInfoAdapter.seamlessLoginToken.isNullOrEmpty())
    }

    @Test
    fun wrongPasswordShowsTheServiceError() {
        val login = launcher()
        login.logIn("sam.rivera", "wrong")
        val layout = login.findViewById<TextInputLayout>(R.id.login_password_textinputlayout)!!
        val error = StandIn.await { layout.error?.toString() }
        assertEquals(true, error.contains("attempts"))
    }
}
