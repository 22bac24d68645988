/*
 * Prepares the device before login: it grants five permissions, exempts the app from battery
 * optimization, simulates a GPS fix and writes an FCM registration. After login it opens the
 * caregiver card and steps through the onboarding fragments in a fixed order. Each page is found
 * by its class's simple name and is tapped only once it is resumed. A line in StandIn's log ending
 * in 200 shows that the onboarding status was saved. Reopening the card then shows the circle
 * without the finish-setup prompt. The configured shadows supply maps and fused location.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.PowerManager
import android.view.View
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.FusedLocationStandIn
import com.lorvirio.alarmmobile.android.MapsStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.CardAmbientCareGiverLayout
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * Family-circle onboarding: a new member of a circle, whose phone is not set up, finishes
 * setup from My Circle: welcome, push notifications, activity and location sharing and setup
 * complete, which saves their status at the stand-in; the circle then shows their phone.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [MapsStandIn::class, MapsStandIn.Initializer::class, FusedLocationStandIn::class])
class FamilyCircleOnboardingJobTest {

    /**
     * The container's fragment must match the simple name and also be resumed, so a page that is
     * still arriving is not tapped. Renaming a fragment class breaks this string match only when
     * the test runs, and requireView() throws if the fragment has no view.
     */
    private fun MainActivity.shows(name: String): View = StandIn.await {
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.javaClass.simpleName == name && it.isResumed }
    }.requireView()

    @Test
    fun finishesSetup() {
        val app = RuntimeEnvironment.getApplication()
        // Every permission the onboarding may ask for is granted on the application shadow before
        // login, so no system prompt has to be answered later.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        // The fix carries the current time and 10 m accuracy, so it reads as a fresh, precise GPS
        // location.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8827; longitude = -87.6233; accuracy = 10f; time = System.currentTimeMillis()
        })
        // The phone's FCM registration, as FCM keeps it in its store.
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|000000000000|*",
            JSONObject().put("token", "fcm-token-131").put("appVersion", "1").put("timestamp", System.currentTimeMillis()).toString()).commit()
        val main = StandIn.logIn("kendra.vail", "Meadow-1310")
        // From here on Robolectric's choreographer runs paused, so frame callbacks are posted with
        // a frame delay instead of running at once.
        ShadowChoreographer.setPaused(true)
        DeviceScreens.openCard(main, CardAmbientCareGiverLayout::class.java)
        val circle = main.shows("AmbientCareRecipientsFragmentV2")
        // The circle must list "Mom" and the finish-setup prompt before the test taps anything.
        // The prompt's later absence is what shows the setup finished.
        StandIn.await { DeviceScreens.composeTexts(circle).takeIf { "Mom" in it && main.getString(R.string.family_circle_finish_setup) in it } }
        // The circle's entries are Compose text, so they are tapped through DeviceScreens' Compose
        // helpers rather than through views.
        DeviceScreens.tapComposeText(circle, main.getString(R.string.me))

        StandIn.tap(main.shows("AmbientWelcomeFragment").findViewById<View>(R.id.start_sharing_button)!!)
        StandIn.tap(main.shows("AmbientPushNotificationsFragment").findViewById<View>(R.id.continue_button)!!)
        StandIn.tap(main.shows("AmbientActivitySharingFragment").findViewById<View>(R.id.continue_button)!!)
        StandIn.tap(main.shows("AmbientLocationSharingFragment").findViewById<View>(R.id.continue_button)!!)
        // After the location sharing page's button, a confirmation dialog must be accepted before
        // the setup-complete page appears.
        DeviceScreens.tap(main, main.getString(R.string.location_dialog_confirmation_button_positive_next))
        StandIn.tap(main.shows("AmbientSetupCompleteFragment").findViewById<View>(R.id.continue_button)!!)
        // lastOrNull picks the newest line that names the action and ends in 200, so only a
        // successful save ends the wait.
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("SetFamilyCircleOnboardingStatus") && it.endsWith("200") } }

        DeviceScreens.openCard(main, CardAmbientCareGiverLayout::class.java)
        val again = main.shows("AmbientCareRecipientsFragmentV2")
        // Waits until "Mom" is listed again and the finish-setup prompt is gone.
        StandIn.await { DeviceScreens.composeTexts(again).takeIf { "Mom" in it && main.getString(R.string.family_circle_finish_setup) !in it } }
    }
}
