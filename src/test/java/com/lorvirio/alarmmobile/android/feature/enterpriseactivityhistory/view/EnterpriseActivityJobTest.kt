package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.enterprise.SystemGroupScreens.loadedPage
import com.lorvirio.alarmmobile.android.feature.enterprise.SystemGroupScreens.openSwitcher
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.openTab
import com.lorvirio.alarmmobile.android.fragment.rowTexts
import com.lorvirio.alarmmobile.android.fragment.tap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer

/**
 * Enterprise activity: once switched to a group of sites, the Activity tab shows the events
 * of every site of the group from the stand-in (GetSystemGroupEventHistory), each with the time at
 * its site.
 */
@RunWith(AppTestRunner::class)
class EnterpriseActivityJobTest {

    @Test
    fun showsTheEventsOfEachSiteOfTheGroup() {
        // Frames come with the clock (the toolbar's system switcher re-lays itself out after each layout).
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("carmen.reyes", "Summit-8686")

        // The group's summary in the switcher.
        val sites = main.openSwitcher()
        click(sites.getChildAt(1))

        main.loadedPage()

        // The Activity tab shows the events of both sites, each at its own time zone too.
        main.openTab(R.id.nav_activity)
        val history = StandIn.await {
            (main.activeFragment() as? EnterpriseActivityHistoryFragment)?.view?.findViewById<RecyclerView>(R.id.activity_history_timeline_recycler_view)
        }
        // The user opens the sites' time groups (Expand all) and scrolls the history down to its end.
        main.tap(main.getString(R.string.activity_history_expand_all))
        val shown = StandIn.await { rowTexts(history).flatten().takeIf { "No more events" in it } }
        assertTrue(shown.toString(), listOf("Summit Street Store", "Pine Avenue Store", "Back Door", "Opened", "Armed Away by Carmen").all { it in shown })
        assertTrue(shown.toString(), shown.any { it.endsWith(" PST") || it.endsWith(" PDT") } && shown.any { it.endsWith(" MST") || it.endsWith(" MDT") })
    }
}
