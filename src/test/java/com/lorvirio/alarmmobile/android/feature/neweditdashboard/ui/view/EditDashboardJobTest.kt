package com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DashboardFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DashboardJobTest.Companion.awaitTitles
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DashboardJobTest.Companion.cardTitles
import com.lorvirio.alarmmobile.android.fragment.rowTexts
import com.lorvirio.alarmmobile.android.fragment.seek
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Editing the dashboard: the dashboard's edit button opens the card list, a card is hidden,
 * the save sends SetDashboardCardSettings to the stand-in, and the dashboard shows the saved cards.
 */
@RunWith(AppTestRunner::class)
class EditDashboardJobTest {

    @Test
    fun hidesACardAndTheDashboardShowsTheSavedCards() {
        // A login that may edit its dashboard (its mobile web services read and write: the Edit
        // button is disabled for a login that only reads them).
        val main = StandIn.logIn()
        val recycler = main.findViewById<RecyclerView>(R.id.dashboard_recycler_view)!!
        awaitTitles(recycler, listOf("Weather"))
        // The Edit button is at the dashboard's foot.
        StandIn.tap(StandIn.await { main.findViewById<View>(R.id.edit_dashboard_button) ?: null.also { recycler.scrollBy(0, recycler.height / 2) } })

        StandIn.await { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? NewEditDashboardFragment }
        // The card list goes past a phone's screen: the user scrolls it to the Weather card.
        val rows = StandIn.await { main.findViewById<RecyclerView>(R.id.recycler_view_dashboard_cards) }
        val weather = rows.findContainingItemView(main.seek("Weather"))!!
        StandIn.tap(weather.findViewById<View>(R.id.add_remove_icon)!!)
        // The card moves below the hidden cards' heading.
        StandIn.await { rowTexts(rows).flatten().takeIf { it.indexOf("Hidden cards") in 0 until it.indexOf("Weather") } }
        StandIn.tap(main.findViewById<Toolbar>(R.id.toolbar_layout)!!.menu.findItem(1).actionView!!)

        StandIn.await { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? DashboardFragment }
        StandIn.await { allTitles(main.findViewById(R.id.dashboard_recycler_view)!!).takeIf { it.isNotEmpty() && "Weather" !in it } }
    }

    /** The titles of the dashboard's cards, the user scrolling it from its top to its foot. */
    private fun allTitles(recycler: RecyclerView): List<String> {
        while (recycler.canScrollVertically(-1)) recycler.scrollBy(0, -recycler.height)
        val titles = LinkedHashSet(cardTitles(recycler))
        while (recycler.canScrollVertically(1)) {
            recycler.scrollBy(0, recycler.height / 2)
            titles += cardTitles(recycler)
        }
        return titles.toList()
    }
}
