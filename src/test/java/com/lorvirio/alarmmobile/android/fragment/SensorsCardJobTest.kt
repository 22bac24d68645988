package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.card
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The dashboard's sensors card lists the system's sensors that are not security sensors,
 * each with its state as the stand-in has it (open, closed, bypassed).
 */
@RunWith(AppTestRunner::class)
class SensorsCardJobTest {

    @Test
    fun listsEachSensorWithItsState() {
        val main = StandIn.logIn()
        val texts = StandIn.await {
            StandIn.texts(main.card(CardSensorsLayout::class.java)).takeIf { it.contains("Shed Door") }
        }
        assertEquals(listOf("Wine Cellar Door", "Open", "Shed Door", "Closed", "Bypassed"),
            texts.filter { it in setOf("Wine Cellar Door", "Shed Door", "Open", "Closed", "Bypassed") })
    }
}
