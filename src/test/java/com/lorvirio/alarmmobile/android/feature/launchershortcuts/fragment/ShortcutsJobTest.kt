package com.lorvirio.alarmmobile.android.feature.launchershortcuts.fragment

import android.content.pm.ShortcutManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LocksFragmentV2
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.openTab
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.tapMenuItem
import com.lorvirio.alarmmobile.android.fragment.view
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Launcher shortcuts: the app settings' Shortcuts lists the commands of the system's devices
 * from the stand-in's dashboard; one added and saved is published through ShortcutManager, and the
 * launcher's tap on it opens the app through the log-in, which sends its command to the stand-in.
 */
@RunWith(AppTestRunner::class)
class ShortcutsJobTest {

    @Test
    fun lockShortcutPublishedAndLaunched() {
        val app = RuntimeEnvironment.getApplication()
        val main = StandIn.logIn("devon.marsh", "Cottage-8080")
        // The More tab's App Settings, scrolled to as a user does (the phone's screen shows only a few of the menu's rows).
        main.openTab(R.id.nav_more)
        val menu = StandIn.await { (main.activeFragment() as? MenuFragment)?.view?.findViewById<RecyclerView>(R.id.feature_menu_recycler_view)?.takeIf { it.childCount > 2 } }
        click(StandIn.await { main.view("App Settings") ?: null.also { menu.scrollBy(0, menu.height / 2) } })
        main.tap("Shortcuts")
        val screen = StandIn.await { main.activeFragment() as? ShortcutsFragment }
        val available = StandIn.await { screen.view?.findViewById<RecyclerView>(R.id.recycler_view_available_shortcuts)?.takeIf { it.childCount > 1 } }
        main.tapMenuItem(1)
        val row = StandIn.await { (0 until available.childCount).map { available.getChildAt(it) }.firstOrNull { "Lock Back Door" in StandIn.texts(it) } }
        StandIn.tap(StandIn.await { row.findViewById<View>(R.id.add_remove_icon_container)?.takeIf { it.isShown } })
        main.tapMenuItem(2)

        val shortcut = StandIn.await { app.getSystemService(ShortcutManager::class.java)!!.dynamicShortcuts.singleOrNull() }
        assertEquals("Lock Back Door", shortcut.shortLabel.toString())
        shadowOf(app).clearNextStartedActivities()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shortcut.intent).setup().get()
        val locks = Robolectric.buildActivity(MainActivity::class.java, StandIn.await { shadowOf(login).nextStartedActivity }).setup().get()
        StandIn.await { locks.activeFragment() as? LocksFragmentV2 }
        StandIn.await { StandIn.texts(locks.window.decorView).takeIf { "Locked" in it } }
    }
}
