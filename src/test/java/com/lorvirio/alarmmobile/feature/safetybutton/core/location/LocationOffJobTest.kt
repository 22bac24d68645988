package com.lorvirio.alarmmobile.feature.safetybutton.core.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.FusedLocationStandIn
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.noonlight.GeocoderStandIn
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NoonlightCardLayout
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Location turned off: the safety button's card hears the system's location mode change
 * (LocationModeChangedReceiver) and warns that the safety button can't find the phone; turned on
 * again, the warning goes and the phone's place goes to the stand-in.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [FusedLocationStandIn::class, GeocoderStandIn::class])
class LocationOffJobTest {

    @Test
    fun theSafetyButtonCardWarnsWhileLocationIsOff() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION,
            Manifest.permission.POST_NOTIFICATIONS)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8781; longitude = -87.6298; accuracy = 10f; time = System.currentTimeMillis()
        })
        val main = StandIn.logIn("mira.solis", "Ember-4077")
        DeviceScreens.card(main, NoonlightCardLayout::class.java)
        val warning = "Location is off: the safety button can't find this phone."
        // The card's account is active (the card then gives the stand-in this phone's id).
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("/api/v1/NoonlightProfile/Update") } }
        StandIn.idle()
        assertNull(DeviceScreens.shown(main, warning))

        locations.setLocationEnabled(false)
        StandIn.await { DeviceScreens.shown(main, warning) }
        locations.setLocationEnabled(true)
        StandIn.await { if (DeviceScreens.shown(main, warning) == null) true else null }
        // Turned on, the card gives the safety button the phone's place (NoonlightContext/DeviceLocations).
        StandIn.await { StandIn.log.readLines().lastOrNull { it == "Safety button's phone at 41.8781,-87.6298" } }
    }
}
