package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.pressBack
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tapDescribed
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The lights job (Harbor Office's lights): the lights card opens the lights screen, whose group
 * opens its lights; a light is turned on, another dimmed and given a colour from its presets, and
 * leaving the colour screen saves the colour as the first preset. Back on the lights screen, its
 * refresh brings the lights as the stand-in now has them.
 */
@RunWith(AppTestRunner::class)
class LightsJobTest {

    @Test
    fun turnsOnDimsAndColoursLightsAndSavesTheColourAsAPreset() {
        val main = StandIn.logIn("sam.rivera", "Harbor-7788")
        val app = main.application as AlarmApplication
        openCard(main, CardLightsLayout::class.java)
        // The group's row offers no dimmer: it dims nothing (its bar took drags and sent none).
        val group = generateSequence(StandIn.await { shown(main, "Front Rooms") } as View) { it.parent as? View }.first { it.id == R.id.light_options_linear_layout }
        assertFalse(group.findViewById<View>(R.id.light_row_light_dimmer)!!.isShown)
        tap(main, "Front Rooms")
        tapDescribed(main, "Turn on Hall Lights")

        // The user drags Lobby Lights' dimmer to 40%. Its row as shown now: the real-time channel's
        // news of each change draws the list anew.
        val lobby = { generateSequence(shown(main, "Lobby Lights") as View) { it.parent as? View }.first { it.id == R.id.light_options_linear_layout } }
        drag(lobby().findViewById<SeekBar>(R.id.light_row_light_dimmer)!!, 40)

        // Its colour: the third of its recent colours.
        StandIn.tap(lobby().findViewById<View>(R.id.light_row_light_glyph_frame)!!)
        val recent = StandIn.await { main.findViewById<ViewGroup>(R.id.light_color_top_five_recent)?.takeIf { it.isShown } }
        StandIn.tap(recent.getChildAt(2))
        pressBack(main)
        // Back on the lights screen, its refresh brings the lights as the stand-in has them.
        val before = app.getCachedResponse(GetLightsListResponse::class.java)
        pressBack(main)
        val lights = StandIn.await { app.getCachedResponse(GetLightsListResponse::class.java)?.takeIf { it !== before } }
        val hall = lights.lightsList.first { it.lightName == "Hall Lights" }
        val lobbyLight = lights.lightsList.first { it.lightName == "Lobby Lights" }
        assertEquals(listOf(true, 100), listOf(hall.lightOnState, hall.lightLevel))
        assertEquals(listOf(true, 40, "#FF3B30"), listOf(lobbyLight.lightOnState, lobbyLight.lightLevel, lobbyLight.hexStringColorCode))
        assertEquals("#FF3B30", lobbyLight.rawRgbwPresetsHistory!!.substringBefore(";"))
        tap(main, "Front Rooms")
        StandIn.await { shown(main, "40%") }
    }

    /**
     * Drags [bar]'s thumb to [progress] as a finger does: brings the bar on screen, touches down on its thumb and
     * moves to the pixel nearest [progress] on its track (AbsSeekBar maps a touch's x, rounded to a pixel, along the
     * track between its paddings to its range), lifting there, all through its window.
     */
    private fun drag(bar: SeekBar, progress: Int) {
        val x = { value: Int -> bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * (value - bar.min) / (bar.max - bar.min).toFloat() }
        StandIn.drag(bar, x(bar.progress), Math.round(x(progress)).toFloat())
    }
}
