package com.lorvirio.alarmmobile.android.feature.video.pausevideoanalytics

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.DialogAction
import com.google.firebase.messaging.RemoteMessage
import com.lorvirio.alarmmobile.android.ActionableNotificationService
import com.lorvirio.alarmmobile.android.AlarmFirebaseMessagingService
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.TwilioVoiceStandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.openCard
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.shown
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.tap
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.webView
import com.lorvirio.alarmmobile.android.feature.auth.applinks.AppLinksActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitDialog
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitRow
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.awaitText
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.openTab
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.press
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.tapMenuItem
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.CardCameraArmingLayout
import com.lorvirio.alarmmobile.android.fragment.WebViewBasicFragment
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * Video analytics rules: a video analytics push's "Pause rules for 1 hour" button, tapped,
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

    /** The web view of the page on [main]'s screen, once it loads an address. */
    private fun pageView(main: MainActivity): WebView {
        val page = StandIn.await { main.activeFragment() as? WebViewBasicFragment }
        return StandIn.await { page.view?.let { webView(it) }?.takeIf { shadowOf(it).lastLoadedUrl != null } }
    }

    /** The address that the web view of the page on [main]'s screen loaded. */
    private fun loadedPage(main: MainActivity): String = shadowOf(pageView(main)).lastLoadedUrl

    /** The main screen that [intent], handed to the app's log-in screen, opens. */
    private fun opened(intent: Intent): MainActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, StandIn.await { shadowOf(login).nextStartedActivity }).setup().get()
    }

    /**
     * The video rules from their customer site link: the video settings open the system's rules
     * page that the stand-in names (GetWebViewUrl). Feedback on a familiar vehicle: a familiar
     * vehicle push's "Leave feedback" button opens the app on the customer site's feedback page for
     * the push's event (GetWebViewUrl with the event's id).
     */
    @Test
    fun showsTheRulesAndTakesFeedbackOnAFamiliarVehicle() {
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        StandIn.logIn("hollis.wren", "Heron-1240")
        val links = Robolectric.buildActivity(AppLinksActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("alarmsafetouch://web/deep-redirect/EmberVideoRules"))).setup().get()
        val rules = loadedPage(opened(shadowOf(links).nextStartedActivity))
        assertTrue(rules, rules.contains("/standin/web/63?customer=52124"))

        Robolectric.buildService(AlarmFirebaseMessagingService::class.java).create().get().onMessageReceived(
            RemoteMessage.Builder("000000000000@fcm.googleapis.com").setData(mapOf("Date" to BaseDateUtils.getCurrentDateUtc(),
                "Subject" to "Familiar vehicle", "Body" to "A familiar vehicle was seen at Yard gate.", "EventTypeId" to "45",
                "ActionableNotificationType" to "10", "DeviceId" to "12401", "CustomerId" to "52124", "AssociatedId" to "12410", "CorrelatedId" to "912401",
                "GenericButtonsForNotificationsJson" to """[{"ButtonText":"Leave feedback","ActionType":23,"ActionId":1}]""")).build())
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        val pushed = StandIn.await { manager.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Familiar vehicle" } }
        val feedback = loadedPage(opened(shadowOf(pushed.actions.single { it.title == "Leave feedback" }.actionIntent).savedIntent))
        assertTrue(feedback, feedback.contains("/standin/web/115?customer=52124&id=912401"))
    }

    /**
     * The familiar faces: the video settings' Familiar faces open the customer site's list of the
     * system's familiar faces (GetWebViewUrl). Feedback on a familiar face: a clip in which the
     * video analytics saw a familiar face plays from the gallery, and the player's familiar feedback opens the customer site's feedback page
     * for the clip and a face (GetWebViewUrl). The video analytics terms: donating the clip asks
     * the stand-in whether they were accepted (GetVATermsAndConditions), shows them to be agreed,
     * and then donates it (DonateSavedClipsV2); a second donation needs the terms no more.
     */
    @Test
    fun takesFeedbackOnAFamiliarFaceAndTheVideoAnalyticsTerms() {
        ShadowChoreographer.setPaused(true)
        val main = StandIn.logIn("hollis.wren", "Heron-1240")
        main.openTab(R.id.nav_video_doorbell)
        tapMenuItem(main, StandIn.await { shadowOf(main).optionsMenu?.findItem(1) })
        tap(main, main.getString(R.string.video_settings_familiar_face))
        val faces = loadedPage(main)
        assertTrue(faces, faces.contains("/standin/web/125?customer=52124"))
        main.onBackPressedDispatcher.onBackPressed()
        main.onBackPressedDispatcher.onBackPressed()

        fun openGallery() = click(generateSequence(awaitText({ main.window.decorView }, "Gallery") as View) { it.parent as? View }.first { it.isClickable })
        fun openClip() = click(generateSequence(awaitRow({ main.window.decorView }, "Familiar face at the gate") as View) { it.parent as? View }
            .first { it.hasOnClickListeners() })
        openGallery()
        // The gallery welcomes the user to clip donation the first time it shows.
        val welcome = awaitDialog()
        awaitText({ welcome.window!!.decorView }, main.getString(R.string.donation_clips_welcome_title))
        welcome.press(DialogAction.POSITIVE)
        openClip()
        fun menu(id: Int) = tapMenuItem(main, StandIn.await { shadowOf(main).optionsMenu?.findItem(id)?.takeIf { it.isVisible && it.isEnabled } })

        menu(R.id.familiar_feedback_menu_item)
        val feedback = loadedPage(main)
        assertTrue(feedback, feedback.contains("/standin/web/115?customer=52124&id=12421&familiarObjectType=1"))
        // The feedback page took the player's place: back leads to the video tab.
        main.onBackPressedDispatcher.onBackPressed()
        openGallery()
        openClip()

        menu(R.id.donate_menu_item)
        awaitDialog().press(DialogAction.POSITIVE)
        val terms = pageView(main)
        assertTrue(terms.url, terms.url!!.contains("/standin/web/58?customer=52124"))
        // The page's Agree shows once the web view (no renderer here) tells that the page loaded.
        shadowOf(terms).webViewClient.onPageFinished(terms, terms.url)
        menu(R.id.check_mark_menu_item)
        StandIn.await { answeredActions().takeIf { "DonateSavedClipsV2" in it } }

        menu(R.id.donate_menu_item)
        awaitDialog().press(DialogAction.POSITIVE)
        StandIn.await { answeredActions().takeIf { actions -> actions.count { it == "DonateSavedClipsV2" } == 2 } }
        assertEquals(2, answeredActions().count { it == "GetVATermsAndConditions" })
    }
}
