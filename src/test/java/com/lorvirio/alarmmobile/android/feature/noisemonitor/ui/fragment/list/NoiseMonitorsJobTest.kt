/*
 * Opens the noise monitors card and checks the first monitor's row. It then follows a tap on that
 * monitor and the Settings menu into web pages, and checks the URL each page loads. loadedUrl is
 * the shared step after each navigation. It waits for the active fragment to become
 * EmberWebViewFragment, then for its WebView, then for the shadow's last loaded URL. Back is
 * pressed between the two parts so that the settings menu item belongs to the list screen again.
 */
package com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.list

import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.card.CardNoiseMonitorsLayout
import com.lorvirio.alarmmobile.android.feature.noisemonitor.ui.fragment.settings.NoiseSettingsFragment
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.openCard
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.tapMenuItem
import com.lorvirio.alarmmobile.android.fragment.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The noise monitors card opens the system's monitors (GetNoiseSensorsList) with their
 * state; a monitor opens its activity graph, and Settings a monitor's settings (the customer site's
 * pages that GetWebViewUrl names).
 */
@RunWith(AppTestRunner::class)
class NoiseMonitorsJobTest {

    private fun loadedUrl(main: MainActivity): String {
        val page = StandIn.await { main.activeFragment() as? EmberWebViewFragment }
        // The fragment's view is null until it is inflated, so await retries until webView finds a
        // WebView inside it.
        val web = StandIn.await { page.view?.let { webView(it) } }
        // lastLoadedUrl stays null until the page calls loadUrl; await turns that into a wait.
        return StandIn.await { shadowOf(web).lastLoadedUrl }
    }

    @Test
    fun listsTheMonitorsAndOpensTheirGraphAndSettings() {
        val main = StandIn.logIn("sloane.pike", "Willow-6620")
        main.openCard(CardNoiseMonitorsLayout::class.java)
        // The takeIf keeps waiting until the list fragment is active, so a Nursery text still on
        // the outgoing screen is not taken.
        val nursery = StandIn.await { main.view("Nursery")?.takeIf { main.activeFragment() is NoiseMonitorListFragment } }
        val texts = StandIn.texts(nursery.parent as View)
        assertEquals(listOf("Nursery", "Noise detected"), texts.take(2))
        // The third text carries a time that moves with the clock, so only its fixed prefix is
        // compared.
        assertTrue(texts[2], texts[2].startsWith("Noise since "))
        click(nursery)
        val graph = loadedUrl(main)
        // contains compares only the page's path and query; the rest of the loaded URL is not
        // checked.
        assertTrue(graph, graph.contains("/standin/web/96?customer=52330&id=801"))

        // Back leaves the graph page for the monitor list, whose menu holds the settings item.
        main.onBackPressedDispatcher.onBackPressed()
        main.tapMenuItem(com.lorvirio.alarmmobile.commonui.R.id.settings_menu_item)
        StandIn.await { main.activeFragment() as? NoiseSettingsFragment }
        main.tap("Living Room")
        val settings = loadedUrl(main)
        assertTrue(settings, settings.contains("/standin/web/95?customer=52330&id=802"))
    }
}
