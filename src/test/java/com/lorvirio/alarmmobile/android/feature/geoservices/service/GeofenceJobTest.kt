package com.lorvirio.alarmmobile.android.feature.geoservices.service

import android.Manifest
import android.location.Location
import android.location.LocationManager
import com.lorvirio.alarmmobile.android.AlarmMobile
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.geoservices.singleton.GeoServicesManager
import com.lorvirio.alarmmobile.geoservices.database.LocationPreferencesAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Geofencing: once the phone's tracking is on, the app starts its location service (the device
 * has no Play services, so the app's own one on Android's location manager), which gets the
 * system's fences (GetAllFences) and reports each fence that the phone crosses (FenceCrossed).
 */
@RunWith(AppTestRunner::class)
class GeofenceJobTest {

    private fun fix(latitude: Double, longitude: Double, minutesLater: Long) = Location(LocationManager.GPS_PROVIDER).also {
        it.latitude = latitude; it.longitude = longitude; it.accuracy = 20f
        it.time = System.currentTimeMillis() + minutesLater * 60_000
    }

    @Test
    fun reportsTheFencesThatThePhoneCrosses() {
        StandIn.logIn()
        val app = RuntimeEnvironment.getApplication() as AlarmMobile
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.simulateLocation(fix(41.8858, -87.6181, 0))

        // Tracking is turned on as the places screen does: the phone's password from the web service, then the service.
        GeoServicesManager.geoServicesAdapter.setGeoFencePassword("lakeside-phone-7301")
        app.startLocationServiceAndEnableGeofence()
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.component?.className == LocationService::class.java.name }
        Robolectric.buildService(LocationService::class.java, started).create().startCommand(0, 1)
        val fences = LocationPreferencesAdapter(app)
        StandIn.await { fences.getInGeoFences().map { it.fenceName }.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Home"), fences.getOutGeoFences().map { it.fenceName })

        // The phone goes from the office home.
        locations.simulateLocation(fix(41.8781, -87.6298, 20))
        val log = StandIn.log
        StandIn.await { log.readLines().firstOrNull { it.contains("Lakeside House: phone entered Home at 41.8781,-87.6298") } }
        StandIn.await { log.readLines().firstOrNull { it.contains("Lakeside House: phone left Office") } }
        assertEquals(listOf("Home"), fences.getInGeoFences().map { it.fenceName })
    }
}
