package com.lorvirio.alarmmobile.android.feature.garage.ui.fragment

import android.content.Intent
import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.awaitInRow
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tapCompose
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The garage doors job (Harbor Office's doors): the garage card opens the garage doors screen,
 * whose command opens or closes the selected door at the stand-in (OpenCloseGarageDoors, then
 * UberPoll) and then shows its new state; the inline alert of the door whose position is unknown
 * opens its help sheet, whose "Learn more" opens the help page as the code opens it.
 */
@RunWith(AppTestRunner::class)
class GarageDoorsJobTest {

    @Test
    fun opensOrClosesADoorAndShowsTheHelpOfTheDoorInAnUnknownPosition() {
        val main = StandIn.logIn("sam.rivera", "Harbor-7788")
        openCard(main, CardGarageDoorsLayout::class.java)
        val before = awaitInRow(main, "Dock Door") { it == "Open" || it == "Closed" }
        tap(main, "Dock Door")
        tap(main, if (before == "Closed") "Open" else "Close")
        tap(main, "Yes")
        val after = if (before == "Closed") "Open" else "Closed"
        assertEquals(after, awaitInRow(main, "Dock Door") { it == after })

        assertEquals("Unknown", awaitInRow(main, "Side Door") { it == "Unknown" })
        tapCompose(main.findViewById<View>(R.id.unknown_status_inline_alert)!!)
        tap(main, "Learn more")
        // A tap on the sheet while it still slides in opens nothing: the user taps again until the page opens.
        val help = StandIn.await { shadowOf(main).nextStartedActivity ?: null.also { tap(main, "Learn more") } }
        assertEquals(Intent.ACTION_VIEW, help.action)
        assertEquals("https://help.vendor.example/@go/cid/GarageStatusUnknown", help.dataString)
    }
}
