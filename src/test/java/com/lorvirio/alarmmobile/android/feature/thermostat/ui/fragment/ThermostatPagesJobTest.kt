package com.lorvirio.alarmmobile.android.feature.thermostat.ui.fragment

import android.content.Intent
import android.graphics.Rect
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.tapMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The thermostat's own pages: a thermostat that reports HVAC analytics, with the HVAC
 * dashboard permission, opens its system performance page (the customer site's HVAC dashboard that
 * GetWebViewUrl names, for that thermostat); a thermostat whose settings are its maker's opens
 * them from the settings button's list of the system's thermostats, and its row hands the maker's
 * address to the browser.
 */
@RunWith(AppTestRunner::class)
class ThermostatPagesJobTest {

    @Test
    fun opensTheHvacDashboard() {
        // Frames come with the clock (a polling screen pulses without end).
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("theo.marsh", "Tamarack-6060")
        openCard(main, CardThermostatsLayout::class.java)
        tap(main, "System performance")
        val page = StandIn.await { main.activeFragment() as? EmberWebViewFragment }
        val web = StandIn.await { page.view?.let { webView(it) } }
        val url = StandIn.await { shadowOf(web).lastLoadedUrl }
        assertTrue(url, url.contains("/standin/web/60?customer=52160&id=101"))
    }

    @Test
    fun opensTheMakersSettings() {
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("wren.ashby", "Ashby-2251")
        openCard(main, CardThermostatsLayout::class.java)
        main.tapMenuItem(100)
        StandIn.idle()
        // The settings button lists the two thermostats, one under another across the page.
        val list = StandIn.await { main.findViewById<ViewGroup>(R.id.select_a_thermostat_list)?.takeIf { it.isShown && it.childCount == 2 && it.getChildAt(1).height > 0 } }
        val boxes = (0..1).map { list.getChildAt(it) }.map { v -> IntArray(2).also { v.getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        assertTrue("$boxes", boxes[0].bottom <= boxes[1].top && boxes.all { it.width() == list.rootView.width })
        tap(main, "Studio")
        StandIn.await { main.activeFragment() as? ThirdPartySettingsFragment }
        tap(main, "Thermostat maker's app")
        val browser = StandIn.await { shadowOf(main).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://thermostat-maker.example/settings/131", browser.dataString)
    }
}
