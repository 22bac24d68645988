/*
 * Logs in as a small-business user, scrolls the dashboard to the temperature monitors card, and
 * waits for a monitor's name and a reading to show in it.
 */
package com.lorvirio.alarmmobile.android.feature.sbtemperaturemonitors.ui.fragment

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The small-business temperature monitors card (Meadow Farm) shows the stand-in's monitors with
 * their temperatures.
 */
@RunWith(AppTestRunner::class)
class SBTemperatureMonitorsJobTest {

    @Test
    fun cardShowsTheMonitorsAndTheirTemperatures() {
        val main = StandIn.logIn("drew.harlan", "Meadow-4620")
        val monitors = card(main, CardSBTemperatureMonitorsLayout::class.java)
        // Any text containing 37 passes, so the reading's unit and format are not checked.
        StandIn.await { StandIn.texts(monitors).takeIf { "Walk-in Cooler" in it && it.any { t -> t.contains("37") } } }
    }
}
