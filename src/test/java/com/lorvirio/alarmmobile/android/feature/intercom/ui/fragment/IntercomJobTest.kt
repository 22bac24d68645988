package com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.openCard
import com.lorvirio.alarmmobile.android.fragment.tap
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The intercom card opens the intercom screen, which shows the building's intercom readers
 * (GetButterflyMXReadersList); a selected one is buzzed open (BuzzOpenButterflyMXReader: the
 * stand-in's reader counts it).
 */
@RunWith(AppTestRunner::class)
class IntercomJobTest {

    @Test
    fun buzzesAnIntercomReaderOpen() {
        val main = StandIn.logIn("selma.frost", "Juniper-3384")
        main.openCard(CardIntercomLayout::class.java)
        StandIn.await { main.activeFragment() as? BMXIntercomFragment }
        main.tap("Lobby Entrance")
        main.tap(main.getString(R.string.reader_buzz_open))
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("intercom Lobby Entrance buzzed open (1)") } }
    }
}
