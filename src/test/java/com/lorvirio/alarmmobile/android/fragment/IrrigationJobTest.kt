package com.lorvirio.alarmmobile.android.fragment

import android.view.View
import android.widget.ProgressBar
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.awaitInRow
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.pressBack
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.irrigation.ui.CardIrrigationLayout
import com.lorvirio.alarmmobile.android.webservice.response.GetIrrigationDetailsResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * The irrigation card opens the controller's screen; its settings put the controller in
 * standby at the stand-in (TurnOnOffIrrigationController, then UberPoll), and a zone run for its
 * picked duration (TurnOnIrrigationZones) shows watering for that time until watering is stopped
 * (StopIrrigationWatering); a rain delay of two days (SetIrrigationRainDelay) delays watering. The
 * card shows the zone that watered last, runs it on a tap, shows it watering and stops it on a tap.
 */
@RunWith(AppTestRunner::class)
class IrrigationJobTest {

    @Test
    fun putsTheControllerInStandbyRunsAndStopsAZoneAndDelaysWatering() {
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("emery.lane", "Elm-4725")
        openCard(main, CardIrrigationLayout::class.java)
        tap(main, "Online")
        tap(main, "Standby")
        tap(main, "Okay")
        StandIn.await { shown(main, "Standby") }

        main.awaitPollingEnded()
        tap(main, "Start watering")
        tap(main, "Run")
        awaitInRow(main, "Lawn") { it == "Watering for 10 minutes" }
        fun ring() = (shown(main, "Lawn")!!.parent as View).findViewById<View>(R.id.card_irrigation_start_watering_ring_small)!!
        assertFalse(ring().isShown)

        main.awaitPollingEnded()
        tap(main, "Stop watering")
        tap(main, "Yes")
        awaitInRow(main, "Lawn") { it.startsWith("Last watered today at") }
        StandIn.await { ring().takeIf { it.isShown } }

        main.awaitPollingEnded()
        tap(main, "No rain delay")
        tap(main, "2 days")
        tap(main, "Okay")
        val controller = StandIn.await {
            (main.application as AlarmApplication).getCachedResponse(GetIrrigationDetailsResponse::class.java)
                ?.irrigationControllerList?.firstOrNull()?.takeIf { it.isRainDelayEnabled }
        }
        assertEquals(2 * 86400, controller.rainDelayDuration)
        StandIn.await { StandIn.texts(main.window.decorView).firstOrNull { it.startsWith("Delayed until") } }

        // The card shows the zone that watered last; a tap runs it, the card shows it watering, a tap stops it.
        main.awaitPollingEnded()
        pressBack(main)
        fun zone() = card(main, CardIrrigationLayout::class.java).findViewById<View>(R.id.card_irrigation_zone_details_layout)!!
        StandIn.await { shown(main, "Last watered")?.takeIf { "Lawn" in StandIn.texts(zone()) } }
        StandIn.tap(zone())
        tap(main, "Run")
        StandIn.await { shown(main, "Watering now")?.takeIf { StandIn.texts(zone()).any { it.startsWith("Started at") } } }
        // The card's bar fills with the share of the 10-minute run passed: a minute more is a tenth of it.
        val bar = zone().findViewById<ProgressBar>(R.id.irrigation_progress_bar)!!
        val before = bar.progress.also { assertFalse(bar.isIndeterminate); assertTrue(it in 0..bar.max / 10) }
        StandIn.idle { idleFor(Duration.ofSeconds(60)) }
        assertEquals(bar.max / 10.0, (bar.progress - before).toDouble(), 1.0)
        main.awaitPollingEnded()
        StandIn.tap(zone())
        StandIn.await { shown(main, "Stop watering on every zone?") }
        tap(main, "Yes")
        StandIn.await { shown(main, "Last watered")?.takeIf { "Lawn" in StandIn.texts(zone()) } }
    }

    /**
     * Waits until the app has stopped polling for the last command. A command sent while that
     * poll's last answer is being taken joins the loop that is ending, which then drops it: its
     * result shows only at the screen's next timed refresh, far ahead on the test's clock.
     */
    private fun MainActivity.awaitPollingEnded() = StandIn.await {
        val manager = (application as AlarmApplication).uberPollingManager
        val listener = manager.javaClass.getDeclaredField("mUberPollListener").apply { isAccessible = true }
        manager.takeIf { listener.get(it) == null }
    }
}
