package com.lorvirio.alarmmobile.android.feature.discover.view

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.openTab
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.view
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Discover, the bottom bar's Discover tab: the sections of the stand-in, a section's next page and an article's page. */
@RunWith(AppTestRunner::class)
class DiscoverJobTest {

    @Test
    fun discoverShowsSectionsAndLoadsMore() {
        val main = StandIn.logIn()
        main.openTab(R.id.nav_discover)
        val discover = StandIn.await { main.activeFragment() as? DiscoverFragment }
        StandIn.await { main.view("Arm the system on a schedule") }
        assertNotNull(main.view("Upgrade Your Home"))
        // The first section's loading card, at the end of its row (the user scrolls the row to it), asks for its
        // next page (GetMoreDocuments): four articles then.
        val sections = discover.requireView().findViewById<RecyclerView>(R.id.discover_group_recycler_view)!!
        val first = StandIn.await { sections.getChildAt(0)?.findViewById<RecyclerView>(R.id.discover_group_recycler_view) }
        StandIn.await { first.adapter?.itemCount?.takeIf { it == 4 } ?: null.also { first.scrollBy(first.width / 2, 0) } }
        first.scrollToPosition(0)
        // An article opens its page in the app's web view (GetWebViewUrl, the article's id passed on).
        main.tap("Arm the system on a schedule")
        val page = StandIn.await { main.activeFragment() as? EmberWebViewFragment }
        val web = StandIn.await { page.view?.let { webView(it) } }
        val url = StandIn.await { shadowOf(web).lastLoadedUrl }
        assertTrue(url, url.contains("/standin/web/127?customer=52014&id=301"))
    }
}
