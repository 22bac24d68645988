package com.lorvirio.alarmmobile.android.feature.noonlight.alarmflow.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.FusedLocationStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DashboardFragment
import com.lorvirio.alarmmobile.android.feature.noonlight.GeocoderStandIn
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NoonlightCardLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The safety alarm's live location: once the alarm is dispatched, the foreground service
 * that the app starts sends each new place of the phone to the stand-in (UpdateNoonlightAlarmLocation);
 * the dashboard's card tells so, and warns while location is off.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [FusedLocationStandIn::class, GeocoderStandIn::class])
class AlarmLocationJobTest {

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

    @Test
    fun sendsThePhonesPlaceDuringTheAlarm() {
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

        val button = screen.findViewById<View>(R.id.noonlight_panic_button)!!
        val down = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + 2000, MotionEvent.ACTION_UP, 0f, 0f, 0))
        afterStandIn("/api/v1/NoonlightAlarm/Create")
        main.shows("HelpIsOnTheWayFragment")

        // The service that the dispatched alarm started, as Android runs it; the phone moves.
        val service = Robolectric.buildService(NoonlightLocationService::class.java, StandIn.await { shadowOf(app).nextStartedService }).create().get()
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8827; longitude = -87.6233; accuracy = 10f; time = System.currentTimeMillis()
        })
        StandIn.await { StandIn.log.readLines().lastOrNull { it == "Safety alarm 734001 at 41.8827,-87.6233" } }

        // Back on the dashboard (pulled to refresh while it shows the account before the alarm), the
        // card tells that help is on the way, and warns there while location is off.
        DeviceScreens.pressBack(main)
        var refreshed = 0L
        StandIn.await {
            DeviceScreens.shown(main, "Sending your location to responders") ?: null.also {
                val dashboard = main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? DashboardFragment
                if (dashboard?.isResumed == true && System.currentTimeMillis() - refreshed > 3000) {
                    refreshed = System.currentTimeMillis()
                    dashboard.onRefresh()
                }
            }
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        StandIn.await { DeviceScreens.shown(main, "Location is off: the safety button can't find this phone.") }
        service.onDestroy()
    }
}
