/*
 * Walks the safety button set-up under Robolectric, from the dashboard card's get-started button
 * through a separate set-up activity. It enters a phone number, first gives a code that cannot
 * match the texted one and stays on the same screen, then gives the right code. It fills in the
 * name, performs the practice hold and creates a PIN. Robolectric only records started activities,
 * so the test builds the set-up activity itself from the intent the main activity issued. Once
 * that activity finishes, the dashboard is refreshed by hand and the card must show the active
 * button instead of get-started.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.setupflow.ui

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.FusedLocationStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DashboardFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.GeocoderStandIn
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NoonlightCardLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Safety button set-up: from the dashboard card, the phone number and the code texted to it
 * (a wrong code keeps the user on the code), the name, the practice hold and the PIN; the card
 * then shows the button active.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [FusedLocationStandIn::class, GeocoderStandIn::class])
class NoonlightSetupJobTest {

    /**
     * Same lookup as elsewhere, but on the set-up activity's own fragment manager, since its
     * screens are not in the main activity.
     */
    private fun NoonlightSetupActivity.shows(name: String): View = StandIn.await {
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.javaClass.simpleName == name && it.isResumed }
    }.requireView()

    @Test
    fun setsUpTheSafetyButton() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8781; longitude = -87.6298; accuracy = 10f; time = System.currentTimeMillis()
        })
        val main = StandIn.logIn("morgan.hale", "Willow-6230")
        StandIn.tap(DeviceScreens.card(main, NoonlightCardLayout::class.java).findViewById<View>(R.id.get_started_button)!!)
        // The set-up activity starts only after the card tap has issued its intent; the block
        // yields null until nextStartedActivity holds that intent.
        val setup = Robolectric.buildActivity(NoonlightSetupActivity::class.java, StandIn.await { shadowOf(main).nextStartedActivity })
            .setup().get()
        StandIn.tap(setup.shows("WhatIsNoonlightFragment").findViewById<View>(R.id.next_button)!!)

        val phone = setup.shows("AddPhoneNumberFragment")
        // The number is typed only once the prefix spinner has a selection.
        StandIn.await { phone.findViewById<Spinner>(R.id.prefix_spinner)!!.selectedItem }
        phone.findViewById<EditText>(R.id.enter_phone_number_field)!!.setText("3125550142")
        StandIn.tap(phone.findViewById<View>(R.id.next_button)!!)

        val verify = setup.shows("VerifyPhoneNumberFragment")
        val log = StandIn.log
        // The last six characters of the newest SMS log line for this number are taken as the
        // code.
        val code = StandIn.await { log.readLines().lastOrNull { it.startsWith("SMS to +13125550142") }?.takeLast(6) }
        val codeField = verify.findViewById<View>(R.id.otp_view)!!.findViewById<EditText>(R.id.hidden_edit_text)!!
        // The value typed is chosen to differ from the texted code: a code of "000000" gets
        // "111111", and any other code gets "000000".
        codeField.setText(if (code == "000000") "111111" else "000000")
        StandIn.tap(verify.findViewById<View>(R.id.verify_button)!!)
        // The block yields null until the verification call is logged with a 400 status, the
        // rejection of the wrong code.
        StandIn.await { log.readLines().lastOrNull { it.contains("/api/v1/VerifyOTP") }?.takeIf { it.endsWith("400") } }
        // Being the very same view instance shows that the rejection neither advanced nor
        // recreated the screen.
        assertTrue(setup.shows("VerifyPhoneNumberFragment") === verify)
        // The page's back arrow stands in the window, above the code.
        val back = IntArray(2).also { verify.findViewById<View>(R.id.noonlight_back_button)!!.getLocationInWindow(it) }
        assertTrue(back[0] < verify.width && back[1] < IntArray(2).also { codeField.getLocationInWindow(it) }[1])
        // The real code is entered into the same hidden field, and verifying again should move on
        // to the name screen.
        codeField.setText(code)
        StandIn.tap(verify.findViewById<View>(R.id.verify_button)!!)

        val name = setup.shows("AddNameFragment")
        name.findViewById<EditText>(R.id.first_name_field)!!.setText("Morgan")
        name.findViewById<EditText>(R.id.last_name_field)!!.setText("Hale")
        StandIn.tap(name.findViewById<View>(R.id.next_button)!!)

        val practice = setup.shows("LetsPracticeFragment").findViewById<View>(R.id.noonlight_ready_button)!!
        // Both events share one down time, and the up's event time is 3000 ms later, which is the
        // hold's length as the events report it; no real time passes between them.
        val down = SystemClock.uptimeMillis()
        practice.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        practice.dispatchTouchEvent(MotionEvent.obtain(down, down + 3000, MotionEvent.ACTION_UP, 0f, 0f, 0))

        StandIn.tap(setup.shows("WhatHappensNextFragment").findViewById<View>(R.id.action_button)!!)
        val pin = setup.shows("CreateAlarmPinFragment")
        // The PIN goes into the hidden EditText inside the PIN field view, as the code did.
        pin.findViewById<View>(R.id.alarm_pin_field)!!.findViewById<EditText>(R.id.hidden_edit_text)!!.setText("2468")
        StandIn.tap(pin.findViewById<View>(R.id.action_button)!!)
        val done = setup.shows("AlarmPinYouAreAllSetFragment")
        // The confirmation text must repeat the exact PIN typed.
        assertTrue(StandIn.texts(done).contains("Your PIN is 2468. Enter it to cancel an alarm."))
        StandIn.tap(done.findViewById<View>(R.id.action_button)!!)
        // The final tap must finish the set-up activity, handing control back to the main
        // activity.
        assertTrue(setup.isFinishing)

        // Back on the dashboard, pulled to refresh: the stand-in's profile is set up, the button active.
        (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as DashboardFragment).onRefresh()
        val card = DeviceScreens.card(main, NoonlightCardLayout::class.java)
        // The block yields null until the card's button title is visible and holds some text.
        StandIn.await { card.findViewById<TextView>(R.id.noonlight_card_button_title)?.takeIf { it.isShown && it.text.isNotEmpty() } }
        // Get-started must be either absent or hidden once set-up is done.
        assertEquals(null, card.findViewById<View>(R.id.get_started_button)?.takeIf { it.isShown })
    }
}
