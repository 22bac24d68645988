package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.pressBack
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.thermostat.ui.view.ThermostatScheduleTempBar
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatSchedulesResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer

/**
 * The thermostat schedules job (Lake Cabin's heating schedule, each day: home until 0:30, sleep
 * until 6:00, home until 8:00, away at 60° until 17:00): from the thermostat's screen, its
 * schedule's heating schedule (GetThermostatSchedules) shows a bar a day; Monday's away part opens
 * its set-point, raised to 61°, and the schedule is saved (SetThermostatSchedules). Opened again,
 * the stand-in's schedule has every day's away part at 61°, the rest as it was.
 */
@RunWith(AppTestRunner::class)
class ThermostatSchedulesJobTest {

    @Test
    fun raisesADaysAwaySetPointAndSavesTheSchedule() {
        // Frames come with the clock (a polling screen pulses without end).
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("theo.marsh", "Tamarack-6060")
        val app = main.application as AlarmApplication
        openCard(main, CardThermostatsLayout::class.java)
        tap(main, "Schedule")
        tap(main, "Heat")

        val monday = StandIn.await { bars(main.window.decorView).takeIf { it.size == 7 && it[1].isShown && it[1].height > 0 } }[1]
        tapAt(monday, 75) // 12:30 (tens of minutes), in its away part
        StandIn.await { shown(main, "60°") }
        StandIn.tap(main.findViewById<View>(R.id.away_arrow_up_glyph)!!)
        StandIn.await { shown(main, "61°") }
        pressBack(main)
        tap(main, "Save")

        tap(main, "Schedule")
        tap(main, "Heat")
        StandIn.await { bars(main.window.decorView).takeIf { it.size == 7 && it[1].isShown } }
        val schedule = app.getCachedResponse(GetThermostatSchedulesResponse::class.java)!!
        assertEquals(
            (0..6).flatMap { day -> listOf(listOf(day, 36, 3, 62.0), listOf(day, 48, 2, 68.0), listOf(day, 102, 1, 61.0), listOf(day, 147, 2, 68.0)) },
            schedule.thermostatScheduleTransitionsList!!.map { listOf(it.dayOfWeek, it.endTime, it.setpointType, it.setpointConvertedDecimal) })
    }

    private fun bars(view: View): List<ThermostatScheduleTempBar> = when (view) {
        is ThermostatScheduleTempBar -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { bars(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** A finger's tap on [bar] at [time] (tens of minutes from midnight), in the bar's middle. */
    private fun tapAt(bar: ThermostatScheduleTempBar, time: Int) {
        val x = bar.width / 2f
        val y = bar.normalizedToScreen((time - 24) / 144.0)
        val now = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        StandIn.idle()
    }
}
