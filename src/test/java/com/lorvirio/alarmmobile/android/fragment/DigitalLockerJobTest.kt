package com.lorvirio.alarmmobile.android.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** Job 5.27: the More menu's digital locker lists the system's stored items (GetDigitalLockerItems). */
@RunWith(AppTestRunner::class)
class DigitalLockerJobTest {

    /** Opens the More menu's item [title] (openMenuItem's way), scrolling the menu to it as a user does on a phone's screen. */
    private fun MainActivity.openMoreItem(title: String) {
        click(findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.findViewById<View>(R.id.nav_more)!!)
        StandIn.await { (activeFragment() as? MenuFragment)?.view?.findViewById<RecyclerView>(R.id.feature_menu_recycler_view)?.takeIf { it.childCount > 2 } }
        tap(title)
    }

    @Test
    fun listsTheStoredItems() {
        val main = StandIn.logIn()
        main.openMoreItem(main.getString(R.string.digital_locker))
        val row = StandIn.await { main.view("Water Heater")?.parent as? android.view.View }
        assertEquals(listOf("Water Heater", "Brightline", "WH-50"), StandIn.texts(row))
    }
}
