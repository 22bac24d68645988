package com.lorvirio.alarmmobile.android.feature.alarmmode.devicelocation.service

import android.Manifest
import android.app.Service
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.FusedLocationStandIn
import com.lorvirio.alarmmobile.android.StandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Alarm Mode: while the alarm lasts, the foreground service that the alarm's command starts sends
 * each of the phone's fixes to the web service; the stop command ends it.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [FusedLocationStandIn::class])
class AlarmModeDeviceLocationJobTest {

    @Test
    fun sendsThePhonesLocationWhileTheAlarmLasts() {
        StandIn.logIn()
        val app = RuntimeEnvironment.getApplication()
        // Background location and POST_NOTIFICATIONS are granted along with fine and coarse
        // location, all before the service is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val phone = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8781; longitude = -87.6298; accuracy = 12f; time = System.currentTimeMillis()
        }
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(phone)

        val start = Intent(app, AlarmModeDeviceLocationService::class.java)
            .setAction("AlarmModeDeviceCollectionActionStart").putExtra("customerId", 52014)
        // Flags 0 and start id 1; the stop command later uses start id 2.
        val service = Robolectric.buildService(AlarmModeDeviceLocationService::class.java, start).create().startCommand(0, 1).get()
        assertEquals(106, shadowOf(service).lastForegroundNotificationId)

        val log = StandIn.log
        StandIn.await { log.readLines().firstOrNull { it.contains("Lakeside House: phone at 41.8781,-87.6298 (12.0 m)") } }

        // Intent(start) copies the start intent, so the customerId extra stays and only the action
        // changes.
        service.onStartCommand(Intent(start).setAction("AlarmModeDeviceCollectionActionStop"), 0, 2)
        // This holds only if the service called stopSelf while handling the stop action.
        assertEquals(true, shadowOf(service).isStoppedBySelf)
    }

    /** After its process was killed, the system restarts the sticky service with no intent. */
    @Test
    fun aRestartWithNoIntentKeepsTheServiceUp() {
        // Only create() runs here, with no start intent, so onStartCommand below is the first
        // command the service sees.
        val service: Service = Robolectric.buildService(AlarmModeDeviceLocationService::class.java).create().get()
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1))
    }
}
