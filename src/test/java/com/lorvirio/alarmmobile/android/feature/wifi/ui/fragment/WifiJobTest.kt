package com.lorvirio.alarmmobile.android.feature.wifi.ui.fragment

import android.content.Intent
import android.view.View
import androidx.core.content.IntentCompat
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/**
 * The Wi-Fi card's Share Wi-Fi shows the primary network's QR code and credentials from
 * the dashboard, whose WPS button starts WPS at the router (SetIQRouterWifiNetworkTriggerWPS); the
 * card's next page lists the device profiles (GetIQRouterDeviceProfiles), and a profile paused
 * (SetIQRouterWifiDeviceProfileEnabledState, then UberPoll) shows paused when they are read again;
 * the card's header opens the customer site's page of the router's devices (GetWebViewUrl). The
 * share sheet's QR screen scrolls to its buttons on the default phone screen; they show the password
 * and share the credentials.
 */
@RunWith(AppTestRunner::class)
class WifiJobTest {

    /**
     * Swipes [pager] to its next page as a finger does: brought on screen, it is dragged leftwards across its
     * middle, the touches sent through its window.
     */
    @Test
    fun startsWpsAndPausesAProfile() {
        val main = StandIn.logIn("sloane.pike", "Willow-6620")
        val pager = card(main, CardWifiLayout::class.java).findViewById<ViewPager2>(R.id.card_wifi_pager)!!
        tap(main, "Share Wi-Fi")
        tap(main, "Primary")
        val ssid = StandIn.await { shown(main, "Network name") }
        assertEquals(listOf("Network name", "Pike Home"), StandIn.texts(ssid.parent as View))
        // The sheet's buttons lie below the QR code: each tap scrolls the sheet to its button.
        tap(main, "Show password")
        assertEquals(listOf("Password", "Lantern-4471"), StandIn.texts(StandIn.await { shown(main, "Password") }.parent as View))
        tap(main, "Share Wi-Fi")
        val share = StandIn.await { shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        val text = IntentCompat.getParcelableExtra(share, Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, "Pike Home" in text && "Lantern-4471" in text)
        tap(main, "Enable WPS")
        StandIn.await { shown(main, "WPS started") }
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("WPS started on Pike Home (1)") } }
        main.supportFragmentManager.fragments.filterIsInstance<androidx.fragment.app.DialogFragment>().forEach { it.dismiss() }

        StandIn.swipe(pager)
        val kids = StandIn.await { shown(main, "Kids") }
        // The row pulses while the command runs, and Robolectric keeps animating the row that the
        // card's next pages replace: frames come with the clock from here.
        ShadowChoreographer.setPaused(true)
        StandIn.tap((kids.parent as View).findViewById<View>(R.id.button_profile_pause_resume)!!)
        // Each update of the card shows its first page again: the user goes back to the profiles.
        StandIn.await {
            if (pager.currentItem != 1) StandIn.swipe(pager)
            shown(main, "Kids")?.let { StandIn.texts(it.parent as View) }?.takeIf { "Paused" in it }
        }

        // The card's header opens the customer site's page of the router's devices.
        DeviceScreens.openCard(main, CardWifiLayout::class.java)
        val page = StandIn.await { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? EmberWebViewFragment }
        val url = StandIn.await { page.view?.let { DeviceScreens.webView(it) }?.let { shadowOf(it).lastLoadedUrl } }
        assertTrue(url, url.contains("/standin/web/107?customer=52330"))
    }
}
