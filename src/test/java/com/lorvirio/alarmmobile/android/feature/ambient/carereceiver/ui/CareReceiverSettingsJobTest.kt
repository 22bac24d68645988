package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.CompoundButton
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.FusedLocationStandIn
import com.lorvirio.alarmmobile.android.MapsStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.CardAmbientCareGiverLayout
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.ui.fragment.AmbientSettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Care receiver settings: a member's own page leads to their settings, which show their
 * sharing and the care givers who see it as the stand-in keeps them (GetAmbientCareReceivingSettings);
 * turning activity sharing off there is saved at the stand-in (SetAmbientCareReceiverPermissions);
 * "Who gets my notifications" lists where the stand-in sends them (GetFamilyCircleNotificationSubscribers).
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [MapsStandIn::class, MapsStandIn.Initializer::class, FusedLocationStandIn::class])
class CareReceiverSettingsJobTest {

    private fun MainActivity.shows(name: String): View = StandIn.await {
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.javaClass.simpleName == name && it.isResumed }
    }.requireView()

    @Test
    fun savesSharing() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8827; longitude = -87.6233; accuracy = 10f; time = System.currentTimeMillis()
        })
        val main = StandIn.logIn("kai.rowan", "Cedar-1320")
        DeviceScreens.openCard(main, CardAmbientCareGiverLayout::class.java)
        val circle = main.shows("AmbientCareRecipientsFragmentV2")
        StandIn.await { DeviceScreens.composeTexts(circle).takeIf { "Dad" in it } }
        DeviceScreens.tapComposeText(circle, main.getString(R.string.me))

        main.shows("FamilyMemberDetailInfoFragment")
        // The page's gear opens the settings once the page has the member's summary from the stand-in (its title names them).
        StandIn.await { main.findViewById<View>(R.id.toolbar_layout)?.takeIf { main.getString(R.string.family_circle_my_profile) in StandIn.texts(it) } }
        DeviceScreens.tapDescribed(main, main.getString(R.string.ambient_profile_settings))
        // The settings as the page shows them now (the page lays its settings out again as its requests answer).
        fun settings(): View? = main.supportFragmentManager.findFragmentById(R.id.fragment_container)
            ?.takeIf { it.javaClass.simpleName == "FamilyCircleSettingsFragment" && it.isResumed }
            ?.childFragmentManager?.fragments?.filterIsInstance<AmbientSettingsFragment>()?.firstOrNull()?.view?.takeIf { it.isShown }
        StandIn.await { settings()?.takeIf { StandIn.texts(it).containsAll(listOf("Leo Rowan", "Share my data", "Activity sharing", "Location sharing")) } }

        // Turning activity sharing off (the switch takes taps while the settings are not being saved).
        StandIn.tap(StandIn.await { settings()?.findViewById<View>(R.id.activity_sharing_row_item)?.findViewById<CompoundButton>(R.id.switch_item)?.takeIf { it.isChecked && it.isEnabled } })
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("care receiver 1321 shares data true, location true, steps false") } }

        // Who gets the member's notifications: the dialog lists them as the stand-in keeps them.
        DeviceScreens.tapIn(settings()!!, main.getString(R.string.family_circle_notification_subscribers))
        // Its row spans the list, so the address reads whole (in a 72-px row it was 0 px wide).
        val row = StandIn.await { DeviceScreens.shown(main, "leo.rowan@example.com") }.parent as View
        assertEquals((row.parent as View).width, row.width)
    }
}
