package com.lorvirio.alarmmobile.android.fragment

import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The business hours card: the dashboard shows the business's latest opening or closing
 * from the stand-in, and its drop-down lists the earlier ones.
 */
@RunWith(AppTestRunner::class)
class BusinessHoursJobTest {

    @Test
    fun cardShowsTheLatestEventAndDropsDownTheEarlierOnes() {
        val main = StandIn.logIn()
        val card = DeviceScreens.card(main, CardBusinessHourLayout::class.java)
        StandIn.await { DeviceScreens.shown(main, "Opened by Jordan Avery") }
        val list = card.findViewById<View>(R.id.card_business_hour_root)!!
        DeviceScreens.tapIn(card, "Opened by Jordan Avery")
        StandIn.await { list.takeIf { it.isShown } }
        assertEquals(listOf("Closed by Jordan Avery", "Opened early by Sam Rivera", "Closed by Sam Rivera"),
            StandIn.texts(list).filter { it.startsWith("Opened") || it.startsWith("Closed") })
    }
}
