/*
 * Runs the log-in helper from end to end. Each test launches the log-in screen, taps one of its
 * two links, builds the helper activity from the intent that tap started, types a login and taps
 * next. It then waits for the screen or message that follows the answer. Both links open the same
 * activity under different titles.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper

import android.widget.EditText
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The log-in helper: "forgot user name or password" on the log-in screen opens it, and the
 * stand-in sends the recovery e-mail for a login it knows (the e-mail-sent screen follows) or
 * refuses one it doesn't (the app's message).
 */
@RunWith(AppTestRunner::class)
class LoginHelperJobTest {

    private fun openHelper(link: Int): LoginHelperActivity {
        val login = StandIn.launcher()
        // The tap has to start the helper's intent here, because the next line reads it back from
        // the log-in screen's started activities.
        StandIn.tap(login.findViewById<android.view.View>(link)!!)
        return Robolectric.buildActivity(LoginHelperActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
    }

    /**
     * Fills the user name field and taps next the same way in both tests.
     */
    private fun LoginHelperActivity.send(userInfo: String) {
        findViewById<EditText>(R.id.login_helper_edittext_username)!!.setText(userInfo)
        StandIn.tap(findViewById<android.view.View>(R.id.btn_login_helper_next)!!)
    }

    @Test
    fun forgotLoginSendsTheRecoveryEmail() {
        val helper = openHelper(R.id.forgot_username_password)
        assertEquals(true, StandIn.texts(helper.window.decorView).contains("Forgot user name or password"))
        helper.send("jordan.avery@example.com")
        StandIn.await { helper.findViewById<android.view.View>(R.id.login_helper_email_sent_title) }
        assertEquals(true, StandIn.texts(helper.window.decorView).contains("Check your e-mail"))
    }

    @Test
    fun unknownEmailGetsTheAppsMessage() {
        val helper = openHelper(R.id.dont_have_a_login_button)
        assertEquals(true, StandIn.texts(helper.window.decorView).contains("Set up your login"))
        helper.send("nobody@example.com")
        // Waits until some text on the screen starts with the refusal message, since the answer
        // does not show at once.
        StandIn.await { StandIn.texts(helper.window.decorView).firstOrNull { it.startsWith("We could not send the e-mail") } }
    }
}
