package com.lorvirio.alarmmobile.android.feature.gates.ui.fragment

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.awaitInRow
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.pressBack
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tapIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The gates job (Meadow Farm's gates): the gate's page on the gates card opens or closes it through
 * its action sheet (the card's first gate); the card opens the gates screen, whose command does the same for the selected
 * gate at the stand-in (OpenCloseGates, then UberPoll), each then showing the gate's new state.
 */
@RunWith(AppTestRunner::class)
class GatesJobTest {

    private val isStatus: (String) -> Boolean = { it == "Open" || it == "Closed" }

    @Test
    fun opensAndClosesGatesFromTheCardAndTheScreen() {
        val main = StandIn.logIn("drew.harlan", "Meadow-4620")
        val before = awaitInRow(main, "Driveway Gate", isStatus)
        tapIn(card(main, CardGatesLayout::class.java), "Driveway Gate")
        tap(main, if (before == "Closed") "Open" else "Close")
        val after = if (before == "Closed") "Open" else "Closed"
        assertEquals(after, awaitInRow(main, "Driveway Gate") { it == after })

        openCard(main, CardGatesLayout::class.java)
        val pasture = awaitInRow(main, "Pasture Gate", isStatus)
        tap(main, "Pasture Gate")
        tap(main, if (pasture == "Closed") "Open" else "Close")
        tap(main, "Yes")
        val now = if (pasture == "Closed") "Open" else "Closed"
        assertEquals(now, awaitInRow(main, "Pasture Gate") { it == now })
    }
}
