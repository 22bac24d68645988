package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.awaitInRow
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.irrigation.ui.CardIrrigationLayout
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Job 5.11: the irrigation card opens the controller's screen; its settings put the controller in
 * standby at the stand-in (TurnOnOffIrrigationController, then UberPoll), and a zone run for its
 * picked duration (TurnOnIrrigationZones) shows watering for that time.
 */
@RunWith(AppTestRunner::class)
class IrrigationJobTest {

    @Test
    fun putsTheControllerInStandbyAndRunsAZone() {
        val main = StandIn.logIn("emery.lane", "Elm-4725")
        openCard(main, CardIrrigationLayout::class.java)
        tap(main, "Online")
        tap(main, "Standby")
        tap(main, "Okay")
        StandIn.await { shown(main, "Standby") }

        tap(main, "Start watering")
        tap(main, "Run")
        awaitInRow(main, "Lawn") { it == "Watering for 10 minutes" }
    }
}
