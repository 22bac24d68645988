package com.lorvirio.alarmmobile.android.activity

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.TwilioVoiceStandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.locks.ui.fragment.LocksFragmentV2
import com.lorvirio.alarmmobile.android.fragment.WebViewNotificationFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A tapped notification opens the app on its screen: a lock's push opens the locks screen, and a
 * push's web-page button opens the page that the stand-in gives for it (GetWebViewUrlFromPushPayload)
 * in the app's web view; each through the log-in screen and the main screen's intent routing.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class])
class NotificationTapJobTest {

    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun tappedNotificationsOpenTheirScreens() {
        StandIn.logIn()
        val service = Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get()

        service.onMessageReceived(push("Subject" to "Front Door", "Body" to "Front Door was unlocked", "EventTypeId" to "9",
            "ActionableNotificationType" to "1", "DeviceType" to "21", "DeviceId" to "1", "AssociatedId" to "601"))
        val locks = tap(posted("Front Door").contentIntent)
        StandIn.await { locks.activeFragment() as? LocksFragmentV2 }

        service.onMessageReceived(push("Subject" to "Water leak", "Body" to "Water detected at the Water Heater", "EventTypeId" to "142",
            "ActionableNotificationType" to "10", "AssociatedId" to "602", "GenericButtonsForNotificationsJson" to """[{"ButtonText":"View details","ActionType":0,"ActionId":7}]"""))
        val page = tap(posted("Water leak").actions.single { it.title == "View details" }.actionIntent)
        val web = StandIn.await { (page.activeFragment() as? WebViewNotificationFragment)?.view?.let { webView(it) } }
        val url = StandIn.await { shadowOf(web).lastLoadedUrl }
        assertTrue(url, url.contains("/standin/push/7?customer=52014") && url.contains("Water+detected+at+the+Water+Heater"))
    }

    /** A push of the service for Jordan's system as FCM delivers it, sent now. */
    private fun push(vararg data: Pair<String, String>) = RemoteMessage.Builder("000000000000@fcm.googleapis.com")
        .setData(mapOf("Date" to BaseDateUtils.getCurrentDateUtc(), "CustomerId" to "52014", *data)).build()

    private fun posted(subject: String): Notification =
        StandIn.await { notifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == subject } }

    /** Taps a notification (or its button): the app opens through the log-in screen to its main screen. */
    private fun tap(intent: PendingIntent): MainActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(intent).savedIntent).setup().get()
        val next = StandIn.await { shadowOf(login).nextStartedActivity }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

}
