package com.lorvirio.alarmmobile.android.feature.intercom.enrollment.ui.fragment

import android.widget.EditText
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment.CardIntercomLayout
import com.lorvirio.alarmmobile.android.feature.intercom.ui.fragment.VimdIntercomFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.openCard
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.view
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/**
 * Enrolling as a tenant: a login in its building's video intercom directory but not yet
 * enrolled opens the intercom card, enrolls, enters its name (the stand-in's directory keeps it),
 * agrees to intercom call notifications on this phone (the stand-in adds one for the building's
 * intercom) and the enrollment is completed and marked active; the intercom panel then shows the
 * building's intercom.
 */
@RunWith(AppTestRunner::class)
class IntercomEnrollmentJobTest {

    @Test
    fun enrollsAsATenantAndThePanelShowsTheIntercom() {
        // The phone's FCM registration, as FCM keeps it in its store.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|000000000000|*",
            JSONObject().put("token", "fcm-token-200").put("appVersion", "1").put("timestamp", System.currentTimeMillis()).toString()).commit()
        val main = StandIn.logIn("rowan.pike", "Atrium-2200")
        main.openCard(CardIntercomLayout::class.java)
        StandIn.await { main.activeFragment() as? VimdIntercomFragment }
        main.tap(main.getString(R.string.intercom_enroll))
        StandIn.await { main.activeFragment() as? IntercomEnrollmentGetStartedFragment }
        main.tap(main.getString(R.string.new_user_setup_get_started))

        val info = StandIn.await { main.activeFragment() as? IntercomEnrollmentEnterYourInfoFragment }
        StandIn.await { main.view("Loft 7C") }
        info.requireView().findViewById<EditText>(R.id.first_name_text_field)!!.setText("Rowan")
        info.requireView().findViewById<EditText>(R.id.last_name_text_field)!!.setText("Pike")
        main.tap(main.getString(R.string.next))

        StandIn.await { main.activeFragment() as? IntercomEnrollmentNotificationsFragment }
        main.tap(main.getString(R.string.intercom_enrollment_agree_and_save_button_text))

        StandIn.await { main.activeFragment() as? VimdIntercomFragment }
        StandIn.await { main.view("Main Lobby") }
        val log = StandIn.log.readText()
        listOf("intercom contact Rowan|Pike|Loft 7C|true", "notification Intercom call: Main Lobby created",
            "Rowan Pike of Loft 7C enrolled in the building's intercom directory").forEach { assertTrue(it, it in log) }
    }
}
