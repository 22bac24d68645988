package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.graphics.Rect
import android.os.Looper
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tapDescribed
import com.lorvirio.alarmmobile.android.feature.thermostat.webservice.response.GetThermostatsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The thermostats job (Lake Cabin's thermostat, heating to 68°): the thermostats card raises the
 * heating set-point twice; two seconds after the last tap the card sends it (SetThermostatMode),
 * the stand-in's thermostat heats to 70° and the next poll brings it to the card. The card's footer
 * lists the thermostat and the sensors one under another.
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

        // The footer's rows (its title, the thermostat, the loft sensor...) stand one under another, each in the window.
        tapDescribed(main, "Show temperature sensors")
        val list = StandIn.await { main.findViewById<ViewGroup>(R.id.footer_content_list)?.takeIf { it.isShown && it.getChildAt(it.childCount - 1).let { row -> row.height > 0 && row.height >= row.minimumHeight } } }
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { StandIn.texts(it).isNotEmpty() }.map { row ->
            IntArray(2).also { row.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + row.width, it[1] + row.height) }
        }
        assertTrue("$rows", rows.all { it.left >= 0 && it.right <= list.rootView.width && it.width() > 0 && it.height() > 0 })
        assertTrue("$rows", rows.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        assertTrue(StandIn.texts(list).containsAll(listOf("Living Room", "Loft Sensor")))
    }
}
