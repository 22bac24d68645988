/*
 * Checks that menu items and an app link land the main screen on an EmberWebViewFragment whose web
 * view loaded the address StandIn gives for that page. loadedPage waits for the fragment, then its
 * web view, then the last URL recorded by the view's shadow. The link path runs AppLinksActivity,
 * then the LoginActivity it starts, then the MainActivity intent that the login starts.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment

import android.content.Intent
import android.net.Uri
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.feature.auth.applinks.AppLinksActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The customer site's pages in the app's web view: the More menu's Automation and
 * Reports, and the panel's Wi-Fi settings from an app link, each open the page whose address the
 * stand-in gives for it (GetWebViewUrl).
 */
@RunWith(AppTestRunner::class)
class WebPagesJobTest {

    /** The address that the web view of the page on screen loaded. */
    private fun MainActivity.loadedPage(): String {
        val page = StandIn.await { activeFragment() as? EmberWebViewFragment }
        // Each step needs the one before: the web view is searched for only once the fragment has
        // a view.
        val web = StandIn.await { page.view?.let { webView(it) } }
        return StandIn.await { shadowOf(web).lastLoadedUrl }
    }

    @Test
    fun automationRulesAndSchedules() {
        val main = StandIn.logIn()
        main.openMenuItem("Automation")
        val url = main.loadedPage()
        // The URL doubles as the assertion message, so a failure shows the address that was
        // loaded.
        assertTrue(url, url.contains("/standin/web/66?customer=52014"))
    }

    @Test
    fun reportsFromTheMenuAndPanelWifiFromALink() {
        val main = StandIn.logIn()
        main.openMenuItem("Reports")
        val url = main.loadedPage()
        assertTrue(url, url.contains("/standin/web/21?customer=52014"))

        // The deep-redirect link names the page in its last path segment, here EmberPanelWifi.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("alarmsafetouch://web/deep-redirect/EmberPanelWifi"))
        val links = Robolectric.buildActivity(AppLinksActivity::class.java, link).setup().get()
        // The login screen is built from the exact intent that AppLinksActivity started, not from
        // a new one.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(links).nextStartedActivity).setup().get()
        // The main screen's intent is awaited rather than read once, as the login may not have
        // started it yet when setup returns.
        val mainIntent = StandIn.await { shadowOf(login).nextStartedActivity }
        val wifi = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        val wifiUrl = wifi.loadedPage()
        assertTrue(wifiUrl, wifiUrl.contains("/standin/web/31?customer=52014"))
        // Besides the address, the screen's texts must include the Panel Wi-Fi title.
        assertEquals(true, StandIn.texts(wifi.window.decorView).contains("Panel Wi-Fi"))
    }
}
