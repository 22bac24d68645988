package com.lorvirio.alarmmobile.android.feature.lights.ui.fragment

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.pressBack
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tapDescribed
import com.lorvirio.alarmmobile.android.feature.lights.webservice.response.GetLightsListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The lights job (Harbor Office's lights): the lights card's push button turns its light on and its group turns its lights off; the card
 * opens the lights screen, whose group opens its lights; a light is turned on, another dimmed and given a colour from its presets, and
 * leaving the colour screen saves the colour as the first preset. Back on the lights screen, its
 * refresh brings the lights as the stand-in now has them.
 */
@RunWith(AppTestRunner::class)
class LightsJobTest {

    @Test
    fun turnsOnDimsAndColoursLightsAndSavesTheColourAsAPreset() {
        val main = StandIn.logIn("sam.rivera", "Harbor-7788")
        val app = main.application as AlarmApplication
        val row = { name: String -> generateSequence(StandIn.await { shown(main, name) } as View) { it.parent as? View }.first { it.id == R.id.light_options_linear_layout } }
        // The card's rows (its group, its lights, "See all") stand one under another, each light's row full width. The
        // group's row shows no push-button light's power button; its off button turns its lights off.
        card(main, CardLightsLayout::class.java)
        val list = row("Front Rooms").parent as ViewGroup
        val shownViews = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.isShown }
        val boxes = shownViews.map { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        assertTrue("$boxes", boxes.zipWithNext().all { (above, below) -> above.bottom <= below.top })
        assertTrue("$boxes", shownViews.filter { it.id == R.id.light_options_linear_layout }.all { it.width == list.width })
        // Hall Lights is not on the card: "See all" ends it.
        assertEquals(main.getString(R.string.see_all_lights), (shownViews.last() as TextView).text.toString())
        assertFalse(row("Front Rooms").findViewById<View>(R.id.light_row_light_single_button)!!.isShown)
        // Sign Light, a push button: its centred name and one power button (no off/on pair, no dimmer), which turns it on.
        val sign = row("Sign Light")
        val signViews = listOf(R.id.light_row_light_name_center, R.id.light_row_light_single_button, R.id.light_row_light_off_button, R.id.light_row_light_on_button, R.id.light_row_light_dimmer)
        assertEquals(listOf(true, true, false, false, false), signViews.map { sign.findViewById<View>(it)!!.isShown })
        StandIn.tap(sign.findViewById<View>(R.id.light_row_light_single_button)!!)
        tapDescribed(main, "Turn off Front Rooms")
        StandIn.await { app.getCachedResponse(GetLightsListResponse::class.java)?.lightsList?.firstOrNull { it.lightName == "Lobby Lights" && !it.lightOnState } }
        // The group's command draws the card anew from the cached lights: the push button's glyph keeps the lights-on colour.
        val signAgain = StandIn.await { row("Sign Light").takeIf { it !== sign } }
        assertEquals(ContextCompat.getColor(main, R.color.lights_on), signAgain.findViewById<ImageView>(R.id.light_row_light_single_button_state_glyph)!!.imageTintList!!.defaultColor)
        // Lit, its power button still turns it on, and a screen reader names it so.
        assertEquals("Turn on Sign Light", signAgain.findViewById<View>(R.id.light_row_light_single_button)!!.contentDescription.toString())
        openCard(main, CardLightsLayout::class.java)
        // The group's row offers no dimmer and no power button: it dims nothing (its bar took drags and sent none).
        val group = row("Front Rooms")
        assertFalse(listOf(R.id.light_row_light_dimmer, R.id.light_row_light_single_button).any { group.findViewById<View>(it)!!.isShown })
        // The screen's refresh draws its list anew, and a tap on the row it replaced goes nowhere: the user taps again until the group opens.
        StandIn.await { shown(main, "Hall Lights") ?: run { tap(main, "Front Rooms"); null } }
        tapDescribed(main, "Turn on Hall Lights")

        // The user drags Lobby Lights' dimmer to 40%. Its row as shown now: the screen's refresh and the real-time
        // channel's news of each change draw the list anew, and a drag on the row it replaced goes nowhere; the user
        // drags again until the row shown holds 40%.
        val lobby = { generateSequence(shown(main, "Lobby Lights") as View) { it.parent as? View }.first { it.id == R.id.light_options_linear_layout } }
        StandIn.await { lobby().findViewById<SeekBar>(R.id.light_row_light_dimmer)!!.takeIf { it.progress == 40 } ?: run { drag(lobby().findViewById<SeekBar>(R.id.light_row_light_dimmer)!!, 40); null } }

        // Its colour: the third of its recent colours.
        StandIn.tap(lobby().findViewById<View>(R.id.light_row_light_glyph_frame)!!)
        val recent = StandIn.await { main.findViewById<ViewGroup>(R.id.light_color_top_five_recent)?.takeIf { it.isShown } }
        StandIn.tap(recent.getChildAt(2))
        pressBack(main)
        // Back on the lights screen (once the colour is saved to the recent ones, as the user's pace allows), its refresh
        // brings the lights as the stand-in has them: the colour first in Lobby Lights' presets.
        StandIn.await { StandIn.log.readLines().lastOrNull { "Action=AddLightPresetItems" in it } }
        val before = app.getCachedResponse(GetLightsListResponse::class.java)
        pressBack(main)
        val lights = StandIn.await { app.getCachedResponse(GetLightsListResponse::class.java)?.takeIf { it !== before } }
        val hall = lights.lightsList.first { it.lightName == "Hall Lights" }
        val lobbyLight = lights.lightsList.first { it.lightName == "Lobby Lights" }
        assertEquals(listOf(true, 100), listOf(hall.lightOnState, hall.lightLevel))
        assertEquals(listOf(true, 40, "#FF3B30"), listOf(lobbyLight.lightOnState, lobbyLight.lightLevel, lobbyLight.hexStringColorCode))
        assertEquals("#FF3B30", lobbyLight.rawRgbwPresetsHistory!!.substringBefore(";"))
        // The stand-in keeps the push button's last command, from which its row's state glyph (shown, with its image) takes the lights-on colour.
        assertEquals(1, lights.lightsList.first { it.lightName == "Sign Light" }.lastCommand)
        val signGlyph = StandIn.await { row("Sign Light").findViewById<ImageView>(R.id.light_row_light_single_button_state_glyph)!!.takeIf { it.width > 0 } }
        assertEquals(listOf(true, true, ContextCompat.getColor(main, R.color.lights_on)), listOf(signGlyph.isShown, signGlyph.width > 0, signGlyph.imageTintList!!.defaultColor))
        StandIn.await { shown(main, "40%") ?: run { tap(main, "Front Rooms"); null } }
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
