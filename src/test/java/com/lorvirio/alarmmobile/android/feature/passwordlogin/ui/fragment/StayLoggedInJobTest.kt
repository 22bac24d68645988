package com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.fragment

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.userengagement.UserEngagementWizardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Staying logged in: a family circle member whose phone is registered with the circle logs
 * in without remember me, and the circle's wizard asks for the password again
 * (AmbientStayLoggedInFragment, LoginWithSession); a wrong one gets the app's message, the right
 * one keeps the log-in (a remember-me token from the stand-in) and the main screen opens.
 */
@RunWith(AppTestRunner::class)
class StayLoggedInJobTest {

    @Test
    fun passwordAgainKeepsTheLogIn() {
        val login = StandIn.launcher()
        login.findViewById<EditText>(R.id.login_edittext_username)!!.setText("nell.porter")
        login.findViewById<EditText>(R.id.login_edittext_password)!!.setText("Juniper-1420")
        login.findViewById<CheckBox>(R.id.login_checkbox_remember_me)!!.takeIf { it.isChecked }?.let { StandIn.tap(it) }
        StandIn.tap(login.findViewById<View>(R.id.login_button_login)!!)
        val started = StandIn.await { shadowOf(login).nextStartedActivityForResult }
        val wizard = Robolectric.buildActivity(UserEngagementWizardActivity::class.java, started.intent).setup().get()

        val page = StandIn.await { (wizard.supportFragmentManager.findFragmentById(R.id.fragment_container) as? AmbientStayLoggedInFragment)?.view }
        assertTrue(StandIn.texts(page).contains("Keep me logged in"))
        page.findViewById<EditText>(R.id.passcode_login_password)!!.setText("wrong")
        StandIn.tap(page.findViewById<View>(R.id.passcode_login_button)!!)
        StandIn.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == "The password is incorrect." } }
        page.findViewById<EditText>(R.id.passcode_login_password)!!.setText("Juniper-1420")
        StandIn.tap(page.findViewById<View>(R.id.passcode_login_button)!!)
        StandIn.await { wizard.isFinishing.takeIf { it } }
        assertTrue((RuntimeEnvironment.getApplication() as AlarmMobile).sessionInfoAdapter.seamlessLoginToken!!.isNotEmpty())

        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertEquals(MainActivity::class.java.name, StandIn.await { shadowOf(login).nextStartedActivity }.component?.className)
    }
}
