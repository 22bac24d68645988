package com.lorvirio.alarmmobile.android.feature.security.bypasssensors

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.find
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.openCard
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.tap
import com.lorvirio.alarmmobile.android.feature.security.view.CardSecurityLayout
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The security screen's "Bypass Sensors" lists the system's sensors; ticking the open
 * kitchen window and confirming bypasses it at the stand-in, and the security screen then shows it
 * bypassed. Ticking it off again brings it back.
 */
@RunWith(AppTestRunner::class)
class BypassSensorsJobTest {

    @Test
    fun bypassesATickedSensorAndBringsItBack() {
        val main = StandIn.logIn()
        main.openCard(CardSecurityLayout::class.java)

        bypass(main)
        StandIn.await { kitchenWindowStatus(main)?.takeIf { it.contains("Bypassed") } }

        bypass(main)
        StandIn.await { kitchenWindowStatus(main)?.takeIf { !it.contains("Bypassed") } }
    }

    /** Ticks the kitchen window on the bypass screen (or ticks it off) and confirms. */
    private fun bypass(main: MainActivity) {
        main.tap(R.id.bypass_sensors)
        main.tap("Kitchen Window")
        tap(StandIn.await { find(main.window.decorView) { it.contentDescription == main.getString(R.string.bypass_sensors_text) && it.isShown } })
    }

    /** The security screen's texts of the kitchen window's row. */
    private fun kitchenWindowStatus(main: MainActivity): List<String>? {
        val list = main.findViewById<View>(R.id.sensor_list)?.takeIf { it.isShown } ?: return null
        val row = find(list) { it is TextView && it.text == "Kitchen Window" }?.parent as? ViewGroup ?: return null
        return (0 until row.childCount).map { row.getChildAt(it) }.filter { it.isShown }.map { (it as TextView).text.toString() }
    }
}
