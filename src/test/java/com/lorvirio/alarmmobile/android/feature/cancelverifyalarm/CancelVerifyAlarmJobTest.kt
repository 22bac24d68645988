/*
 * Drives the whole cancel flow through touch events, and the test waits for each step to appear
 * rather than sleeping. Cancel is held by a down event that gets no matching up until the result
 * screen is on the fragment stack. It then checks the layout and the status text the poll brings.
 * Last, it disarms through the security card and watches the card it found first go hidden.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyalarm

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.find
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.openCard
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.shown
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.tap
import com.lorvirio.alarmmobile.android.feature.security.view.CardSecurityLayout
import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.featurescreen.CancelVerifyAlarmFeatureScreen
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The dashboard's cancel/verify card of an alarm at the stand-in; holding Cancel sends
 * CancelVerifyAlarm, the result screen and then the card show the stand-in's answer from the poll,
 * and disarming the system takes the card away.
 */
@RunWith(AppTestRunner::class)
class CancelVerifyAlarmJobTest {

    @Test
    fun cancelsTheAlarmAndTheCardGoesOnDisarming() {
        val main = StandIn.logIn("reese.hollis", "Cedar-5907")
        // Keeps this card view for the end, so the last wait checks that this same view is hidden.
        val card = StandIn.await { find(main.window.decorView) { it is CardCancelVerifyAlarmLayout && it.isShown } }
        val cancel = StandIn.await { card.findViewById<View>(R.id.cancel_verify_alarm_cancel)?.takeIf { it.isShown } }

        // The user holds Cancel until its bar fills.
        val down = SystemClock.uptimeMillis()
        // Only the press is sent; the hold lasts as long as the test waits for the result screen
        // below.
        cancel.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        StandIn.await { main.supportFragmentManager.fragments.firstOrNull { it is CancelVerifyAlarmFeatureScreen } }
        // The release reuses the press's down time and a later event time, so it closes the same
        // gesture.
        cancel.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))

        // The instructions stand under the picture.
        val instructions = main.shown("The central station will not send anyone to Cedar Point.")
        // Waits for both heights to be non-zero so the check uses laid-out sizes, not zeros from
        // before layout.
        val image = StandIn.await { (instructions.parent as View).findViewById<View>(R.id.image)?.takeIf { it.height > 0 && instructions.height > 0 } }
        // Index 1 of the filled array is the view's y in the window.
        val top = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
        // For example, an image at 100 with height 200 needs the instructions at 300 or lower.
        assertTrue(top(instructions) >= top(image) + image.height)
        main.tap(main.getString(com.lorvirio.alarmmobile.commonui.R.string.done))
        // Fails unless the card shows the canceled text the poll brought back.
        main.shown("Alarm canceled by Reese: no one is sent.")

        main.openCard(CardSecurityLayout::class.java)
        main.tap(R.id.arming_disarm_button)
        main.tap("Confirm")
        // Back returns to the dashboard, where the card should drop out.
        main.onBackPressedDispatcher.onBackPressed()
        StandIn.await { card.takeIf { !it.isShown } }
    }
}
