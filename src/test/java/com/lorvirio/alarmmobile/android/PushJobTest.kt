package com.lorvirio.alarmmobile.android

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.webservice.response.GetPushNotificationSettingsResponse
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Push: FCM hands the app's messaging service the pushes of the service (an alarm, a doorbell
 * ring, an alarm-mode location command) and a new registration token. The alarm is posted and
 * acknowledged at the stand-in, the doorbell ring gets its answer button, the location command is
 * consumed without a notification, and the token is sent to the stand-in, which subscribes this
 * device.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class])
class PushJobTest {

    private val app = RuntimeEnvironment.getApplication() as AlarmMobile
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun pushesArePostedAndAcknowledgedAndANewTokenSubscribesTheDevice() {
        StandIn.logIn()
        val service = Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(push("Subject" to "Alarm", "Body" to "Burglary: Front Door", "EventTypeId" to "1",
            "CustomerId" to "52014", "AssociatedId" to "501", "AcknowledgePushPreAction" to """{"token":"push-52014-501"}"""))
        assertEquals("Burglary: Front Door", posted("Alarm").extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        StandIn.await { StandIn.log.readText().takeIf { "push push-52014-501 of jordan.avery received" in it } }

        service.onMessageReceived(push("Subject" to "Doorbell", "Body" to "Someone is at the Front Door", "EventTypeId" to "136",
            "ActionableNotificationType" to "8", "DeviceType" to "11", "DeviceId" to "31", "CustomerId" to "52014", "AssociatedId" to "503"))
        val answer = posted("Doorbell").actions.single()
        assertEquals(app.getString(R.string.answer), answer.title)
        assertEquals("ACTION_DOORBELL_CALL", shadowOf(answer.actionIntent).savedIntent.action)

        val before = notifications.size
        service.onMessageReceived(push("a" to "AlarmModeDeviceCollectionActionStart", "CustomerId" to "52014",
            "ex" to (System.currentTimeMillis() + 600_000).toString(), "Subject" to "Alarm mode"))
        assertEquals(before, notifications.size)

        // FCM keeps the token it registered in its store, then hands it to the service.
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|000000000000|*",
            JSONObject().put("token", "fcm-token-7").put("appVersion", "1").put("timestamp", System.currentTimeMillis()).toString()).commit()
        service.onNewToken("fcm-token-7")
        StandIn.await { app.getCachedResponse(GetPushNotificationSettingsResponse::class.java)?.takeIf { it.subscribedToPushNotifications } }
    }

    /** A push of the service as FCM delivers it, sent now. */
    private fun push(vararg data: Pair<String, String>) = RemoteMessage.Builder("000000000000@fcm.googleapis.com")
        .setData(mapOf("Date" to BaseDateUtils.getCurrentDateUtc(), *data)).build()

    private fun posted(subject: String): Notification =
        StandIn.await { notifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == subject } }
}
