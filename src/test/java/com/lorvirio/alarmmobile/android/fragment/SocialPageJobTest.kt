package com.lorvirio.alarmmobile.android.fragment

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Social page: the More menu's Twitter opens the dealer's feed page that the stand-in names (GetWebViewUrl). */
@RunWith(AppTestRunner::class)
class SocialPageJobTest {

    @Test
    fun dealerFeedOpens() {
        val main = StandIn.logIn()
        main.openMenuItem("Twitter")
        StandIn.await { main.activeFragment() as? WebViewTwitterFragment }
        val web = StandIn.await { main.activeFragment()?.view?.let { webView(it) } }
        // The load can come after the view exists, so the address is awaited rather than read
        // once; the assertion's message prints it on failure.
        val url = StandIn.await { shadowOf(web).lastLoadedUrl }
        assertTrue(url, url.contains("/standin/web/10?customer=52014"))
    }
}
