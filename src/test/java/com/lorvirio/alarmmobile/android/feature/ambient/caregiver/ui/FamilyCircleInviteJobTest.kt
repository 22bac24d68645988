package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui

import android.view.View
import android.widget.EditText
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.MapsStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.CardAmbientCareGiverLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * Family circle invitations and profiles, in a class of its own: the circle's Compose screen
 * takes new data only in the first test of a test JVM (a later test's screen keeps its first frame).
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [MapsStandIn::class, MapsStandIn.Initializer::class])
class FamilyCircleInviteJobTest {

    /**
     * Invite, remove and rename: a member who has not joined is sent the invitation again
     * (the invite page names their email) and then removed from the circle at the stand-in; a
     * member's settings give them a new nickname there (UpdateFamilyCircleProfileNickname).
     */
    @Test
    fun invitesAgainAndRemovesAMember() {
        val main = StandIn.logIn("farrah.quinn", "Willow-7575")
        ShadowChoreographer.setPaused(true)
        DeviceScreens.openCard(main, CardAmbientCareGiverLayout::class.java)
        val circle = main.shows("AmbientCareRecipientsFragmentV2")
        StandIn.await { DeviceScreens.composeTexts(circle).takeIf { "Cousin Mia" in it } }

        DeviceScreens.tapComposeText(circle, "Cousin Mia")
        DeviceScreens.tap(main, main.getString(R.string.resend_invite))
        val sent = main.shows("FamilyMemberInviteInfoInfoFragment")
        StandIn.await { StandIn.texts(sent).takeIf { "We sent an invitation to mia.quinn@example.com." in it } }
        StandIn.await { StandIn.log.readLines().lastOrNull { it.endsWith("welcome letter to mia.quinn@example.com (Cousin Mia)") } }

        DeviceScreens.pressBack(main)
        DeviceScreens.openCard(main, CardAmbientCareGiverLayout::class.java)
        val again = main.shows("AmbientCareRecipientsFragmentV2")
        DeviceScreens.tapComposeText(again, "Cousin Mia")
        DeviceScreens.tap(main, main.getString(R.string.ambient_remove_profile))
        StandIn.await { DeviceScreens.composeTexts(again).takeIf { "Cousin Mia" !in it && "Grandpa Joe" in it } }

        // A member's page's gear opens their settings once the page has their summary (its title names them).
        DeviceScreens.tapComposeText(again, "Uncle Ray")
        main.shows("FamilyMemberDetailInfoFragment")
        StandIn.await { main.findViewById<View>(R.id.toolbar_layout)?.takeIf { "Uncle Ray" in StandIn.texts(it) } }
        DeviceScreens.tapDescribed(main, main.getString(R.string.ambient_profile_settings))
        StandIn.await { main.findViewById<View>(R.id.nick_name_row_item)?.takeIf { it.hasOnClickListeners() && "Uncle Ray" in StandIn.texts(it) } }
        DeviceScreens.tap(main, "Nickname")
        main.shows("AmbientEditNameFragment").findViewById<EditText>(R.id.nickname_edit_text)!!.setText("Uncle Raymond ")
        DeviceScreens.tap(main, "Save")
        StandIn.await { StandIn.log.readLines().lastOrNull { it.endsWith("family member 604 renamed Uncle Raymond") } }
        StandIn.await { main.findViewById<View>(R.id.nick_name_row_item)?.takeIf { it.isShown && "Uncle Raymond" in StandIn.texts(it) } }
        DeviceScreens.pressBack(main)
        DeviceScreens.pressBack(main)
        StandIn.await { DeviceScreens.composeTexts(main.shows("AmbientCareRecipientsFragmentV2")).takeIf { "Uncle Raymond" in it } }
    }
}
