package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.os.Looper
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tapDescribed
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The thermostats job (Lake Cabin's thermostat, heating to 68°): the thermostats card raises the
 * heating set-point twice; two seconds after the last tap the card sends it (SetThermostatMode),
 * the stand-in's thermostat heats to 70° and the next poll brings it to the card.
 */
@RunWith(AppTestRunner::class)
class ThermostatsJobTest {

    @Test
    fun raisesTheHeatingSetPointFromTheCard() {
        // Frames come with the clock (a polling card pulses without end).
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("theo.marsh", "Tamarack-6060")
        val app = main.application as AlarmApplication
        card(main, CardThermostatsLayout::class.java)
        StandIn.await { shown(main, "68°") }
        tapDescribed(main, "Raise the heating temperature")
        tapDescribed(main, "Raise the heating temperature")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val thermostat = StandIn.await {
            app.getCachedResponse(GetThermostatsListResponse::class.java)?.thermostatsList?.firstOrNull()?.takeIf { it.heaterSetBack != 68.0 }
        }
        assertEquals(listOf(1, 70.0, 94.0), listOf(thermostat.temperatureMode, thermostat.heaterSetBack, thermostat.acSetBack))
        StandIn.await { shown(main, "70°") }
    }
}
