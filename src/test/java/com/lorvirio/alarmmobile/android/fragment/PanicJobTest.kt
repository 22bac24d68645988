package com.lorvirio.alarmmobile.android.fragment

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.find
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.openCard
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.shown
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.tap
import com.lorvirio.alarmmobile.android.feature.security.view.CardSecurityLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The security screen's panic button lists the system's panics; holding one starts the
 * panic's countdown. Cancelling within the countdown sends nothing; sending it now sends the
 * panic to the stand-in, which puts the system in alarm, and the screen says it was sent.
 */
@RunWith(AppTestRunner::class)
class PanicJobTest {

    @Test
    fun cancelsWithinTheCountdownAndSendsAPanic() {
        val main = StandIn.logIn("taylor.reed", "Willow-6150")
        main.openCard(CardSecurityLayout::class.java)
        main.tap(R.id.feature_screen_panic_button)

        hold(main, "Fire")
        main.tap(main.getString(R.string.generic_dialog_cancel_button_negative))
        hold(main, "Police")
        main.tap(main.getString(R.string.panic_button_send_now))
        main.shown(main.getString(R.string.panic_button_police_panic_sent_for_system, "Willow Creek House"))

        val sent = StandIn.log.readLines().filter { it.contains("Action=StartPanic") }
        assertEquals(1, sent.size)
    }

    /** Presses and holds the panic button [panic] until its countdown shows. */
    private fun hold(main: MainActivity, panic: String) {
        val label = StandIn.await { find(main.findViewById<View>(R.id.custom_arrange_table_layout) ?: return@await null) { it is TextView && it.text == panic } }
        (label.parent as ViewGroup).findViewById<View>(R.id.icon_container)!!
            .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        StandIn.await { main.findViewById<View>(R.id.countdown_text)?.takeIf { it.isShown } }
    }
}
