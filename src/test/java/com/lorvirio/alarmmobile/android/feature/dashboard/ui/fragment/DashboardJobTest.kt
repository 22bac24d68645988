package com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.CardLocksLayout
import com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment.CardIssuesLayout
import com.lorvirio.alarmmobile.android.feature.weather.CardWeatherLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The home dashboard: each card that the stand-in's card settings select lays out with its
 * data, and pull-to-refresh loads the dashboard again.
 */
@RunWith(AppTestRunner::class)
class DashboardJobTest {

    @Test
    fun showsEachSelectedCardAndRefreshes() {
        val main = StandIn.logIn()
        val recycler = main.findViewById<RecyclerView>(R.id.dashboard_recycler_view)!!
        val titles = awaitTitles(recycler, listOf("Weather", "Locks"))
        assertTrue(titles.toString(), titles.none { it.contains("card title") })
        val texts = StandIn.texts(DeviceScreens.card(main, CardLocksLayout::class.java)) + StandIn.texts(DeviceScreens.card(main, CardWeatherLayout::class.java))
        assertTrue(texts.toString(), texts.containsAll(listOf("60614", "Front Door")))
        val issues = StandIn.texts(DeviceScreens.card(main, CardIssuesLayout::class.java))
        assertTrue(issues.toString(), issues.contains("Kitchen Window: low battery"))

        // Pull-to-refresh starts at the top of the dashboard, where its first cards are.
        recycler.scrollToPosition(0)
        val swipe = main.findViewById<SwipeRefreshLayout>(R.id.dashboard_swipe_refresh_view)!!
        (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as DashboardFragment).onRefresh()
        assertTrue(swipe.isRefreshing)
        StandIn.await { swipe.takeIf { !it.isRefreshing } }
        awaitTitles(recycler, titles)
    }

    companion object {
        /** The titles of the dashboard's cards, top to bottom. */
        fun cardTitles(recycler: ViewGroup): List<String> = (0 until recycler.childCount).mapNotNull {
            recycler.getChildAt(it).findViewById<TextView>(R.id.card_text)?.takeIf { t -> t.visibility == View.VISIBLE }?.text?.toString()
        }

        /**
         * The titles of the dashboard's cards, top to bottom, once they hold [wanted]: the user scrolls
         * down the dashboard from its top (the cards go past one screen) and starts again at its end.
         */
        fun awaitTitles(recycler: RecyclerView, wanted: List<String>): List<String> {
            val seen = LinkedHashSet<String>()
            recycler.scrollToPosition(0)
            return StandIn.await {
                seen += cardTitles(recycler)
                seen.toList().takeIf { it.containsAll(wanted) } ?: null.also {
                    if (recycler.canScrollVertically(1)) recycler.scrollBy(0, recycler.height / 2) else { seen.clear(); recycler.scrollToPosition(0) }
                }
            }
        }
    }
}
