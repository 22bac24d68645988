package com.lorvirio.alarmmobile.android.feature.discover.view

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.view
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Discover (12.12), the bottom bar's Discover tab: the sections of the stand-in and a section's next page. */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class DiscoverJobTest {

    @Test
    fun discoverShowsSectionsAndLoadsMore() {
        val main = StandIn.logIn()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.selectedItemId = R.id.nav_discover
        val discover = StandIn.await { main.activeFragment() as? DiscoverFragment }
        StandIn.await { main.view("Arm the system on a schedule") }
        assertNotNull(main.view("Upgrade Your Home"))
        // The first section's loading card asks for its next page (GetMoreDocuments): four articles then.
        val sections = discover.requireView().findViewById<RecyclerView>(R.id.discover_group_recycler_view)!!
        val first = StandIn.await { sections.getChildAt(0)?.findViewById<RecyclerView>(R.id.discover_group_recycler_view) }
        StandIn.await { first.adapter?.itemCount?.takeIf { it == 4 } }
    }
}
