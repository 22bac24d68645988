package com.lorvirio.alarmmobile.android.feature.alarms

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.card
import org.junit.Test
import org.junit.runner.RunWith

/** The dashboard's alarms card lists the alarms of the system's partitions at the stand-in. */
@RunWith(AppTestRunner::class)
class AlarmsCardJobTest {

    @Test
    fun listsTheSystemsAlarms() {
        val main = StandIn.logIn("taylor.reed", "Willow-6150")
        StandIn.await { StandIn.texts(main.card(CardAlarmsLayout::class.java)).firstOrNull { it == "Burglary: Back Door" } }
    }
}
