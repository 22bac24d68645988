package com.lorvirio.alarmmobile.android.feature.notifications.ui.view

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.TwilioVoiceStandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitText
import com.lorvirio.alarmmobile.android.feature.video.savedclips.fragment.SavedClipExoPlaybackFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Dynamic video notification: a video push names the event that a camera recorded; tapped,
 * it opens the app, which asks the stand-in for that event's clip (GetSavedClipByOVReadyEvent) and
 * plays it: the player fetches the clip's playlist and the clip from the stand-in.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class])
class DynamicVideoNotificationJobTest {

    /**
     * This is a getter, not a stored list, so every await reads the notifications posted up to
     * that moment from Robolectric's shadow NotificationManager.
     */
    private val notifications get() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun aTappedVideoPushPlaysTheEventsClip() {
        StandIn.logIn("mira.holt", "Meadow-1600")
        // Builds and creates the real service, so onMessageReceived runs the app's handling of the
        // data map.
        val service = Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get()
        // Every field is a string, and Date is the current UTC time. CorrelatedId 16011 is the
        // same id that the final log line expects as 16011.mp4.
        service.onMessageReceived(RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(mapOf(
            "Date" to BaseDateUtils.getCurrentDateUtc(), "CustomerId" to "53160", "Subject" to "Front walk",
            "Body" to "Person detected on the front walk", "EventTypeId" to "302", "ActionableNotificationType" to "52",
            "MobileActionType" to "16", "CorrelatedId" to "16011", "DeviceType" to "11", "DeviceId" to "16001")).build())
        // Matches the notification by its title, which is the push's Subject. firstOrNull gives
        // null until it is posted.
        val posted = StandIn.await { notifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Front walk" } }

        // Starts LoginActivity from the intent saved in the notification's content PendingIntent,
        // as a tap would.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(posted.contentIntent).savedIntent).setup().get()
        // The next intent that the login screen starts is used to launch MainActivity.
        val main = Robolectric.buildActivity(MainActivity::class.java, StandIn.await { shadowOf(login).nextStartedActivity }).setup().get()
        StandIn.await { answeredActions().lastOrNull { it == "GetSavedClipByOVReadyEvent" } }
        // The playback fragment must be active before its text and download are checked.
        StandIn.await { main.activeFragment() as? SavedClipExoPlaybackFragment }
        // This text differs from the push's Body, so passing means the screen is not just showing
        // the notification's text again.
        awaitText({ main.window.decorView }, "Person on the front walk")
        StandIn.await { StandIn.log.readLines().firstOrNull { "GET /video/clip/16011.mp4" in it } }
    }
}
