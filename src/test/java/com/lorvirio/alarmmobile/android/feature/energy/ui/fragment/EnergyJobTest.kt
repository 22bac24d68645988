package com.lorvirio.alarmmobile.android.feature.energy.ui.fragment

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The energy card opens the usage screen, which shows the graph that the stand-in draws
 * for the system's power meters at the graph's size (GetEnergyUsageGraph) and its legend, a meter
 * a line.
 */
@RunWith(AppTestRunner::class)
class EnergyJobTest {

    @Test
    fun showsTheUsageGraphAndItsLegend() {
        val main = StandIn.logIn("emery.lane", "Elm-4725")
        openCard(main, CardEnergyLayout::class.java)
        StandIn.await { shown(main, "Pool Pump: 6.2 kWh a day") }
        val graph = main.findViewById<ImageView>(R.id.energy_usage_graph)!!
        val bitmap = StandIn.await { (graph.drawable as? BitmapDrawable)?.bitmap }
        assertEquals(graph.width, bitmap.width)
    }
}
