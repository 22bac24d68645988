package com.lorvirio.alarmmobile.android.feature.security.view

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.awaitText
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.card
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.find
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.openCard
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.shown
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * From the dashboard's security card, the security screen arms and disarms the system at
 * the stand-in; arming with an open sensor times out with the app's message, arming night with its
 * open sensors bypassed arms (the screen then reads them Bypassed, until the disarm), and the screen
 * and the card show the stand-in's new state.
 */
@RunWith(AppTestRunner::class)
class SecurityJobTest {

    @Test
    fun armsWithTheDialogsOptionsAndDisarms() {
        val main = StandIn.logIn()
        main.openCard(CardSecurityLayout::class.java)
        main.awaitText(R.id.arming_current_state_text, "Disarmed")

        // The kitchen window is open: arming stay without bypassing it times out at the panel.
        main.tap(R.id.arming_arm_stay_button)
        main.tap("Confirm")
        main.shown(main.getString(R.string.single_device_polling_failed_toast))
        main.tap(main.getString(R.string.generic_dialog_dismiss))

        main.tap(R.id.arming_arm_stay_button)
        // The arming options' rows stand one under another, each the list's full width.
        val options = main.shown(main.getString(R.string.arming_dialog_night_arming_checkbox)).parent.parent as ViewGroup
        val rows = (0 until options.childCount).map(options::getChildAt)
        assertEquals(true, rows.size > 1 && rows.all { it.width == options.width } && rows.zipWithNext().all { (a, b) -> b.top >= a.bottom })
        main.tap(main.getString(R.string.arming_dialog_night_arming_checkbox))
        main.tap(main.getString(R.string.arming_dialog_arming_bypass_open_zones))
        main.tap("Confirm")
        main.awaitText(R.id.arming_current_state_text, "Armed Night")
        StandIn.await { kitchenWindow(main)?.takeIf { it == listOf("Kitchen Window", "Open", "Bypassed") } }

        main.onBackPressedDispatcher.onBackPressed()
        StandIn.await { find(main.card(CardSecurityLayout::class.java)) { it.id == R.id.device_status && (it as TextView).text == "Armed Night" } }

        main.openCard(CardSecurityLayout::class.java)
        main.tap(R.id.arming_disarm_button)
        main.tap("Confirm")
        main.awaitText(R.id.arming_current_state_text, "Disarmed")
        StandIn.await { kitchenWindow(main)?.takeIf { it == listOf("Kitchen Window", "Open") } }
    }

    /** The shown texts of the security screen's row of the kitchen window. */
    private fun kitchenWindow(main: MainActivity): List<String>? {
        val row = find(main.findViewById<View>(R.id.sensor_list) ?: return null) { it is TextView && it.text == "Kitchen Window" }?.parent as? ViewGroup
        return row?.let { (0 until it.childCount).map(it::getChildAt).filter(View::isShown).map { (it as TextView).text.toString() } }
    }

    /** Panic from the card: beside the open sensors' tab, a finger on Panic opens the card's panic buttons. */
    @Test
    fun opensThePanicTabBesideTheSensorsTab() {
        val main = StandIn.logIn("taylor.reed", "Willow-6150")
        val card = main.card(CardSecurityLayout::class.java)
        StandIn.await { find(card) { it.id == R.id.footer_header_sensors_count && it.isShown } }
        tap(main.shown(main.getString(R.string.panic_button_panic)))
        StandIn.await { find(card) { it is TextView && it.text == "Police" && it.isShown } }
    }
}
