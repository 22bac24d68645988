package com.lorvirio.alarmmobile.android

import android.app.Notification
import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Notification action buttons: a button of a posted push starts the app's actionable notification
 * service with the intent that the button carries (as Android does when it is tapped), which sends
 * the command without opening the app, takes the notification away and posts the stand-in's answer:
 * an alarm confirmed, an arming that the stand-in refuses while a window is open.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class])
class ActionableNotificationJobTest {

    private val app = RuntimeEnvironment.getApplication() as AlarmMobile
    /** The posted notifications, without the summaries of their groups. */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .filter { it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }

    @Test
    fun theButtonsActWithoutOpeningTheAppAndPostTheResult() {
        StandIn.logIn()
        val messaging = Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get()

        messaging.onMessageReceived(push("Subject" to "Alarm: Hall Motion", "Body" to "Is this alarm real?", "EventTypeId" to "1",
            "ActionableNotificationType" to "10", "CustomerId" to "52014", "AssociatedId" to "505",
            "GenericButtonsForNotificationsJson" to """[{"ButtonText":"Confirm","ActionType":1,"ActionId":1},
                {"ButtonText":"Cancel alarm","ActionType":1,"ActionId":2}]"""))
        tap("Alarm: Hall Motion", "Confirm")
        assertEquals("The monitoring center was told that the Alarm: Hall Motion alarm is real.",
            posted("Alarm confirmed").extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        messaging.onMessageReceived(push("Subject" to "Lakeside House is disarmed", "Body" to "Arm the system?",
            "EventTypeId" to "74", "ActionableNotificationType" to "3", "DeviceType" to "18", "DeviceId" to "1",
            "CustomerId" to "52014", "AssociatedId" to "506", "SupportedArmingStates" to "3"))
        tap("Lakeside House is disarmed", app.getString(R.string.arming_button_arm_away))
        assertEquals(app.getString(R.string.arming_polling_failed),
            posted(app.getString(R.string.arming_command_not_verified)).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    /** A push of the service as FCM delivers it, sent now. */
    private fun push(vararg data: Pair<String, String>) = RemoteMessage.Builder("000000000000@fcm.googleapis.com")
        .setData(mapOf("Date" to BaseDateUtils.getCurrentDateUtc(), *data)).build()

    private fun posted(subject: String): Notification =
        StandIn.await { notifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == subject } }

    /** Taps the button [title] of the notification [subject]: Android starts the service that it names, which then takes the notification away. */
    private fun tap(subject: String, title: String) {
        val intent = shadowOf(posted(subject).actions.single { it.title == title }.actionIntent).savedIntent
        Robolectric.buildService(ActionableNotificationService::class.java, intent).create().startCommand(0, 1)
        StandIn.await { notifications.none { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == subject }.takeIf { it } }
    }
}
