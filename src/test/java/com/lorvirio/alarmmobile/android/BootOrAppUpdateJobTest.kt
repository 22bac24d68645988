package com.lorvirio.alarmmobile.android

import android.Manifest
import android.content.Context
import android.content.Intent
import com.lorvirio.alarmmobile.android.feature.geoservices.service.LocationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Boot and app update: Android's BOOT_COMPLETED and MY_PACKAGE_REPLACED reach the listeners through
 * the manifest's receiver: the app update moves the customer permissions to their short keys, and
 * the boot restarts geofencing (here the location service, as Play services are absent).
 */
@RunWith(AppTestRunner::class)
class BootOrAppUpdateJobTest {

    private val app = RuntimeEnvironment.getApplication() as AlarmMobile

    @Test
    fun anAppUpdateUpgradesThePermissionKeysAndABootRestartsGeofencing() {
        val permissions = app.getSharedPreferences("CUSTOMER_PERMISSIONS_PREFERENCE_KEY", Context.MODE_PRIVATE)
        permissions.edit().putInt("DEFAULT_CUSTOMER_ID", 52014).putString("CUSTOMER_52014_UNIT_DESCRIPTION_", "Lakeside House").commit()

        app.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.packageName))
        StandIn.await { true }
        assertFalse(permissions.contains("DEFAULT_CUSTOMER_ID"))
        assertEquals(52014, permissions.getInt("DCI", -1))
        assertEquals("Lakeside House", permissions.getString("C52014UD", null))

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        app.sessionInfoAdapter.setGeoFencePassword("fence-secret")
        shadowOf(app).clearStartedServices()
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        StandIn.await { true }
        assertEquals(LocationService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }
}
