package com.lorvirio.alarmmobile.android.feature.lights.util

import android.app.Application
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.LightItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LightsUtilsTest {

    @Test
    fun whitePresetBandsAndExactPresetSteps() {
        val presets = LightItem.WHITE_PRESETS.map { it or 0xFF000000.toInt() }
        // Band 0 is 0..12, band i is 25*i-12..25*i+12; anything outside gets the last preset.
        val expected = mapOf(0 to 0, 12 to 0, 13 to 1, 37 to 1, 38 to 2, 62 to 2, 88 to 4, 112 to 4, 150 to 4, -5 to 4)
        expected.forEach { (kelvin, preset) ->
            assertEquals("kelvin $kelvin", presets[preset], LightsUtils.getClosestWhitePresetColor(kelvin))
        }
        assertEquals(2, LightsUtils.isWhiteDimmerProgressWhitePreset(50))
        assertEquals(-1, LightsUtils.isWhiteDimmerProgressWhitePreset(60))
        assertEquals(-1, LightsUtils.isWhiteDimmerProgressWhitePreset(125))
    }

    @Test
    fun dimmingValueSentWithALightCommand() {
        // Off: 0, and the stored level is kept.
        val off = LightItem(lightId = 4, supportsDimming = true, rawLightLevel = 40, lightOnState = false)
        assertEquals(0, LightsUtils.getDimmingValueFromLightItem(off))
        assertEquals(40, off.lightLevel)
        // On and dimmable: the level (99 reads as 100).
        assertEquals(100, LightsUtils.getDimmingValueFromLightItem(
                LightItem(supportsDimming = true, rawLightLevel = 99, lightOnState = true)))
        // On without dimming, or a push button even when off: full 255, written back.
        assertEquals(255, LightsUtils.getDimmingValueFromLightItem(LightItem(rawLightLevel = 30, lightOnState = true)))
        val button = LightItem(isPushButton = true, lightOnState = false)
        assertEquals(255, LightsUtils.getDimmingValueFromLightItem(button))
        assertEquals(255, button.lightLevel)


        // The command posted for a light keeps its colour (with "#"), format and kelvin.
        val colored = LightItem(lightId = 4, rawHexStringColorCode = "FF8800", lightColorFormat = 1, kelvinPercentage = 30)
        assertEquals("""<slcwd lid="4" dv="55" lccs="false" hex="#FF8800" format="1" kp="30"/>""",
                LightsUtils.buildLightCommand(colored, 55, false).commandXml)
    }
}
