package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view

import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.enterprise.SystemGroupScreens.loadedPage
import com.lorvirio.alarmmobile.android.feature.enterprise.SystemGroupScreens.openSwitcher
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.openTab
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer
import java.util.Date
import java.util.TimeZone

/**
 * Enterprise activity: on the group's Activity tab, a filter chosen narrows the events of the
 * group's sites as the stand-in answers them (GetSystemGroupCategorizedActivityFilters,
 * GetSystemGroupEventHistory), and a time zone chosen from the sites' zones
 * (GetSystemGroupTimeZones) names the list's pill and shows the events at that zone.
 */
@RunWith(AppTestRunner::class)
class EnterpriseActivityFiltersJobTest {

    @Test
    fun aFilterAndATimeZoneChosenNarrowAndShowTheGroupsEvents() {
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("carmen.reyes", "Summit-8686")
        click(main.openSwitcher().getChildAt(1))
        main.loadedPage()
        main.openTab(R.id.nav_activity)
        StandIn.await { (main.activeFragment() as? EnterpriseActivityHistoryFragment)?.view?.let { StandIn.texts(it) }?.takeIf { "Back Door" in it } }

        // The filters list the categories of the sites' events; the back door picked, only its events are left.
        StandIn.tap(toolbarItem(main) { it.title == main.getString(R.string.activity_history_filters) }.actionView!!)
        val filters = StandIn.await { (main.activeFragment() as? EnterpriseActivityHistoryFiltersFragment)?.view }
        val categories = StandIn.await { filters.findViewById<RecyclerView>(R.id.feature_recycler_view)?.takeIf { it.childCount > 1 } }
        StandIn.tap(rowWith(categories, "Sensors").findViewById<View>(R.id.category_container)!!)
        StandIn.tap(StandIn.await { views(rowWith(categories, "Sensors")).firstOrNull { it is Chip && it.text == "Back Door" } })
        StandIn.tap(filters.findViewById<View>(R.id.activity_history_filters_apply_button)!!)
        val history = StandIn.await { (main.activeFragment() as? EnterpriseActivityHistoryFragment)?.view }
        val narrowed = StandIn.await { StandIn.texts(history).takeIf { "Back Door" in it && "Summit Street Store" !in it && "End of results" in it } }

        // The time zone picker offers the sites' zones. Shown in the phone's zone, the back door's event also
        // gives its time at its site; shown in the Pacific zone, its site's, there is one time alone.
        // The pickers name the zone as it is now; an event's time, as it was then (the other name just after a daylight-saving change).
        val pacific = TimeZone.getTimeZone("America/Los_Angeles").let { it.getDisplayName(it.inDaylightTime(Date()), TimeZone.SHORT) }
        val atSite = { text: String -> text.endsWith(" PST") || text.endsWith(" PDT") }
        assertTrue(narrowed.toString(), narrowed.any(atSite))
        StandIn.tap(toolbarItem(main) { it.itemId == 1 }.actionView!!)
        val zones = StandIn.await { (main.activeFragment() as? ActivityTimezonesFragment)?.view?.findViewById<RecyclerView>(R.id.timezones_recycler_view)?.takeIf { it.childCount > 1 } }
        click(rowWith(zones, pacific))
        StandIn.tap(main.findViewById<View>(R.id.activity_history_timezones_apply_button)!!)
        StandIn.await { toolbarItem(main) { it.itemId == 1 }.title.takeIf { it == pacific } }
        StandIn.await { (main.activeFragment() as? EnterpriseActivityHistoryFragment)?.view?.let { StandIn.texts(it) }
            ?.takeIf { "Back Door" in it && "End of results" in it && it.none(atSite) } }
    }

    private fun toolbarItem(main: MainActivity, test: (MenuItem) -> Boolean) = StandIn.await {
        views(main.window.decorView).filterIsInstance<Toolbar>().flatMap { toolbar -> (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) } }
            .firstOrNull(test)
    }

    private fun rowWith(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in StandIn.texts(it) }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
