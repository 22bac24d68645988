package com.lorvirio.alarmmobile.android.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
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

/** Social page (12.9): the More menu's Twitter opens the dealer's feed page that the stand-in names (GetWebViewUrl). */
@RunWith(AppTestRunner::class)
class SocialPageJobTest {

    /** Opens the More menu's item [title] (openMenuItem's way), scrolling the menu to it as a user does on a phone's screen. */
    private fun MainActivity.openMoreItem(title: String) {
        click(findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.findViewById<View>(R.id.nav_more)!!)
        StandIn.await { (activeFragment() as? MenuFragment)?.view?.findViewById<RecyclerView>(R.id.feature_menu_recycler_view)?.takeIf { it.childCount > 2 } }
        tap(title)
    }

    @Test
    fun dealerFeedOpens() {
        val main = StandIn.logIn()
        main.openMoreItem("Twitter")
        StandIn.await { main.activeFragment() as? WebViewTwitterFragment }
        val web = StandIn.await { main.activeFragment()?.view?.let { webView(it) } }
        val url = StandIn.await { shadowOf(web).lastLoadedUrl }
        assertTrue(url, url.contains("/standin/web/10?customer=52014"))
    }
}
