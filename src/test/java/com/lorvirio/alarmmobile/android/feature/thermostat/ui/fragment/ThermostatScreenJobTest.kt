package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.os.Looper
import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tapDescribed
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The thermostat's own screen (Lake Cabin's thermostat, heating, cooling to 94°, its fan on auto):
 * its mode is set to cool (SetThermostatMode) and its fan on (SetThermostatFanMode) at the
 * stand-in; the cooling set-point is raised to the thermostat's limit, 95°, and a further raise
 * is refused by the screen (its limit reached), so that 95° is what is sent and what the next poll
 * brings. Set to auto, its arrows read as the set-points that they change.
 */
@RunWith(AppTestRunner::class)
class ThermostatScreenJobTest {

    @Test
    fun setsModeAndFanAndStopsTheSetPointAtItsLimit() {
        // Frames come with the clock (a polling screen pulses without end).
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("theo.marsh", "Tamarack-6060")
        val app = main.application as AlarmApplication
        fun thermostat() = app.getCachedResponse(GetThermostatsListResponse::class.java)?.thermostatsList?.firstOrNull()
        openCard(main, CardThermostatsLayout::class.java)

        tap(main, "Heat")
        tap(main, "Cool")
        tap(main, "Set")
        StandIn.await { thermostat()?.takeIf { it.temperatureMode == 2 } }
        StandIn.await { shown(main, "94°") }

        tap(main, "Auto")
        tap(main, "On")
        tap(main, "Set")
        tapDescribed(main, "Raise the cooling temperature")
        tapDescribed(main, "Raise the cooling temperature")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val cooling = StandIn.await { thermostat()?.takeIf { it.acSetBack != 94.0 } }
        assertEquals(listOf(2, 95.0, 1), listOf(cooling.temperatureMode, cooling.acSetBack, cooling.currentFanMode))
        StandIn.await { shown(main, "95°") }
        StandIn.await { shown(main, "On") }

        // In auto mode each arrow is described by the set-point that it changes: the upper (cooling) pair, the lower (heating) pair.
        tap(main, "Cool")
        tap(main, "Auto")
        tap(main, "Set")
        val arrows = listOf(R.id.thermostat_page_target_temp_upper_bound_up_button, R.id.thermostat_page_target_temp_upper_bound_down_button,
            R.id.thermostat_page_target_temp_lower_bound_up_button, R.id.thermostat_page_target_temp_lower_bound_down_button)
        StandIn.await { main.findViewById<View>(arrows[2])?.takeIf { it.isShown } }
        assertEquals(listOf("Raise the cooling temperature", "Lower the cooling temperature", "Raise the heating temperature", "Lower the heating temperature"),
            arrows.map { main.findViewById<View>(it)!!.contentDescription?.toString() })
    }

    /**
     * The thermostat's remote temperature sensors: the thermostat screen's sensors row opens the sensors it
     * may average; the loft sensor chosen beside the thermostat's own turns averaging on, the porch
     * sensor (the last row, scrolled to) is chosen too, and Save sends the three
     * (SetThermostatTemperatureSensors), which the stand-in keeps.
     */
    @Test
    fun choosesTheSensorsThatTheThermostatAverages() {
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("theo.marsh", "Tamarack-6060")
        openCard(main, CardThermostatsLayout::class.java)

        tap(main, "Remote temperature sensors")
        tap(main, "Loft Sensor")
        StandIn.await { main.findViewById<View>(R.id.averaging_enabled_header)?.takeIf { it.isShown } }
        // the last row, below the averaging notice, is reached by scrolling the page
        tap(main, "Porch Sensor")
        tap(main, "Save")
        StandIn.await { StandIn.log.readText().takeIf { "SYSTEM: thermostat 101 averages 102;103;101" in it } }
    }
}
