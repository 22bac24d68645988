package com.lorvirio.alarmmobile.android.feature.appdiagnostics.ui.fragment

import android.app.Notification
import android.app.NotificationManager
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.fragment.WebViewAboutFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.openTab
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment
import com.lorvirio.alarmmobile.android.fragment.tap
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** App diagnostics: support asked for the app's log; the About page's upload button sends it (GetPendingLogTransferId, UploadLogFile). */
@RunWith(AppTestRunner::class)
class UploadLogJobTest {

    @Test
    fun logIsUploadedFromAbout() {
        val main = StandIn.logIn()
        // The More menu's About item (the row under its About header), far down the menu: the user scrolls down to it.
        main.openTab(R.id.nav_more)
        val menu = StandIn.await { (main.activeFragment() as? MenuFragment)?.view?.findViewById<RecyclerView>(R.id.feature_menu_recycler_view)?.takeIf { it.childCount > 2 } }
        click(StandIn.await {
            (0 until menu.childCount).map { menu.getChildAt(it) }.zipWithNext().firstOrNull { (header, item) -> "About" in StandIn.texts(header) && "About" in StandIn.texts(item) }?.second
                ?: null.also { menu.scrollBy(0, menu.height / 2) }
        })
        StandIn.await { main.activeFragment() as? WebViewAboutFragment }
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar_layout)!!
        StandIn.tap(StandIn.await { toolbar.menu.findItem(101)?.takeIf { it.isVisible } }.actionView!!)
        StandIn.await { main.activeFragment() as? UploadLogFragment }
        main.tap("Send Log")
        // The stand-in took the log file: the app tells of it in a notification.
        val notifications = shadowOf(main.getSystemService(NotificationManager::class.java))
        StandIn.await {
            notifications.allNotifications.firstOrNull { n ->
                listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).any { n.extras.getCharSequence(it)?.toString() == "The app's log was sent to support." }
            }
        }
    }
}
