package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.view

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorvirio.alarmmobile.android.R
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * Enterprise activity (14.2): once switched to a group of sites, the Activity tab shows the events
 * of every site of the group from the stand-in (GetSystemGroupEventHistory), each with the time at
 * its site.
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class EnterpriseActivityJobTest {

    private fun find(view: View, test: (View) -> Boolean): View? =
        if (test(view)) view else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /** The address that the web view of the page on screen loaded. */
    private fun MainActivity.loadedPage(): String {
        val page = StandIn.await { activeFragment() as? EmberWebViewFragment }
        val web = StandIn.await { page.view?.let { find(it) { v -> v is WebView } as WebView? } }
        return StandIn.await { shadowOf(web).lastLoadedUrl }
    }

    @Test
    fun showsTheEventsOfEachSiteOfTheGroup() {
        // Frames come with the clock (the toolbar's system switcher re-lays itself out after each layout).
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("carmen.reyes", "Summit-8686")
        (find(main.window.decorView) { it is SpinnerSwipeView } as SpinnerSwipeView).onItemClick()

        // The group's summary in the switcher.
        val sites = StandIn.await {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
                ?.let { find(it) { v -> v is RecyclerView && v.childCount == 4 } as RecyclerView? }
        }
        click(sites.getChildAt(1))

        main.loadedPage()

        // The Activity tab shows the events of both sites, each at its own time zone too.
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId = R.id.nav_activity
        val history = StandIn.await { (main.activeFragment() as? EnterpriseActivityHistoryFragment)?.view }
        val shown = StandIn.await { StandIn.texts(history).takeIf { "No more events" in it } }
        assertTrue(shown.toString(), listOf("Summit Street Store", "Pine Avenue Store", "Back Door", "Opened", "Armed Away by Carmen").all { it in shown })
        assertTrue(shown.toString(), shown.any { it.endsWith(" PST") || it.endsWith(" PDT") } && shown.any { it.endsWith(" MST") || it.endsWith(" MDT") })
    }
}
