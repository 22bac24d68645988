package com.lorvirio.alarmmobile.android.feature.trouble.ui.fragment

import android.view.View
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.feature.dashboard.ui.fragment.DashboardFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The dashboard's issues card: it shows the system's trouble from the stand-in, silences
 * the panel's trouble beeps (AcknowledgeTroubleBeeps) and opens the trouble's troubleshooting page
 * (GetTroubleUrl) in its web view.
 */
@RunWith(AppTestRunner::class)
class TroubleJobTest {

    /** The issues card, the dashboard scrolled to it as a user scrolls. */
    private fun MainActivity.issuesCard() = card(this, CardIssuesLayout::class.java)

    @Test
    fun silencesTheTroubleBeeps() {
        val main = StandIn.logIn()
        val card = main.issuesCard()
        val beeps = StandIn.await { card.findViewById<View>(R.id.trouble_beeps_row)?.takeIf { it.visibility == View.VISIBLE } }
        StandIn.tap(beeps)
        val dialog = StandIn.await { main.supportFragmentManager.findFragmentByTag("FRAGMENT_DIALOG") as? DialogFragment }
        StandIn.tap((StandIn.await { dialog.dialog } as MaterialDialog).getActionButton(DialogAction.POSITIVE))
        StandIn.await { Thread.sleep(500); true }

        // Pull to refresh: the dashboard comes again from the stand-in, whose trouble beeps no more.
        (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as DashboardFragment).onRefresh()
        StandIn.await { main.findViewById<View>(R.id.trouble_beeps_row)?.takeIf { it.visibility == View.GONE } }
    }

    @Test
    fun troubleOpensItsTroubleshootingPage() {
        val main = StandIn.logIn()
        val card = main.issuesCard()
        val row = StandIn.await { card.findViewById<View>(R.id.card_issue_item_all) }
        assertEquals(listOf("Kitchen Window: low battery"), StandIn.texts(row).filter { it.isNotEmpty() })
        StandIn.tap(row)
        val page = StandIn.await { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? TroubleshootWebViewFragment }
        val web = StandIn.await { page.view?.let { webView(it) } }
        val url = StandIn.await { shadowOf(web).lastLoadedUrl }
        assertTrue(url, url.contains("/standin/troubleshoot?customer=52014&device=12"))
    }

}
