package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.awaitInRow
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer

/**
 * Thermostat presets (Lake Cabin's thermostat, its away preset heating to 60° and cooling to 85°):
 * from the thermostat's screen, its schedules page switches to smart schedules (SetThermostatMode,
 * programming mode 2), whose away preset is raised to heat to 61° and saved on leaving it
 * (SetThermostatSetpointPresets); the stand-in keeps it and the thermostat's set-points, and the
 * list read again shows them.
 */
@RunWith(AppTestRunner::class)
class ThermostatPresetsJobTest {

    @Test
    fun choosesSmartSchedulesAndSavesTheAwayPreset() {
        // Frames come with the clock (a polling screen pulses without end).
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("theo.marsh", "Tamarack-6060")
        val app = main.application as AlarmApplication
        fun thermostat() = app.getCachedResponse(GetThermostatsListResponse::class.java)?.thermostatsList?.firstOrNull()
        openCard(main, CardThermostatsLayout::class.java)
        tap(main, "Smart schedules")
        tap(main, "Schedule type")
        touch(StandIn.await { shown(main, "Smart") })
        StandIn.await { thermostat()?.takeIf { it.programmingMode == 2 } }

        awaitInRow(main, "Away") { it == "60.0" }
        tap(main, "Away")
        StandIn.tap(StandIn.await { main.findViewById<View>(R.id.thermostat_heat_setpoint_controller) }
            .findViewById<View>(R.id.temperature_up_chevron)!!)
        // the tool bar's back arrow, which saves the preset on leaving
        StandIn.tap(toolbarButton(main.window.decorView)!!)
        StandIn.idle()
        val saved = StandIn.await { thermostat()?.takeIf { it.heatPresetSetpointMap?.get(1) == 61.0 } }
        assertEquals(listOf(61.0, 85.0, 68.0), listOf(saved.heatPresetSetpointMap?.get(1), saved.coolPresetSetpointMap?.get(1), saved.heatPresetSetpointMap?.get(2)))
        // The switch to smart schedules (heating) kept both set-points.
        assertEquals(listOf(68.0, 94.0), listOf(saved.heaterSetBack, saved.acSetBack))
        awaitInRow(main, "Away") { it == "61.0" }
    }

    private fun toolbarButton(view: View): ImageButton? = when (view) {
        is Toolbar -> (0 until view.childCount).map { view.getChildAt(it) }.firstOrNull { it is ImageButton } as ImageButton?
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { toolbarButton(view.getChildAt(it)) }
        else -> null
    }

    /** A finger's tap on the list row that holds [text] (the row takes touches, not clicks). */
    private fun touch(text: View) {
        var row = text
        while (row.parent !is RecyclerView) row = row.parent as View
        val now = SystemClock.uptimeMillis()
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        StandIn.idle()
    }
}
