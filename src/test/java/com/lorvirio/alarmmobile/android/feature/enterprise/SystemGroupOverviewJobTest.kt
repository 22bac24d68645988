package com.lorvirio.alarmmobile.android.feature.enterprise

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.enterprise.SystemGroupScreens.loadedPage
import com.lorvirio.alarmmobile.android.feature.enterprise.SystemGroupScreens.openSwitcher
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import com.lorvirio.alarmmobile.android.fragment.moreMenu
import com.lorvirio.alarmmobile.android.fragment.rowTexts
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer

/**
 * System groups: switched to a group, the More menu lists the group's pages (GetSystemGroupMenu):
 * its Overview opens the group's locations overview at the address that the stand-in gives
 * (GetSystemGroupWebViewUrl), and its Fleet, one of the pages that open above the menu, the group's fleet.
 */
@RunWith(AppTestRunner::class)
class SystemGroupOverviewJobTest {

    @Test
    fun opensTheGroupsPagesFromTheMenu() {
        // Frames come with the clock (the toolbar's system switcher re-lays itself out after each layout).
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("carmen.reyes", "Summit-8686")
        click(main.openSwitcher().getChildAt(1))
        val dashboard = main.loadedPage()

        main.openMenuItem("Overview")
        val overview = StandIn.await { main.loadedPage().takeIf { it != dashboard } }
        assertTrue(overview, overview.contains("/standin/group-web/4012?group=8601"))

        // Back on the More tab, the menu lists the group's pages down to the end of its list.
        val menu = rowTexts(main.moreMenu()).flatten()
        assertTrue(menu.toString(), listOf("Occupancy", "Thermostats", "Temperatures", "Video", "Users", "Reports").all { it in menu })
        main.openMenuItem("Fleet")
        val fleet = StandIn.await { main.loadedPage().takeIf { it != overview } }
        assertTrue(fleet, fleet.contains("/standin/group-web/4013?group=8601"))
    }
}
