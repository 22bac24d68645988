package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.ui

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.FusedLocationStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.noonlight.GeocoderStandIn
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NoonlightCardLayout
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Hold to alert: held and let go, the safety button's alarm is dispatched at the stand-in
 * (one create); a wrong PIN leaves it, and when the PIN's time runs out help is on the way;
 * "I don't need help" and the PIN cancel it, and the page that says so goes back to the dashboard
 * with Done.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [FusedLocationStandIn::class, GeocoderStandIn::class])
class HoldToAlertJobTest {

    private fun MainActivity.shows(name: String): View = StandIn.await {
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.javaClass.simpleName == name && it.isResumed }
    }.requireView()

    /**
     * Waits for the stand-in's log to hold [line] (and the app to take the answer) with the clock
     * stopped: the screen's frames move it on, and the PIN's ten seconds would run out meanwhile.
     */
    private fun afterStandIn(line: String) {
        val log = StandIn.log
        val deadline = System.currentTimeMillis() + 30_000
        while (log.readLines().none { it.contains(line) }) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("the stand-in's log has no \"$line\"")
            Thread.sleep(20)
        }
        Thread.sleep(300)
    }

    /** As on the other safety pages: the title is centred and the button spans the page inside its 24dp margins. */
    private fun assertPlacedAsTheOtherSafetyPages(page: View, title: Int, button: Int) {
        val margin = (24 * page.resources.displayMetrics.density).toInt()
        val at = StandIn.await { page.findViewById<View>(button)?.takeIf { it.width > 0 } }
        val heading = page.findViewById<View>(title)!!
        assertEquals(page.width / 2f, heading.left + heading.width / 2f, 1f)
        assertEquals(listOf(margin, page.width - margin), listOf(at.left, at.right))
    }

    @Test
    fun raisesAndCancelsTheSafetyAlarm() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8781; longitude = -87.6298; accuracy = 10f; time = System.currentTimeMillis()
        })
        val main = StandIn.logIn("mira.solis", "Ember-4077")
        DeviceScreens.openCard(main, NoonlightCardLayout::class.java)
        val screen = main.shows("NoonlightButtonFragment")
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("/api/v1/NoonlightProfile/Get") } }

        // Held and let go: the alarm is dispatched at the stand-in; a wrong PIN gets the app's message,
        // and the PIN's time runs out: help is on the way.
        val button = screen.findViewById<View>(R.id.noonlight_panic_button)!!
        val down = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 0f, 0f, 0))
        screen.findViewById<EditText>(R.id.enter_pin_edit_text)!!.setText("2468")
        assertEquals("That PIN is not right. Try again.", screen.findViewById<TextView>(R.id.enter_pin_text_view)!!.text.toString())
        afterStandIn("/api/v1/NoonlightAlarm/Create")
        val help = main.shows("HelpIsOnTheWayFragment")
        assertPlacedAsTheOtherSafetyPages(help, R.id.help_is_on_the_way_title, R.id.i_dont_need_help_button)
        StandIn.tap(help.findViewById<View>(R.id.i_dont_need_help_button)!!)
        val log = StandIn.log
        assertTrue(log.readLines().contains("Safety alarm 734001 of +13125550177 dispatched at 41.8781,-87.6298"))
        assertEquals(1, log.readLines().count { it.contains("/api/v1/NoonlightAlarm/Create") })

        // "I don't need help": back on the button, the PIN cancels the alarm at the stand-in.
        main.shows("NoonlightButtonFragment").findViewById<EditText>(R.id.enter_pin_edit_text)!!.setText("1357")
        afterStandIn("Safety alarm 734001 canceled")
        val canceled = main.shows("SafetyButtonAlarmCanceledFragment")
        assertTrue(StandIn.texts(canceled).contains("We are glad you are safe, Mira. No help is sent."))
        assertPlacedAsTheOtherSafetyPages(canceled, R.id.alarm_canceled_title, R.id.alarm_canceled_done_button)
        StandIn.tap(canceled.findViewById<View>(R.id.alarm_canceled_done_button)!!)
        // Done: back on the dashboard.
        StandIn.await { main.activeFragment()?.view?.findViewById<View>(R.id.dashboard_recycler_view)?.takeIf { it.isShown } }
    }
}
