package com.lorvirio.alarmmobile.android.feature.noonlight.widget

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.FusedLocationStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.auth.login.LoginActivity
import com.lorvirio.alarmmobile.android.feature.noonlight.GeocoderStandIn
import com.lorvirio.alarmmobile.android.feature.noonlight.widget.ui.SafetyButtonWidgetConfigureActivity
import com.lorvirio.alarmmobile.android.fragment.tapSystemName
import com.lorvirio.alarmmobile.android.view.spinnerswipeview.SpinnerSwipeView
import com.lorvirio.alarmmobile.util.intent.createLoginIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAppWidgetManager

private val app get() = RuntimeEnvironment.getApplication()

/** The wide widget's configure activity, found as the launcher finds it (APPWIDGET_CONFIGURE). */
private fun configure(widget: Int): SafetyButtonWidgetConfigureActivity {
    val configure = Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setPackage(app.packageName)
        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widget)
    val name = app.packageManager.queryIntentActivities(configure, 0)
        .single { it.activityInfo.name == SafetyButtonWidgetConfigureActivity::class.java.name }.activityInfo.name
    return Robolectric.buildActivity(SafetyButtonWidgetConfigureActivity::class.java,
        configure.setClassName(app, name)).setup().get()
}

/** Taps the widget [widget] and follows it through the log-in to the safety button. */
private fun tapWidget(widgets: ShadowAppWidgetManager, widget: Int) {
    widgets.getViewFor(widget)!!.performClick()
    val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    Robolectric.buildActivity(MainActivity::class.java, StandIn.await { shadowOf(login).nextStartedActivity }).setup()
}

private fun spinner(view: View): SpinnerSwipeView? = view as? SpinnerSwipeView
    ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { spinner(g.getChildAt(it)) } }

private fun placeAtChicago() {
    shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
    shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = 41.8781; longitude = -87.6298; accuracy = 10f; time = System.currentTimeMillis()
    })
}

/**
 * Safety-button widgets: placed small and wide on the home screen, they turn to the ready
 * button once the dashboard of a login whose safety button is set up is refreshed; a tap opens the
 * app through the log-in to the safety button, which raises the alarm at the stand-in. A login on
 * two systems chooses the system in the configure activity's list
 * ([SafetyButtonWidgetSystemListJobTest]).
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [FusedLocationStandIn::class, GeocoderStandIn::class])
class SafetyButtonWidgetJobTest {

    @Test
    fun theWidgetsTapRaisesTheSafetyAlarm() {
        placeAtChicago()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        widgets.createWidget(SafetyButtonSmallWidgetProvider::class.java, R.layout.safety_button_widget_logged_out_view_small)
        val wide = widgets.createWidget(SafetyButtonWideWidgetProvider::class.java, R.layout.safety_button_widget_logged_out_view)
        StandIn.logIn("marin.vale", "Beacon-5160")
        shadowOf(app).clearNextStartedActivities()

        // Placed, the wide widget is configured as the launcher does it: its configure activity,
        // found by the manifest's APPWIDGET_CONFIGURE filter, takes the logged-in system, whose
        // safety button is set up, and accepts the widget at once.
        val configured = configure(wide)
        StandIn.await { configured.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(configured).resultCode)

        // Robolectric hands each provider's update broadcast to both providers (it matches the
        // action, not the component), so the small widget's own view can't be trusted here: its
        // provider's tap, kept under its request code, opens the safety button too.
        val small = PendingIntent.getActivity(app, 40, createLoginIntent(app), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        assertEquals(79, shadowOf(small).savedIntent.getIntExtra(SafetyButtonWidgetProviderBase.ACTIVITY_TO_LAUNCH, -1))
        tapWidget(widgets, wide)
        val log = StandIn.log
        StandIn.await { log.readLines().lastOrNull { it == "Safety alarm 734101 of +13125550181 dispatched at 41.8781,-87.6298" } }
    }
}

/**
 * Runs in a JVM of its own: the app of a test before it, still held by the app's static parts,
 * sent its own device id to the safety button of the next test's login, which then counted as set
 * up on another device.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [FusedLocationStandIn::class, GeocoderStandIn::class])
class SafetyButtonWidgetSystemListJobTest {

    /**
     * A login on two systems, its own without the safety button: the configure activity lists both;
     * the other one picked, it asks to switch the app to it, and once switched, the widget added
     * again takes that system, and its tap raises that system's alarm.
     */
    @Test
    fun theSystemListTakesTheOtherSystem() {
        placeAtChicago()
        val widgets = shadowOf(AppWidgetManager.getInstance(app))
        val wide = widgets.createWidget(SafetyButtonWideWidgetProvider::class.java, R.layout.safety_button_widget_logged_out_view)
        val main = StandIn.logIn("lena.reed", "Lantern-2350")

        val listed = configure(wide)
        assertNotNull(StandIn.await { DeviceScreens.shown(listed, "Reed Cottage") })
        DeviceScreens.tap(listed, "Reed Loft")
        assertNotNull(DeviceScreens.shown(listed, "The widget works with the system that the app is on, Reed Cottage, " +
            "which has no safety button. Switch the app to Reed Loft, then add the widget again."))
        DeviceScreens.tap(listed, "Dismiss")

        // The app is switched to the other system from the toolbar's system switcher.
        main.tapSystemName()
        DeviceScreens.tap(main, "Reed Loft")
        StandIn.await { main.alarmApplication.selectedCustomerId.takeIf { it == 52236 } }
        shadowOf(app).clearNextStartedActivities()
        val configured = configure(wide)
        StandIn.await { configured.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(configured).resultCode)

        tapWidget(widgets, wide)
        val log = StandIn.log
        StandIn.await { log.readLines().lastOrNull { it == "Safety alarm 763601 of +13125550236 dispatched at 41.8781,-87.6298" } }
    }
}
