package com.lorvirio.alarmmobile.android.fragment

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * App settings, from the More menu: the settings screen lists each setting as a row of its
 * own; a setting opens its screen and what it sets is kept.
 */
@RunWith(AppTestRunner::class)
class AppSettingsJobTest {

    @Test
    fun settingsListsItsRows() {
        val main = StandIn.logIn()
        main.openMenuItem("App Settings")
        val settings = StandIn.await { main.activeFragment() as? AppSettingsFragment }
        val list = StandIn.await { settings.view?.findViewById<RecyclerView>(R.id.settings_placeholder_id)?.takeIf { it.childCount > 3 } }
        val rows = StandIn.texts(list).filter { it.isNotEmpty() }
        assertTrue(rows.toString(), rows.containsAll(listOf("Appearance", "Passcode and Biometrics", "Shortcuts", "Device Controls")))
        // Each row has a height of its own: the rows are laid out one under another.
        assertTrue((1 until list.childCount).all { list.getChildAt(it).top >= list.getChildAt(it - 1).bottom })
    }
}
