package com.lorvirio.alarmmobile.android.menu.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LocksFragmentV2
import com.lorvirio.alarmmobile.android.fragment.openTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Navigation: the bottom bar shows the tabs that the account's permissions give and each opens
 * its screen; the More tab's menu (MenuFragment, built by FeatureMenuBuilder) lists the features
 * that the permissions give, under their titles, and an item opens its screen. Back at a tab's root
 * shows home; at home's root, reselecting Home scrolls to the top and Back leaves the app.
 */
@RunWith(AppTestRunner::class)
class NavigationJobTest {

    private fun MainActivity.content() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun bottomBarAndMenuOpenTheirScreens() {
        val main = StandIn.logIn()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!
        assertEquals(listOf("Home", "Video", "Activity", "Discover", "More"),
            (0 until nav.menu.size()).map { nav.menu.getItem(it).title.toString() })

        main.openTab(R.id.nav_discover)
        StandIn.await { main.content()?.takeIf { it.javaClass.simpleName.startsWith("DiscoverFragment") } }

        main.openTab(R.id.nav_more)
        val menu = StandIn.await { main.content() as? MenuFragment }
        val list = StandIn.await { menu.view?.findViewById<RecyclerView>(R.id.feature_menu_recycler_view)?.takeIf { it.childCount > 2 } }
        val titles = StandIn.texts(list)
        // The account may arm (5), watch video (1121) and see its locks (6016), not its images or cars.
        assertTrue(titles.toString(), titles.containsAll(listOf("Security", "Video", "Locks")))
        assertFalse(titles.contains("Images") || titles.contains("Cars"))
        assertFalse(titles.any { it.startsWith("Menu ") })

        DeviceScreens.tapIn(list, "Locks")
        StandIn.await { main.content() as? LocksFragmentV2 }
        assertEquals(R.id.nav_more, nav.selectedItemId)

        StandIn.tap(nav.findViewById<View>(R.id.nav_discover)!!)
        StandIn.await { main.content()?.takeIf { it.javaClass.simpleName.startsWith("DiscoverFragment") && it.isResumed } }
        DeviceScreens.pressBack(main)
        val dashboard = StandIn.await { main.findViewById<RecyclerView>(R.id.dashboard_recycler_view)?.takeIf { it.isShown && it.childCount > 0 } }
        assertEquals(R.id.nav_home, nav.selectedItemId)
        dashboard.scrollBy(0, dashboard.height)
        assertTrue(dashboard.canScrollVertically(-1))
        StandIn.tap(nav.findViewById<View>(R.id.nav_home)!!)
        StandIn.await { dashboard.takeIf { !it.canScrollVertically(-1) } }
        DeviceScreens.pressBack(main)
        assertTrue(main.isFinishing)
    }
}
