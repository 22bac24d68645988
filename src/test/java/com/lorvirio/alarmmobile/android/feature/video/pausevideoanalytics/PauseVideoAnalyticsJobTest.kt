package com.lorvirio.alarmmobile.android.feature.video.pausevideoanalytics

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.ActionableNotificationService
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.TwilioVoiceStandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.fragment.CardCameraArmingLayout
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * Video analytics rules (6.9): a video analytics push's "Pause rules for 1 hour" button, tapped,
 * pauses the camera's rules at the stand-in (PauseAllVideoAnalyticsRules) without opening the app;
 * the app posts the stand-in's message and logs how long the rules were paused
 * (LogPauseAnalyticsRulesDuration); the system's rules then show that camera's paused.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class])
class PauseVideoAnalyticsJobTest {

    /** Waits for [text] on the rules' list, scrolling the list to it as a user does. */
    private fun seen(main: android.app.Activity, text: String): View = StandIn.await {
        shown(main, text) ?: null.also {
            val list = main.findViewById<RecyclerView>(R.id.recycler_view)
            if (list != null) if (list.canScrollVertically(1)) list.scrollBy(0, list.height / 2) else list.scrollToPosition(0)
        }
    }

    @Test
    fun pausesACamerasRulesFromThePush() {
        // Frames come with the clock (the rules' screen polls and pulses without end).
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        val main = StandIn.logIn("vito.reyes", "Vista-6666")
        Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(mapOf("Date" to BaseDateUtils.getCurrentDateUtc(),
                "Subject" to "Person at the dock", "Body" to "A person was seen at Loading dock.", "EventTypeId" to "45",
                "ActionableNotificationType" to "10", "DeviceId" to "6601", "CustomerId" to "52166", "AssociatedId" to "6610",
                "GenericButtonsForNotificationsJson" to """[{"ButtonText":"Pause rules for 1 hour","ActionType":20,"ActionId":1}]""")).build())
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun posted(title: String) = StandIn.await { manager.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == title } }

        val intent = shadowOf(posted("Person at the dock").actions.single { it.title == "Pause rules for 1 hour" }.actionIntent).savedIntent
        Robolectric.buildService(ActionableNotificationService::class.java, intent).create().startCommand(0, 1)
        assertEquals("2 video analytics rules of Loading dock paused for 1 hour.",
            posted(app.getString(R.string.pause_video_analytics_rules)).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        StandIn.await { answeredActions().lastOrNull { it == "LogPauseAnalyticsRulesDuration" } }
        // The system's rules: those of the loading dock paused, the lobby's still armed.
        openCard(main, CardCameraArmingLayout::class.java)
        StandIn.await { seen(main, "Vehicle at the dock").let { StandIn.texts(it.parent as View) }.takeIf { "Disarmed" in it } }
        StandIn.await { seen(main, "Person in the lobby").let { StandIn.texts(it.parent as View) }.takeIf { "Armed" in it } }
    }
}
