package com.lorvirio.alarmmobile.android.feature.neweditdashboard.ui.view

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DashboardFragment
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DashboardJobTest.Companion.cardTitles
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Editing the dashboard (3.3): the dashboard's edit button opens the card list, a card is hidden,
 * the save sends SetDashboardCardSettings to the stand-in, and the dashboard shows the saved cards.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class EditDashboardJobTest {

    @Test
    fun hidesACardAndTheDashboardShowsTheSavedCards() {
        // The other account, so that the cards that this test hides stay shown for the tests of
        // the first one.
        val main = StandIn.logIn("sam.rivera", "Harbor-7788")
        val recycler = main.findViewById<ViewGroup>(R.id.dashboard_recycler_view)!!
        StandIn.await { cardTitles(recycler).takeIf { "Weather" in it } }
        StandIn.await { main.findViewById<View>(R.id.edit_dashboard_button) }.performClick()

        StandIn.await { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? NewEditDashboardFragment }
        val rows = StandIn.await { main.findViewById<ViewGroup>(R.id.recycler_view_dashboard_cards)?.takeIf { "Weather" in StandIn.texts(it) } }
        val weather = (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Weather" in StandIn.texts(it) }
        weather.findViewById<View>(R.id.add_remove_icon)!!.performClick()
        // The card moves below the hidden cards' heading.
        StandIn.await { StandIn.texts(rows).takeIf { it.indexOf("Hidden cards") in 0 until it.indexOf("Weather") } }
        main.findViewById<Toolbar>(R.id.toolbar_layout)!!.menu.findItem(1).actionView!!.performClick()

        StandIn.await { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? DashboardFragment }
        StandIn.await { cardTitles(main.findViewById(R.id.dashboard_recycler_view)!!).takeIf { "Weather" !in it } }
    }
}
