package com.lorvirio.alarmmobile.android.feature.enterprise

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.enterprise.SystemGroupScreens.loadedPage
import com.lorvirio.alarmmobile.android.feature.enterprise.SystemGroupScreens.openSwitcher
import com.lorvirio.alarmmobile.android.fragment.click
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer

/**
 * System groups: a login whose sites form a group switches to the group from the system
 * switcher (the toolbar's system name), and the group's dashboard page opens, at the address that
 * the stand-in gives for it (GetSystemGroupMenu, GetSystemGroupWebViewUrl).
 */
@RunWith(AppTestRunner::class)
class SystemGroupJobTest {

    @Test
    fun switchesToTheGroupAndSeesItsDashboard() {
        // Frames come with the clock (the toolbar's system switcher re-lays itself out after each layout).
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("carmen.reyes", "Summit-8686")

        // The switcher lists the group, its summary and its two sites.
        val sites = main.openSwitcher()
        val rows = (0 until sites.childCount).map { StandIn.texts(sites.getChildAt(it)).joinToString() }
        assertTrue(rows.toString(), rows == listOf("FRONT RANGE STORES", "All of Front Range stores", "Summit Street Store", "Pine Avenue Store"))
        click(sites.getChildAt(1))

        val url = main.loadedPage()
        assertTrue(url, url.contains("/standin/group-web/") && url.endsWith("?group=8601"))
    }
}
