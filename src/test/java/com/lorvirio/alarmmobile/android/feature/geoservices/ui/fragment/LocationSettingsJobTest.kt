package com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.PowerManager
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.platform.ViewRootForTest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.MapsStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * This phone's location, from App Settings' Geo-Services: location turned on (the stand-in
 * makes the system's home fence at its address, which the user confirms), the phone named,
 * tracking paused, and the location issues page.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [MapsStandIn::class, MapsStandIn.Initializer::class])
class LocationSettingsJobTest {

    private fun nodes(view: View?): List<SemanticsNode> {
        fun root(v: View): ViewRootForTest? = v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { root(g.getChildAt(it)) } }
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        return view?.let { root(it) }?.let { all(it.semanticsOwner.unmergedRootSemanticsNode) }.orEmpty()
    }

    private fun texts(main: MainActivity) = nodes((main.activeFragment() as? LocationFragment)?.view)
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Taps the Compose row of the location screen that shows [text], as TalkBack does. */
    private fun tap(main: MainActivity, text: String) {
        var node: SemanticsNode? = StandIn.await {
            nodes((main.activeFragment() as? LocationFragment)?.view)
                .firstOrNull { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == text } }
        }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun turnsOnNamesAndPausesThisPhonesLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 42.3521; longitude = -71.0442; accuracy = 20f; time = System.currentTimeMillis()
        })
        val main = StandIn.logIn("sam.rivera", "Harbor-7788")
        main.openMenuItem("App Settings")
        main.tap("Geo-Services")
        val log = StandIn.log

        // Turned on: the features that the system uses the phone's location for, then the system's
        // home fence, which the stand-in made at the install address, confirmed.
        tap(main, "Location")
        DeviceScreens.tap(main, main.getString(R.string.location_dialog_confirmation_button_positive_next))
        // The fence's radius shows once the stand-in's radius settings are in.
        val confirm = StandIn.await { (main.activeFragment() as? ConfirmHomeFenceFragment)?.view }
        StandIn.await { confirm.findViewById<EditText>(R.id.new_user_setup_radius_text)?.takeIf { it.text.isNotEmpty() } }
        DeviceScreens.tap(main, main.getString(R.string.continue_text))
        StandIn.await { log.readLines().firstOrNull { it.contains("Harbor Office: place Home fence at 42.3521,-71.0442") } }
        StandIn.await { texts(main).takeIf { "Robolectric" in it && "Location issues" in it } }

        // The phone named.
        tap(main, "Robolectric")
        StandIn.await { (main.activeFragment() as? UpdatePhoneDeviceNameFragment)?.view?.findViewById<EditText>(R.id.device_name_edit_text) }
            .setText("Sam's Phone")
        DeviceScreens.tap(main, main.getString(R.string.save))
        StandIn.await { texts(main).takeIf { "Sam's Phone" in it } }

        // The location issues page shows what keeps the phone from sharing its location reliably.
        tap(main, main.getString(R.string.location_resolve_issues_title).uppercase())
        val issues = StandIn.await { (main.activeFragment() as? LocationIssuesFragment)?.view }
        assertTrue(StandIn.texts(issues).contains(main.getString(R.string.location_issue_location_accuracy)))
        DeviceScreens.pressBack(main)

        // Tracking paused.
        tap(main, "Location")
        StandIn.await { log.readLines().firstOrNull { it.contains("Harbor Office: location of Sam's Phone paused") } }
        // The screen then shows the phone's location off, so no issues to resolve.
        StandIn.await { texts(main).takeIf { "Sam's Phone" in it && "Location issues" !in it } }
    }
}
