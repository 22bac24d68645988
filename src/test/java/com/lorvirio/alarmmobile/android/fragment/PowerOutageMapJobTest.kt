package com.lorvirio.alarmmobile.android.fragment

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.MapsStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The power outage map (Town House, whose panel lost its mains power): the issues card's AC power
 * row opens the map, which shows the share of the homes around the house without power within
 * the stand-in's first radius (GetPowerOutageRadii, GetPowerOutageData), and again for a wider
 * radius picked from its list.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [MapsStandIn::class, MapsStandIn.Initializer::class])
class PowerOutageMapJobTest {

    @Test
    fun showsTheOutageAroundTheHomeForEachRadius() {
        val main = StandIn.logIn("tamsin.cole", "Thornbury-6161")
        tap(main, "Panel: AC power lost")
        val text = StandIn.await { main.findViewById<TextView>(R.id.power_outage_map_text)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("About 65% of the homes within 1 mile of yours are without power.", text.text.toString())
        assertEquals(View.GONE, main.findViewById<View>(R.id.power_outage_map_white_pane)!!.visibility)

        main.findViewById<Spinner>(R.id.power_outage_map_radius_spinner)!!.setSelection(1)
        StandIn.await { text.text.toString().takeIf { it == "About 50% of the homes within 5 miles of yours are without power." } }
    }
}
