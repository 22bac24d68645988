/*
 * Parses a hand-written thermostats list reply through a request from
 * ThermostatRequestBuilderImpl, then checks the parsed fields and the ThermostatUtils helpers that
 * read them. The first thermostat sets most attributes plus nested preset lists. It also holds an
 * unrecognised child element, which parsing must step past. The bare second thermostat shows the
 * defaults used when attributes are absent.
 */
package com.lorvirio.alarmmobile.android.feature.thermostat.webservice.request

import android.app.Application
import com.lorvirio.alarmmobile.android.feature.thermostat.businessobject.ThermostatTemperatureModeEnum
import com.lorvirio.alarmmobile.android.feature.thermostat.client.ThermostatRequestBuilderImpl
import com.lorvirio.alarmmobile.android.feature.thermostat.util.ThermostatUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.lorvirio.alarmmobile.android.feature.initTokenRequestsForTests
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The thermostat card: the list the server sends (modes, setpoints, presets, steps) and what the app makes of it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThermostatsListRequestTest {

    @Before
    fun initRequests() = initTokenRequestsForTests()

    private val builder = ThermostatRequestBuilderImpl(7, 42)

    @Test
    fun readsThermostatsWithModesSetpointsAndPresets() {
        val xml = """<gtlr s="true" ts="0" ssrts="true">
              <tl>
                <ti did="42" cid="7" tn="Hallway" ct="70.5" tm="1" pm="2" sm="0;1;2;3;9" sfmi="0;1" cfm="1"
                    minvht="40" maxvht="90" minvct="50" maxvct="99" sstep="0.5" rtsid="3;4" ppss="1">
                  <hmpl><spi spt="1" sp="68"/><spi spt="2" sp="62.5"/></hmpl>
                  <cmpl><spi spt="1" sp="76"/></cmpl>
                  <unknown><x a="1"/></unknown>
                </ti>
                <ti did="43" tn="Basement"/>
              </tl>
            </gtlr>"""
        val response = builder.buildThermostatsListRequest(false, false).doExtractResponseDeprecated(xml.byteInputStream())!!
        assertTrue(response.isSuccess)
        // This follows from ssrts="true" on the root element.
        assertTrue(response.shouldShowRemoteTempSensorMobileAppCard())
        // The destructuring needs at least two thermostats in the list; with fewer it throws.
        val (hallway, basement) = response.thermostatsList
        assertEquals(42, hallway.id)
        assertEquals("Hallway", hallway.thermostatName)
        assertEquals(70.5, hallway.currentTemperature, 0.0)
        // tm="1" maps through fromInt to HEAT_MODE.
        assertEquals(ThermostatTemperatureModeEnum.HEAT_MODE, ThermostatTemperatureModeEnum.fromInt(hallway.temperatureMode))
        assertEquals(listOf(0, 1), hallway.supportedFanModesList)
        // Semicolon-separated attributes such as rtsid="3;4" become integer lists in order.
        assertEquals(listOf(3, 4), hallway.selectedRemoteTemperatureSensorIdsList)
        assertEquals(40, hallway.minValidHeatTemp)
        assertEquals(99, hallway.maxValidCoolTemp)
        // Each spi becomes a map entry keyed by spt, with sp as a Double: "68" becomes 68.0, and
        // 62.5 stays as it is.
        assertEquals(mapOf(1 to 68.0, 2 to 62.5), hallway.heatPresetSetpointMap)
        assertEquals(mapOf(1 to 76.0), hallway.coolPresetSetpointMap)
        // Mode support is read from the sm list, so AUTO_MODE passes and AUX_HEAT_MODE does not.
        assertTrue(ThermostatUtils.thermostatSupportsMode(hallway, ThermostatTemperatureModeEnum.AUTO_MODE.value))
        assertFalse(ThermostatUtils.thermostatSupportsMode(hallway, ThermostatTemperatureModeEnum.AUX_HEAT_MODE.value))
        // A half-degree thermostat shows setpoints to the half; others to the whole degree.
        assertEquals("71.5", ThermostatUtils.formatSetpointWithStepValue(71.3, hallway.setpointStepValue))

        // Defaults where the server leaves attributes out.
        assertEquals(-1, basement.customerId)
        // With no sm, the supported modes default to a single 0. With no sstep, the step is 1.0.
        // With no humidity value, it is -1.
        assertEquals(listOf(0), basement.supportedModesList)
        assertEquals(1.0, basement.setpointStepValue, 0.0)
        assertEquals(-1, basement.humidityDisplayValue)
        // At step 1.0, 71.6 rounds to the whole degree, "72". At the hallway's step of 0.5, 71.3
        // went to the nearest half, "71.5".
        assertEquals("72", ThermostatUtils.formatSetpointWithStepValue(71.6, basement.setpointStepValue))
    }

}
