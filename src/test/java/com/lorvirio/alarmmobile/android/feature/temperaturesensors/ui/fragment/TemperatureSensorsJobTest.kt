package com.lorvirio.alarmmobile.android.feature.temperaturesensors.ui.fragment

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The remote temperature sensors card (Lake Cabin, whose dashboard shows it: srtsmac) shows the
 * stand-in's sensor with its temperature and humidity (GetRTSList).
 */
@RunWith(AppTestRunner::class)
class TemperatureSensorsJobTest {

    @Test
    fun cardShowsTheSensorsWithTheirTemperatures() {
        val main = StandIn.logIn("theo.marsh", "Tamarack-6060")
        val sensors = card(main, CardTemperatureSensorsLayout::class.java)
        StandIn.await { StandIn.texts(sensors).takeIf { "Loft Sensor" in it && "67°" in it && it.any { t -> t.contains("41") } } }
    }
}
