/*
 * Covers the safety button settings under Robolectric. After login it opens Settings, waits for
 * the profile and an existing contact, adds a new emergency contact and checks that it is listed
 * with its number normalised. It then turns the subscription off through a confirmation and
 * expects the dashboard card to offer set-up again. Screens are reached through shows, and values
 * that arrive from the server side are always awaited rather than read at once.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.profileflow.ui

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.FusedLocationStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.noonlight.GeocoderStandIn
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NoonlightCardLayout
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Safety button settings: the profile with its emergency contacts; a contact added is kept at
 * the stand-in and listed; the login's subscription turned off, after which the card offers the
 * set-up again.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [FusedLocationStandIn::class, GeocoderStandIn::class])
class SafetyButtonSettingsJobTest {

    /**
     * A fragment matches only when its simple class name equals name and it is resumed; the value
     * StandIn.await returns is then used as non-null.
     */
    private fun MainActivity.shows(name: String): View = StandIn.await {
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.javaClass.simpleName == name && it.isResumed }
    }.requireView()

    @Test
    fun savesContactsAndSubscription() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8781; longitude = -87.6298; accuracy = 10f; time = System.currentTimeMillis()
        })
        val main = StandIn.logIn("mira.solis", "Ember-4077")
        DeviceScreens.openCard(main, NoonlightCardLayout::class.java)
        main.shows("NoonlightButtonFragment")
        DeviceScreens.tapDescribed(main, "Settings")

        var settings = main.shows("NoonlightSettingsFragment")
        // The profile's own name and an existing contact's both have to load before the add button
        // is used, so the new contact is compared against a filled list.
        StandIn.await { StandIn.texts(settings).takeIf { "Mira Solis" in it && "Noah Solis" in it } }
        StandIn.tap(settings.findViewById<View>(R.id.add_emergency_contact_btn)!!)
        val contact = main.shows("EmergencyContactFragment")
        // The block yields null until the prefix spinner exists and has a selection, so the number
        // is not typed in before the prefix is ready.
        StandIn.await { contact.findViewById<View>(R.id.prefix_spinner)?.let { (it as android.widget.Spinner).selectedItem } }
        contact.findViewById<EditText>(R.id.name_field)!!.setText("Ava Solis")
        contact.findViewById<EditText>(R.id.enter_phone_number_field)!!.setText("3125550190")
        StandIn.tap(contact.findViewById<View>(R.id.update_button)!!)
        // The settings fragment is looked up again because the one from before the contact screen
        // may have a new view.
        settings = main.shows("NoonlightSettingsFragment")
        // The ten digits typed come back listed with a +1 prefix, which shows the prefix was
        // applied before saving.
        StandIn.await { StandIn.texts(settings).takeIf { "Ava Solis" in it && "+13125550190" in it } }

        // The subscription: this login's turned off (confirmed), back to the dashboard, whose card offers the set-up.
        StandIn.tap(settings.findViewById<View>(R.id.subscription_container)!!)
        // The first "Turn off" is searched inside the subscription screen; the second, found from
        // the activity, is the confirmation.
        DeviceScreens.tapIn(main.shows("NoonlightSubscriptionFragment"), "Turn off")
        DeviceScreens.tap(main, "Turn off")
        // The await only holds until the dashboard fragment is in the container; its result is
        // dropped, and the card is then fetched through DeviceScreens.card.
        val card = StandIn.await {
            main.supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.javaClass.simpleName == "DashboardFragment" }
        }.let { DeviceScreens.card(main, NoonlightCardLayout::class.java) }
        // A shown get_started_button on the card means the login no longer counts as set up.
        StandIn.await { card.findViewById<View>(R.id.get_started_button)?.takeIf { it.isShown } }
    }
}
