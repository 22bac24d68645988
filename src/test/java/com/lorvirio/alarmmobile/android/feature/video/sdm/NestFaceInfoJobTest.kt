package com.lorvirio.alarmmobile.android.feature.video.sdm

import android.app.Notification
import android.app.NotificationManager
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.GoogleSignInStandIn
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.TwilioVoiceStandIn
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Nest face info: a push of a Nest camera's familiar-face event is held back, and the worker that
 * it schedules asks Nest (the app's Nest client, with the properties that the stand-in gives, at
 * the stand-in of Google's Smart Device Management API) whose faces were seen; the notification
 * is then posted with their names.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class, GoogleSignInStandIn::class])
class NestFaceInfoJobTest {

    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun theWorkerAsksNestForTheFacesAndTheNotificationNamesThem() {
        StandIn.logIn()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val service = Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(mapOf(
            "Date" to BaseDateUtils.getCurrentDateUtc(), "Subject" to "Front Door camera", "Body" to "Familiar face seen",
            "EventTypeId" to "71", "CustomerId" to "52014", "AssociatedId" to "504", "CloudDeviceId" to "nest-cam-1",
            "CloudEventSessionId" to "session-88", "CloudEventId" to "event-881")).build())
        assertTrue(notifications.isEmpty())

        val work = WorkManager.getInstance(app).getWorkInfosByTag(GetFaceInfoListenableWorker::class.java.name).get().single()
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(work.id)
        val posted = StandIn.await { notifications.firstOrNull() }
        assertEquals("Jordan, Sam seen", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }
}
