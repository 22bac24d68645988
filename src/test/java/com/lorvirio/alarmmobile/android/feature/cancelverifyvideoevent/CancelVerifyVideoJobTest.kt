package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.view.CancelVerifyVideoCardLayout
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.card
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.find
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.shown
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.tap
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The dashboard's card of the video events that the central station escalated lists the
 * stand-in's events (GetCancelVerifyFeatureStatus, GetEscalatedEvents); Cancel cancels them at the
 * stand-in (CancelVerifyEscalatedEvents), whose answer the result sheet shows, and the card goes.
 */
@RunWith(AppTestRunner::class)
class CancelVerifyVideoJobTest {

    @Test
    fun cancelsTheEscalatedEvents() {
        val main = StandIn.logIn("remy.archer", "Aspen-6184")
        StandIn.await { StandIn.texts(main.card(CancelVerifyVideoCardLayout::class.java)).takeIf { it.containsAll(listOf("Back Yard Camera", "Person detected")) } }

        main.tap(main.getString(R.string.cancel_verify_alarm_cancel))
        main.shown(main.getString(R.string.cancel_verify_video_cancel_title))
        StandIn.await { StandIn.log.readLines().firstOrNull { it == "Aspen Yard: escalated event 4602 canceled" } }
        main.tap(main.getString(R.string.cancel_verify_video_dismiss))
        StandIn.await { Unit.takeIf { find(main.window.decorView) { it is CancelVerifyVideoCardLayout } == null } }
    }
}
