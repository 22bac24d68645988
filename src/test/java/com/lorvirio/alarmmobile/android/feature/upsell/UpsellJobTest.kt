package com.lorvirio.alarmmobile.android.feature.upsell

import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.dialogView
import com.lorvirio.alarmmobile.android.fragment.openTab
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * Upsell offers: the dashboard's upsell card shows the stand-in's offer (GetUpsellOfferDetails) and opens
 * its details page; dismissed (DismissUpsellOffer), it leaves the dashboard; the Discover tab's cart shows how
 * many offers the cart holds and opens the cart's page.
 */
@RunWith(AppTestRunner::class)
class UpsellJobTest {

    private fun MainActivity.pageUrl(): String {
        val page = StandIn.await { activeFragment() as? WebViewBasicFragment }
        val web = StandIn.await { page.view?.let { webView(it) } }
        return StandIn.await { shadowOf(web).lastLoadedUrl }
    }

    @Test
    fun offerShownDismissedAndCartOpened() {
        val main = StandIn.logIn()
        val dashboard = main.findViewById<RecyclerView>(R.id.dashboard_recycler_view)!!
        StandIn.await { main.view("Video doorbell") ?: null.also { if (dashboard.canScrollVertically(1)) dashboard.scrollBy(0, dashboard.height / 2) } }
        main.tap("See who is at the door")
        val details = main.pageUrl()
        assertTrue(details, details.contains("/standin/web/18?customer=52014&id=4101"))
        main.onBackPressedDispatcher.onBackPressed()

        main.tap("Dismiss")
        click(StandIn.await { dialogView("Submit") })
        StandIn.await { (main.view("Video doorbell") == null && main.activeFragment() !is WebViewBasicFragment).takeIf { it } }

        // The Discover tab's cart shows how many offers the cart holds (GetShoppingCart) and opens the cart's page.
        main.openTab(R.id.nav_discover)
        val cartItem = StandIn.await {
            main.findViewById<Toolbar>(R.id.toolbar_layout)!!.menu.findItem(R.id.actionCart)?.takeIf { it.isVisible }?.actionView
        }
        assertEquals("1 item in the cart", cartItem.contentDescription)
        assertEquals("1", cartItem.findViewById<TextView>(R.id.cart_quantity)!!.text.toString())
        StandIn.tap(cartItem)
        val cart = main.pageUrl()
        assertTrue(cart, cart.contains("/standin/web/157?customer=52014"))
    }
}
