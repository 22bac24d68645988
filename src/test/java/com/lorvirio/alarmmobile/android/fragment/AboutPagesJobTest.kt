package com.lorvirio.alarmmobile.android.fragment

import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * About: the More menu's About posts the session to the service's About page; back from its Terms of Use
 * page (one of the About pages) returns to the About page, and back from there leaves About.
 */
@RunWith(AppTestRunner::class)
class AboutPagesJobTest {

    /** The phone's back key, pressed and released. */
    private fun MainActivity.pressBack() {
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
    }

    @Test
    fun termsGoBackToAbout() {
        val main = StandIn.logIn()
        main.openTab(R.id.nav_more)
        val menu = StandIn.await { (main.activeFragment() as? MenuFragment)?.view?.findViewById<RecyclerView>(R.id.feature_menu_recycler_view)?.takeIf { it.childCount > 2 } }
        // The About section's header and its About row: the menu scrolls down until both show, as a user looks for them.
        click(StandIn.await {
            (0 until menu.childCount).map { menu.getChildAt(it) }.filter { "About" in StandIn.texts(it) }.takeIf { it.size == 2 }?.last()
                ?: null.also { menu.scrollBy(0, menu.height / 4) }
        })
        val about = StandIn.await { main.activeFragment() as? WebViewAboutFragment }
        val web = StandIn.await { about.view?.let { webView(it) } }

        // The user follows the About page's Terms of Use link: the web view starts that page.
        shadowOf(web).webViewClient.onPageStarted(web, StandIn.url + "/About/Terms", null)
        main.pressBack()
        StandIn.await { main }
        assertTrue(main.activeFragment() is WebViewAboutFragment)
        // Back there posted the About page again; back now leaves About.
        shadowOf(web).webViewClient.onPageStarted(web, StandIn.url, null)
        main.pressBack()
        StandIn.await { (main.activeFragment() !is WebViewAboutFragment).takeIf { it } }
    }
}
