package com.lorvirio.alarmmobile.android.feature.enterprise

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.webviews.ui.fragment.EmberWebViewFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.tapSystemName
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the system-group job tests do on the screens, as a user does. */
object SystemGroupScreens {

    private fun find(view: View, test: (View) -> Boolean): View? =
        if (test(view)) view else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    /** Taps the toolbar's system name and gives the switcher's list (a group, its summary and two sites). */
    fun MainActivity.openSwitcher(): RecyclerView {
        tapSystemName()
        return StandIn.await {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
                ?.let { find(it) { v -> v is RecyclerView && v.childCount == 4 } as RecyclerView? }
        }
    }

    /** The address that the web view of the page on screen loaded. */
    fun MainActivity.loadedPage(): String {
        val page = StandIn.await { activeFragment() as? EmberWebViewFragment }
        val web = StandIn.await { page.view?.let { find(it) { v -> v is WebView } as WebView? } }
        return StandIn.await { shadowOf(web).lastLoadedUrl }
    }
}
