package com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.fragment

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The remote temperature sensors card (Meadow Farm, a system with a sensor and no thermostat,
 * whose dashboard shows the card: srtsmac) shows the stand-in's sensor with its temperature and
 * humidity (GetRTSList).
 */
@RunWith(AppTestRunner::class)
class TemperatureSensorsJobTest {

    @Test
    fun cardShowsTheSensorsWithTheirTemperatures() {
        val main = StandIn.logIn("drew.harlan", "Meadow-4620")
        val sensors = card(main, CardTemperatureSensorsLayout::class.java)
        StandIn.await { StandIn.texts(sensors).takeIf { "Barn Sensor" in it && "49°" in it && it.any { t -> t.contains("62") } } }
    }
}
