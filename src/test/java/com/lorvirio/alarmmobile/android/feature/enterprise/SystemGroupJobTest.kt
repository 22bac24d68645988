package com.lorvirio.alarmmobile.android.feature.enterprise

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * System groups (14.1): a login whose sites form a group switches to the group from the system
 * switcher (the toolbar's system name), and the group's dashboard page opens, at the address that
 * the stand-in gives for it (GetSystemGroupMenu, GetSystemGroupWebViewUrl).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class SystemGroupJobTest {

    private fun find(view: View, test: (View) -> Boolean): View? =
        if (test(view)) view else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /** The address that the web view of the page on screen loaded. */
    private fun MainActivity.loadedPage(): String {
        val page = StandIn.await { activeFragment() as? EmberWebViewFragment }
        val web = StandIn.await { page.view?.let { find(it) { v -> v is WebView } as WebView? } }
        return StandIn.await { shadowOf(web).lastLoadedUrl }
    }

    @Test
    fun switchesToTheGroupAndSeesItsDashboard() {
        // Frames come with the clock (the toolbar's system switcher re-lays itself out after each layout).
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("carmen.reyes", "Summit-8686")
        (find(main.window.decorView) { it is SpinnerSwipeView } as SpinnerSwipeView).onItemClick()

        // The switcher lists the group, its summary and its two sites.
        val sites = StandIn.await {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
                ?.let { find(it) { v -> v is RecyclerView && v.childCount == 4 } as RecyclerView? }
        }
        val rows = (0 until sites.childCount).map { StandIn.texts(sites.getChildAt(it)).joinToString() }
        assertTrue(rows.toString(), rows == listOf("FRONT RANGE STORES", "All of Front Range stores", "Summit Street Store", "Pine Avenue Store"))
        click(sites.getChildAt(1))

        val url = main.loadedPage()
        assertTrue(url, url.contains("/standin/group-web/") && url.endsWith("?group=8601"))
    }
}
