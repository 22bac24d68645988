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
 * For a login enrolled in its building's video intercom directory (the intercom micro
 * API's contact), the intercom card opens the intercom panel with the building's intercoms (the
 * dashboard's IntercomReadersList); a selected one is buzzed open (BuzzOpenIntercomDevices: the
 * stand-in's intercom counts it).
 */
@RunWith(AppTestRunner::class)
class VimdIntercomJobTest {

    @Test
    fun buzzesAVideoIntercomOpen() {
        val main = StandIn.logIn("greer.wong", "Atrium-1118")
        main.openCard(CardIntercomLayout::class.java)
        StandIn.await { main.activeFragment() as? VimdIntercomFragment }
        main.tap("Parking Gate")
        main.tap(main.getString(R.string.reader_buzz_open))
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("intercom Parking Gate buzzed open (1)") } }
    }
}
