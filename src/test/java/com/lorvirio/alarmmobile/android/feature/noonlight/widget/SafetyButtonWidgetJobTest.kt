package com.lorvirio.alarmmobile.android.feature.noonlight.widget

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.FusedLocationStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.GeocoderStandIn
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonWidgetConfigureActivity
import com.lorvirio.alarmmobile.util.intent.createLoginIntent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * Safety-button widgets (1.8): placed small and wide on the home screen, they turn to the ready
 * button once the dashboard of a login whose safety button is set up is refreshed; a tap opens the
 * app through the log-in to the safety button, which raises the alarm at the stand-in.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [FusedLocationStandIn::class, GeocoderStandIn::class])
class SafetyButtonWidgetJobTest {

    @Test
    fun theWidgetsTapRaisesTheSafetyAlarm() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8781; longitude = -87.6298; accuracy = 10f; time = System.currentTimeMillis()
        })
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.createWidget(SafetyButtonSmallWidgetProvider::class.java, R.layout.safety_button_widget_logged_out_view_small)
        val wide = widgets.createWidget(SafetyButtonWideWidgetProvider::class.java, R.layout.safety_button_widget_logged_out_view)
        StandIn.logIn("marin.vale", "Beacon-5160")
        shadowOf(app).clearNextStartedActivities()

        // Placed, the wide widget is configured as the launcher does it: its configure activity,
        // found by the manifest's APPWIDGET_CONFIGURE filter, takes the logged-in system, whose
        // safety button is set up, and accepts the widget at once.
        val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app.packageName)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, wide)
        val name = app.packageManager.queryIntentActivities(configure, 0)
            .single { it.activityInfo.name == SafetyButtonWidgetConfigureActivity::class.java.name }.activityInfo.name
        val configured = Robolectric.buildActivity(SafetyButtonWidgetConfigureActivity::class.java,
            configure.setClassName(app, name)).setup().get()
        StandIn.await { configured.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(configured).resultCode)

        // Robolectric hands each provider's update broadcast to both providers (it matches the
        // action, not the component), so the small widget's own view can't be trusted here: its
        // provider's tap, kept under its request code, opens the safety button too.
        val small = PendingIntent.getActivity(app, 40, createLoginIntent(app), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        assertEquals(79, shadowOf(small).savedIntent.getIntExtra(SafetyButtonWidgetProviderBase.ACTIVITY_TO_LAUNCH, -1))
        widgets.getViewFor(wide)!!.performClick()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Robolectric.buildActivity(MainActivity::class.java, StandIn.await { shadowOf(login).nextStartedActivity }).setup()
        val log = File("target/standin-test/standin.log")
        StandIn.await { log.readLines().lastOrNull { it == "Safety alarm 734101 of +13125550181 dispatched at 41.8781,-87.6298" } }
    }
}
