package com.lorvirio.alarmmobile.android.feature.solar.ui

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Job 5.13 (the card): the solar card shows the system's current output and today's production
 * that the stand-in computes (the dashboard's solar data).
 */
@RunWith(AppTestRunner::class)
class SolarJobTest {

    @Test
    fun theCardShowsTheCurrentOutput() {
        val main = StandIn.logIn("emery.lane", "Elm-4725")
        StandIn.await { StandIn.texts(card(main, CardSolarLayout::class.java)).takeIf { "4.2" in it && "kW" in it } }
    }
}
