package com.lorvirio.alarmmobile.android.feature.switches.ui.fragment

import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.pressBack
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tapDescribed
import com.lorvirio.alarmmobile.android.feature.switches.webservices.response.GetSwitchesListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The switches job (Meadow Farm's outlet and siren): the switches card turns the outlet on; the
 * switches screen that the card opens, its list fetched from the stand-in, shows it on and turns
 * the siren on (OnOffDeviceSwitches, then UberPoll); opened again, the screen's list shows both on.
 */
@RunWith(AppTestRunner::class)
class SwitchesJobTest {

    @Test
    fun turnsSwitchesOnFromTheCardAndTheScreen() {
        val main = StandIn.logIn("drew.harlan", "Meadow-4620")
        val app = main.application as AlarmApplication
        card(main, CardSwitchesLayout::class.java)
        tapDescribed(main, "Turn off Barn Outlet")
        tapDescribed(main, "Turn on Barn Outlet")

        openCard(main, CardSwitchesLayout::class.java)
        described(main, "Barn Outlet is on")
        tapDescribed(main, "Turn off Yard Siren")
        tapDescribed(main, "Turn on Yard Siren")
        val before = app.getCachedResponse(GetSwitchesListResponse::class.java)
        pressBack(main)
        openCard(main, CardSwitchesLayout::class.java)
        val switches = StandIn.await { app.getCachedResponse(GetSwitchesListResponse::class.java)?.takeIf { it !== before }?.switchesList }
        assertEquals(listOf("Barn Outlet" to 3, "Yard Siren" to 3), switches.map { it.name to it.state })
        described(main, "Yard Siren is on")
    }

    private fun described(main: android.app.Activity, description: String) =
        StandIn.await { arrayListOf<View>().also { main.window.decorView.findViewsWithText(it, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION) }.firstOrNull { it.isShown } }
}
