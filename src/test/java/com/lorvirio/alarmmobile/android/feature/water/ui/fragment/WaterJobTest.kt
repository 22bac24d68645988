package com.lorvirio.alarmmobile.android.feature.water.ui.fragment

import android.app.Notification
import android.app.NotificationManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.ActionableNotificationService
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.TwilioVoiceStandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.composeTexts
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.pressBack
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tapComposeText
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The water card opens the water screen with the system's leak sensors and valve; the
 * valve's action sheet closes or opens it at the stand-in (OpenCloseWaterValves, then UberPoll) and
 * the screen shows its new state; the leak push's "Ignore leak" button ignores the sensor's leak
 * (IgnoreWaterLeakEvent), and the screen opened again shows the sensor dry.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class])
class WaterJobTest {

    @Test
    fun opensOrClosesTheValveAndIgnoresALeak() {
        val main = StandIn.logIn("emery.lane", "Elm-4725")
        openCard(main, CardWaterV2Layout::class.java)
        val screen = main.window.decorView
        val before = StandIn.await { composeTexts(screen).firstOrNull { it == "Valve is Open" || it == "Valve is Closed" } }
        tapComposeText(screen, before)
        // the valve's action sheet is tapped once it has slid up whole, as a finger meets a settled sheet
        StandIn.await { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.takeIf { it.isShowing && it.behavior.state == BottomSheetBehavior.STATE_EXPANDED } }
        tap(main, if (before == "Valve is Open") "Close valve" else "Open valve")
        val after = if (before == "Valve is Open") "Valve is Closed" else "Valve is Open"
        StandIn.await { composeTexts(screen).firstOrNull { it == after } }
        StandIn.await { composeTexts(screen).takeIf { it.getOrNull(it.indexOf("Basement Leak Sensor") + 1) == "Leak detected" } }

        val messaging = Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get()
        messaging.onMessageReceived(RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(mapOf(
            "Date" to BaseDateUtils.getCurrentDateUtc(), "Subject" to "Leak: Basement Leak Sensor", "Body" to "Water was detected.",
            "EventTypeId" to "258", "ActionableNotificationType" to "4007", "DeviceType" to "63", "DeviceId" to "501", "CustomerId" to "52825",
            "AssociatedId" to "601")).build())
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java))
        val leak = StandIn.await { manager.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Leak: Basement Leak Sensor" } }
        val ignore = shadowOf(leak.actions.single { it.title == "Ignore leak" }.actionIntent).savedIntent
        Robolectric.buildService(ActionableNotificationService::class.java, ignore).create().startCommand(0, 1)

        pressBack(main)
        openCard(main, CardWaterV2Layout::class.java)
        StandIn.await { composeTexts(screen).takeIf { it.getOrNull(it.indexOf("Basement Leak Sensor") + 1) == "Dry" } }
    }
}
