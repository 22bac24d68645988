package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.BatteryManager
import android.os.PowerManager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.database.SessionInfoPreferencesAdapter
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.model.PeriodicUpdateWorker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Care-receiver monitoring: on a family circle member's phone, a time zone change (the
 * manifest's receiver) has the app fetch the member's sharing from the stand-in and start its
 * monitoring: the steps service, the phone's permissions and settings sent to the circle
 * (SetAmbientCareReceiverPermissions; a setting changed later, UpdateAmbientDeviceProperties), and the periodic worker,
 * which sends the phone's status (AddAmbientCareReceiverEvent) and links it to the system's places.
 */
@RunWith(AppTestRunner::class)
class CareReceiverMonitoringJobTest {

    private val app = RuntimeEnvironment.getApplication()
    private val log = StandIn.log

    private fun standInSaid(line: String) = StandIn.await { log.readLines().firstOrNull { it.contains(line) } }

    @Test
    fun thePhoneSendsItsStatusToTheCircle() {
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 64)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
        StandIn.logIn("odette.crane", "Circle-1551")
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // This phone became the member's (its care receiver id kept, as the app keeps it once monitoring has started).
        SessionInfoPreferencesAdapter(app).putInt("SESSION_INFO_CARE_RECEIVER_ID", 1551)

        app.sendBroadcast(Intent(Intent.ACTION_TIMEZONE_CHANGED))
        val started = StandIn.await { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == AmbientService::class.java.name } }
        val service = Robolectric.buildService(AmbientService::class.java, started).create().get()
        assertEquals("0 steps", shadowOf(service).lastForegroundNotification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        standInSaid("Crane Cottage: care receiver 1551 shares data true, location false, steps true")

        // Battery saver turned on: the phone's setting goes to the circle.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
        app.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        standInSaid("Crane Cottage: care receiver's phone SystemAndroidBatteryOptimization 1")

        // A quarter of an hour on: the periodic update.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(PeriodicUpdateWorker.TAG).get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.run { setInitialDelayMet(work.id); setAllConstraintsMet(work.id) }
        standInSaid("Crane Cottage: care receiver 1551: 0 steps, battery 64% (state 4)")
        standInSaid("Crane Cottage: care receiver 1551's phone linked to 0 places")
        service.onDestroy()
    }
}
