/*
 * Pages through the safety button guide under Robolectric. After login and an open card, it opens
 * the guide from the button's "How to use" entry and checks that the tab dots are laid out square.
 * It then swipes through each page, reads every page's title in order, and cancels back to the
 * button. The pages are fragments held by the guide's child fragment manager, so each page is
 * checked only once its own fragment is resumed.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.howtoflow.ui

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.FusedLocationStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.noonlight.GeocoderStandIn
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NoonlightCardLayout
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * How to use the safety button: from the safety button's menu, the guide's pages one by one
 * (check-ins among them) to the last, and its cancel back to the button.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [FusedLocationStandIn::class, GeocoderStandIn::class])
class HowToUseJobTest {

    /**
     * A fragment matches only when its simple class name equals name and it is resumed; the value
     * StandIn.await returns is then used as non-null.
     */
    private fun MainActivity.shows(name: String): View = StandIn.await {
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.javaClass.simpleName == name && it.isResumed }
    }.requireView()

    /**
     * Swipes [pager] to its next page as a finger does: brought on screen, it is dragged leftwards across its
     * middle, the touches sent through its window.
     */
    @Test
    fun pagesThroughTheGuide() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8781; longitude = -87.6298; accuracy = 10f; time = System.currentTimeMillis()
        })
        val main = StandIn.logIn("mira.solis", "Ember-4077")
        DeviceScreens.openCard(main, NoonlightCardLayout::class.java)
        // Waiting for the button fragment first ensures its menu entry exists before it is tapped
        // by description.
        main.shows("NoonlightButtonFragment")
        DeviceScreens.tapDescribed(main, "How to use")

        val guide = main.shows("HowToUseFragment")
        // Page fragments live in the guide fragment's childFragmentManager, not the activity's, so
        // they are looked up there.
        val pages = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager
        val pager = guide.findViewById<ViewPager2>(R.id.how_to_view_pager)!!
        // Under the pager, a dot (a small square tab) for each page.
        val tabs = guide.findViewById<TabLayout>(R.id.how_to_tab_layout)!!
        // Tabs are added and laid out asynchronously, so the block yields null until at least one
        // tab exists and every tab view has a nonzero height.
        val dots = StandIn.await { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.view }.takeIf { it.isNotEmpty() && it.all { dot -> dot.height > 0 } } }
        // Each dot must be visible and square: a 12 by 12 tab passes, a 12 by 40 one fails.
        assertTrue(dots.all { it.isShown && it.width == it.height })
        // The first page is read without a swipe; each later index needs exactly one swipe before
        // its fragment is awaited.
        val titles = (0 until pager.adapter!!.itemCount).map { page ->
            if (page > 0) StandIn.swipe(pager)
            // "f" plus the index is FragmentStateAdapter's tag when item ids equal positions, so
            // page 2 is "f2". The first text found in the resumed page's view is taken as its
            // title.
            StandIn.await { pages.findFragmentByTag("f$page")?.takeIf { it.isResumed }?.view }.let { StandIn.texts(it).first() }
        }
        // Ten titles in order, with "Tip" appearing twice, so the adapter must report exactly ten
        // items.
        assertEquals(listOf("Hold the button when you feel unsafe", "Tip", "Release the button, and unless you enter your PIN, dispatchers send help to your location.",
            "If you are safe, enter your PIN to cancel the alarm. No help is sent.", "Tip", "Forgot your PIN?", "Notes", "Emergency contacts",
            "Check-ins", "Backed by people"), titles)

        // The cancel button is looked up from the activity rather than the guide's view, then the
        // test waits for the button fragment again.
        StandIn.tap(main.findViewById<View>(R.id.cancel_button)!!)
        main.shows("NoonlightButtonFragment")
    }
}
