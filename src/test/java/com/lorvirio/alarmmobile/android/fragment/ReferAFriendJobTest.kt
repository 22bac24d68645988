/*
 * Opens Refer a Friend from the More menu, taps its button and checks that the chooser it starts
 * wraps an email whose subject and text carry the referral.
 */
package com.lorvirio.alarmmobile.android.fragment

import android.content.Intent
import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Refer a friend, from the More menu: the stand-in's page and the referral email shared through a chooser. */
@RunWith(AppTestRunner::class)
class ReferAFriendJobTest {

    @Test
    fun referralEmailIsShared() {
        val main = StandIn.logIn()
        main.openMenuItem("Refer a Friend")
        StandIn.await { main.view("Share Northshore Security with a friend") }
        StandIn.tap(main.findViewById<View>(R.id.refer_a_friend_button)!!)
        // The button starts a chooser, and the email intent travels inside it as EXTRA_INTENT.
        val chooser = StandIn.await { shadowOf(main).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION") val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Jordan recommends Northshore Security", email.getStringExtra(Intent.EXTRA_SUBJECT))
        val text = email.getCharSequenceExtra(Intent.EXTRA_TEXT).toString()
        // The text is passed as the assert's message, so a failure shows the whole email.
        assertTrue(text, text.contains("/standin/refer/52014"))
    }
}
