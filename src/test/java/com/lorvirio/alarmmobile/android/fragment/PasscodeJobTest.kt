/*
 * Walks the app passcode flow with Robolectric: a log-in without remember me, then More, App
 * Settings and Passcode and Biometrics, where the switch asks for the password again (a wrong one
 * first) before the keypad takes the passcode twice. A second launcher start must then open
 * PasscodeLockActivity, where a wrong passcode shows a toast and the right one ends it with result
 * code 10. Handing that result back to the launcher makes it start MainActivity.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.activity.PasscodeLockActivity
import com.lorvirio.alarmmobile.android.feature.passwordlogin.ui.fragment.PasscodeLoginFragment
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The app passcode: set from App Settings (the password again through LoginWithSession, then the
 * passcode twice), then asked when the app starts again, before the kept login logs in.
 */
@RunWith(AppTestRunner::class)
class PasscodeJobTest {

    /**
     * Read once near the end, to check that the session now reports a passcode.
     */
    private val app = RuntimeEnvironment.getApplication() as AlarmMobile

    /**
     * Looked up afresh inside each await, since every step replaces the fragment in the container.
     */
    private fun MainActivity.content() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** The row of [list] that shows [title], scrolling the list until it is laid out. */
    private fun row(list: RecyclerView, title: String): View = StandIn.await {
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { title in StandIn.texts(it) }
            ?: null.also { list.scrollBy(0, 100) }
    }

    private fun View.type(passcode: String) {
        val ids = listOf(R.id.passcode_numpad_0, R.id.passcode_numpad_1, R.id.passcode_numpad_2, R.id.passcode_numpad_3,
            R.id.passcode_numpad_4, R.id.passcode_numpad_5, R.id.passcode_numpad_6, R.id.passcode_numpad_7,
            R.id.passcode_numpad_8, R.id.passcode_numpad_9)
        // it - '0' turns a digit into its index, so '4' taps passcode_numpad_4; any other
        // character would fall outside the list and throw.
        passcode.forEach { StandIn.tap(findViewById<View>(ids[it - '0'])!!) }
        // The keypad hands the fourth digit on 200 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    @Test
    fun passcodeIsSetAndAskedAtTheNextStart() {
        // A log-in without remember me: setting a passcode asks for the password again.
        val login = StandIn.launcher()
        login.findViewById<EditText>(R.id.login_edittext_username)!!.setText("jordan.avery")
        login.findViewById<EditText>(R.id.login_edittext_password)!!.setText("Lakeside-2041")
        // Tapping toggles the box, so it is tapped only when ticked; either way the box ends
        // unticked.
        login.findViewById<CheckBox>(R.id.login_checkbox_remember_me)!!.takeIf { it.isChecked }?.let { StandIn.tap(it) }
        StandIn.tap(login.findViewById<View>(R.id.login_button_login)!!)
        // The log-in screen starts MainActivity itself; the test builds it from that same intent
        // once Robolectric has recorded it.
        val main = Robolectric.buildActivity(MainActivity::class.java, StandIn.await { shadowOf(login).nextStartedActivity }).setup().get()

        main.openTab(R.id.nav_more)
        val menu = StandIn.await { main.content() as? MenuFragment }
        // More than two children means the menu rows are laid out before row() looks for the
        // title.
        StandIn.tap(row(StandIn.await { menu.view?.findViewById<RecyclerView>(R.id.feature_menu_recycler_view)?.takeIf { it.childCount > 2 } }, "App Settings"))
        val settings = StandIn.await { (main.content() as? AppSettingsFragment)?.view?.findViewById<RecyclerView>(R.id.settings_placeholder_id)?.takeIf { it.childCount > 0 } }
        // The device offers biometrics (Robolectric's BiometricManager), so the row names both.
        StandIn.tap(row(settings, "Passcode and Biometrics"))
        val passcodeSettings = StandIn.await { main.content() as? PasscodeSettingsFragment }
        StandIn.tap(passcodeSettings.requireView().findViewById<CompoundButton>(R.id.passcode_toggle_switch)!!)

        val passwordAgain = StandIn.await { (main.content() as? PasscodeLoginFragment)?.view }
        passwordAgain.findViewById<EditText>(R.id.passcode_login_password)!!.setText("wrong")
        StandIn.tap(passwordAgain.findViewById<View>(R.id.passcode_login_button)!!)
        // The wrong password must leave the app's message on screen before the right one is tried.
        StandIn.await { StandIn.texts(main.window.decorView).firstOrNull { it == "The password is incorrect." } }
        passwordAgain.findViewById<EditText>(R.id.passcode_login_password)!!.setText("Lakeside-2041")
        StandIn.tap(passwordAgain.findViewById<View>(R.id.passcode_login_button)!!)

        val keypad = StandIn.await { (main.content() as? PasscodeSetFragment)?.view }
        keypad.type("2468")
        // The second entry confirms the first; the test then waits to be back on the passcode
        // settings.
        keypad.type("2468")
        StandIn.await { main.content() as? PasscodeSettingsFragment }
        assertEquals(true, app.sessionInfoAdapter.hasPasscodeOrBiometrics())

        // The app starts again: the passcode comes first, a wrong one gets the app's message.
        val again = StandIn.launcher()
        // Read without waiting: the lock screen is expected to be started already while the
        // launcher sets up.
        val lockIntent = shadowOf(again).nextStartedActivity
        assertEquals(PasscodeLockActivity::class.java.name, lockIntent.component?.className)
        val lock = Robolectric.buildActivity(PasscodeLockActivity::class.java, lockIntent).setup().get()
        lock.window.decorView.type("1357")
        assertEquals("Wrong passcode. Try again.", ShadowToast.getTextOfLatestToast())
        lock.window.decorView.type("2468")
        assertEquals(10, shadowOf(lock).resultCode)
        // The lock's result is handed back to the launcher by hand, which is what lets it go on to
        // MainActivity.
        shadowOf(again).receiveResult(lockIntent, 10, null)
        val next = StandIn.await { shadowOf(again).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
    }
}
