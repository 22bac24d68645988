/*
 * A single test logs in, opens the My Circle card and taps a member. It waits for the member's
 * detail fragment to resume and for the request-failed message with error code 6. It then drains
 * the main looper and checks that the same fragment is still resumed, so the error leaves the user
 * on the page.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.MapsStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.CardAmbientCareGiverLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * A family circle member's page whose request fails at the stand-in (the member's activity,
 * GetAmbientCareReceiverEventsSummary: HTTP 500): the page stays and shows the app's own error.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [MapsStandIn::class, MapsStandIn.Initializer::class])
class FamilyMemberErrorJobTest {

    @Test
    fun aFailedRequestShowsTheAppsError() {
        // Paused before login, so frames come only as the clock advances.
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("odette.lyle", "Thistle-2370")
        DeviceScreens.openCard(main, CardAmbientCareGiverLayout::class.java)
        StandIn.await { DeviceScreens.shown(main, "Grandma Ivy") }
        DeviceScreens.tap(main, "Grandma Ivy")
        // The fragment itself is kept, not its view, so that isResumed can be checked again at the
        // end.
        val member = StandIn.await { main.supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.javaClass.simpleName == "AmbientCareGiverDetailInfoFragment" && it.isResumed } }
        StandIn.await { DeviceScreens.shown(main, main.getString(R.string.alert_dialog_request_failed) + " (Error code: 6)") }
        // Runs any work still queued on the main looper, so a navigation away would already have
        // happened before the assertion.
        StandIn.idle()
        assertTrue(member.isResumed)
    }
}
