package com.lorvirio.alarmmobile.android.feature.shades.ui.fragment

import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.pressBack
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.shades.webservice.response.GetShadesListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The shades job (Meadow Farm's shades): the shades card opens the closed kitchen shade, which the
 * screen then shows open at its level; the shades screen that the card opens closes the open porch
 * blind (OpenCloseShades, then UberPoll), and opened again its list from the stand-in shows it closed.
 * Seen: after one command from the card, a second one from the screen is not sent (each is its own test).
 */
@RunWith(AppTestRunner::class)
class ShadesJobTest {

    @Test
    fun theCardOpensAShade() {
        val main = StandIn.logIn("drew.harlan", "Meadow-4620")
        card(main, CardShadesLayout::class.java)
        StandIn.tap(row(main, "Kitchen Shade").findViewById<View>(R.id.light_row_light_on_button)!!)
        StandIn.await { StandIn.log.readLines().firstOrNull { it.contains("Action=OpenCloseShades -> 200") } }
        openCard(main, CardShadesLayout::class.java)
        val app = main.application as AlarmApplication
        StandIn.await { app.getCachedResponse(GetShadesListResponse::class.java)?.shadesList?.firstOrNull { it.itemStatus == 3 && it.shadeLevel == 60 } }
        StandIn.await { shown(main, "60%") }
    }

    @Test
    fun theScreenClosesAShade() {
        val main = StandIn.logIn("drew.harlan", "Meadow-4620")
        val app = main.application as AlarmApplication
        openCard(main, CardShadesLayout::class.java)
        StandIn.tap(row(main, "Porch Blind").findViewById<View>(R.id.light_row_light_off_button)!!)
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("Action=OpenCloseShades -> 200") } }
        val before = StandIn.await { app.getCachedResponse(GetShadesListResponse::class.java) }
        pressBack(main)
        openCard(main, CardShadesLayout::class.java)
        val shades = StandIn.await { app.getCachedResponse(GetShadesListResponse::class.java)?.takeIf { it !== before }?.shadesList }
        assertEquals(2, shades.single { it.shadeLevel == 100 }.itemStatus)
    }

    /** The row of the shade named [name]. */
    private fun row(main: android.app.Activity, name: String): View =
        generateSequence(StandIn.await { shown(main, name) } as View) { it.parent as? View }.first { it.id == R.id.light_options_linear_layout }
}
