package com.lorvirio.alarmmobile.android.feature.globalpresence.ui.fragment

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.card
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.find
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The global presence card shows the presence that the stand-in's micro API computes
 * (GetGlobalPresenceState): the system is armed away, so everyone is away.
 */
@RunWith(AppTestRunner::class)
class GlobalPresenceJobTest {

    @Test
    fun showsThePresenceOfTheSystem() {
        val main = StandIn.logIn("taylor.reed", "Willow-6150")
        StandIn.await {
            find(main.card(CardGlobalPresenceLayout::class.java)) {
                it.id == R.id.global_presence_card_mode_text && it.isShown && (it as android.widget.TextView).text == "Away"
            }
        }
    }
}
