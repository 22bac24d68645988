package com.lorvirio.alarmmobile.android.feature.accesscontrol.view

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.awaitInRow
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The access control card opens the door readers' screen; a selected reader is buzzed
 * open (BuzzOpenReader: the stand-in's reader counts it), another is locked or unlocked
 * (OpenCloseDeviceReader, then UberPoll) and shows its new state.
 */
@RunWith(AppTestRunner::class)
class AccessControlJobTest {

    @Test
    fun buzzesOneReaderOpenAndLocksOrUnlocksAnother() {
        val main = StandIn.logIn()
        openCard(main, CardAccessControlLayout::class.java)
        tap(main, "Lobby Door")
        tap(main, "Buzz Open")
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("reader Lobby Door buzzed open") } }

        val before = awaitInRow(main, "Stairwell Door") { it == "Locked" || it == "Unlocked" }
        tap(main, "Stairwell Door")
        tap(main, if (before == "Locked") "Unlock" else "Lock")
        tap(main, "Yes")
        val after = if (before == "Locked") "Unlocked" else "Locked"
        assertEquals(after, awaitInRow(main, "Stairwell Door") { it == after })
    }
}
