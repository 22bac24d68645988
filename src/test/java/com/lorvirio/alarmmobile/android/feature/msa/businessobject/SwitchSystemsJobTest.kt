package com.lorvirio.alarmmobile.android.feature.msa.businessobject

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.CardLocksLayout
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.tapSystemName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * Switching systems: a login that reaches two systems switches to the other one from the
 * system switcher (the toolbar's system name); the other system's permissions are selected and
 * the dashboard reloads with its name and its devices (its lock, which the first system lacks).
 */
@RunWith(AppTestRunner::class)
class SwitchSystemsJobTest {

    private fun find(view: View, test: (View) -> Boolean): View? =
        if (test(view)) view else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    @Test
    fun switchesToTheOtherSystemAndItsDashboard() {
        // Frames come with the clock (the toolbar's system switcher re-lays itself out after each layout).
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("nadia.brooks", "Willow-1400")
        assertFalse(StandIn.texts(main.window.decorView).contains("Boathouse Door"))

        main.tapSystemName()
        val systems = StandIn.await {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
                ?.let { find(it) { v -> v is RecyclerView && v.childCount == 3 } as RecyclerView? }
        }
        val rows = (0 until systems.childCount).map { StandIn.texts(systems.getChildAt(it)).joinToString() }
        assertEquals(listOf("Brookside Cabin", "Hayes Boathouse", "Manage linked systems"), rows)
        click(systems.getChildAt(1))

        val locks = StandIn.texts(DeviceScreens.card(main, CardLocksLayout::class.java))
        assertTrue(locks.toString(), locks.containsAll(listOf("Boathouse Door", "Locked")))
        assertEquals(52141, main.alarmApplication.selectedCustomerId)
    }
}
