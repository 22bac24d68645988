/*
 * Logs in, picks Add Device from the More menu and waits in three steps for an
 * EmberWebViewFragment, then its web view, then that view's last loaded address, which must name
 * page 57 for the customer.
 */
package com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The web set-up wizard: the More menu's Add Device opens the customer site's wizard that the stand-in gives (GetWebViewUrl). */
@RunWith(AppTestRunner::class)
class AddDeviceJobTest {

    @Test
    fun addDeviceOpensTheWebWizard() {
        val main = StandIn.logIn()
        main.openMenuItem("Add Device")
        val page = StandIn.await { main.activeFragment() as? EmberWebViewFragment }
        val web = StandIn.await { page.view?.let { webView(it) } }
        val url = StandIn.await { shadowOf(web).lastLoadedUrl }
        // The address is the assertion message, so a failing run prints what was actually loaded.
        assertTrue(url, url.contains("/standin/web/57?customer=52014"))
    }

}
