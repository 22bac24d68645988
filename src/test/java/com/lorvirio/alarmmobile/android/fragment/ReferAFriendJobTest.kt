package com.lorvirio.alarmmobile.android.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Refer a friend (12.10), from the More menu: the stand-in's page and the referral email shared through a chooser. */
@RunWith(AppTestRunner::class)
class ReferAFriendJobTest {

    /** Opens the More menu's item [title] (openMenuItem's way), scrolling the menu to it as a user does on a phone's screen. */
    private fun MainActivity.openMoreItem(title: String) {
        click(findViewById<BottomNavigationView>(R.id.bottom_navigation_view)!!.findViewById<View>(R.id.nav_more)!!)
        StandIn.await { (activeFragment() as? MenuFragment)?.view?.findViewById<RecyclerView>(R.id.feature_menu_recycler_view)?.takeIf { it.childCount > 2 } }
        tap(title)
    }

    @Test
    fun referralEmailIsShared() {
        val main = StandIn.logIn()
        main.openMoreItem("Refer a Friend")
        StandIn.await { main.view("Share Northshore Security with a friend") }
        StandIn.tap(main.findViewById<View>(R.id.refer_a_friend_button)!!)
        val chooser = StandIn.await { shadowOf(main).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Jordan recommends Northshore Security", email.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
        assertTrue(text, text.contains("/standin/refer/52014"))
    }
}
