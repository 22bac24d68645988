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
 * The shades job (Meadow Farm's shades): the shades card opens the closed kitchen shade, and the
 * shades screen that the card opens closes the open porch blind (OpenCloseShades, then UberPoll);
 * opened again, the screen's list from the stand-in shows the kitchen shade open at its level and
 * the blind closed.
 */
@RunWith(AppTestRunner::class)
class ShadesJobTest {

    @Test
    fun opensAndClosesShadesFromTheCardAndTheScreen() {
        val main = StandIn.logIn("drew.harlan", "Meadow-4620")
        val app = main.application as AlarmApplication
        card(main, CardShadesLayout::class.java)
        row(main, "Kitchen Shade").findViewById<View>(R.id.light_row_light_on_button)!!.performClick()

        openCard(main, CardShadesLayout::class.java)
        row(main, "Porch Blind").findViewById<View>(R.id.light_row_light_off_button)!!.performClick()
        val before = StandIn.await { app.getCachedResponse(GetShadesListResponse::class.java) }
        pressBack(main)
        openCard(main, CardShadesLayout::class.java)
        val shades = StandIn.await { app.getCachedResponse(GetShadesListResponse::class.java)?.takeIf { it !== before }?.shadesList }
        assertEquals(listOf(listOf(3, 60), listOf(2, 100)), shades.map { listOf(it.itemStatus, it.shadeLevel) })
        StandIn.await { shown(main, "60%") }
    }

    /** The row of the shade named [name]. */
    private fun row(main: android.app.Activity, name: String): View =
        generateSequence(StandIn.await { shown(main, name) } as View) { it.parent as? View }.first { it.id == R.id.light_options_linear_layout }
}
