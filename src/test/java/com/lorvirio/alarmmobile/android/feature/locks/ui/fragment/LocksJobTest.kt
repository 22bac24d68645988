package com.lorvirio.alarmmobile.android.feature.locks.ui.fragment

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.awaitInRow
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tapIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The locks job: the locks card opens the locks screen, whose command locks or unlocks the
 * selected lock through the stand-in (LockUnlockLocks, then UberPoll) and then shows its new state;
 * the lock's page on the card does the same through its action sheet; the screen hands out an
 * on-demand code. The stand-in's state lives as long as the test run, so each test turns a lock
 * to the state it isn't in.
 */
@RunWith(AppTestRunner::class)
class LocksJobTest {

    private val isStatus: (String) -> Boolean = { it == "Locked" || it == "Unlocked" }

    @Test
    fun locksScreenTurnsTheSelectedLockAndHandsOutAnOnDemandCode() {
        val main = StandIn.logIn()
        openCard(main, CardLocksLayout::class.java)
        val before = awaitInRow(main, "Garage Entry", isStatus)
        tap(main, "Garage Entry")
        tap(main, if (before == "Locked") "Unlock" else "Lock")
        tap(main, "Yes")
        val after = if (before == "Locked") "Unlocked" else "Locked"
        assertEquals(after, awaitInRow(main, "Garage Entry") { it == after })

        val codesBefore = StandIn.await { shown(main, "Request a code")?.let { StandIn.texts(it.parent as View)[1] } }
        tap(main, "Front Door")
        tap(main, "Request a code")
        tap(main, "Request")
        StandIn.await { shown(main, "Temporary access code") }
        val left = codesBefore.substringBefore(" ").toInt() - 1
        StandIn.await { StandIn.texts(main.window.decorView).firstOrNull { it.startsWith("$left of 5 code") } }
    }

    @Test
    fun locksCardTurnsTheLockFromItsActionSheet() {
        val main = StandIn.logIn()
        val card = card(main, CardLocksLayout::class.java)
        val before = awaitInRow(main, "Front Door", isStatus)
        tapIn(card, "Front Door")
        tap(main, if (before == "Locked") "Unlock" else "Lock")
        val after = if (before == "Locked") "Unlocked" else "Locked"
        assertEquals(after, awaitInRow(main, "Front Door") { it == after })
    }
}
