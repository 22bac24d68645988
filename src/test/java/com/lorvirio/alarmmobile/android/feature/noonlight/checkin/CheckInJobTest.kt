/*
 * Drives the check-in flow end to end under Robolectric. With location permissions granted and a
 * GPS fix simulated, it logs in, opens the safety button card, goes through Plan ahead and the
 * Compose introduction, then fills in, saves and confirms a check-in, and leaves the list by its
 * close button. Every screen is reached through shows, which waits for the named fragment to be
 * resumed in fragment_container, so each step relies on the previous tap having replaced the
 * screen. The introduction's button is Compose, so tapCompose finds it in the semantics tree
 * rather than among views.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.checkin

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.FusedLocationStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.noonlight.GeocoderStandIn
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NoonlightCardLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Locale

/**
 * Safety check-ins: from the safety button's Plan ahead, the introduction, a check-in
 * scheduled with its reason (kept at the stand-in), its confirmation, and the list that shows it,
 * left by its back arrow.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [FusedLocationStandIn::class, GeocoderStandIn::class])
class CheckInJobTest {

    /**
     * The fragment matches only by its simple class name and only once resumed; the block gives
     * null until then, and the value StandIn.await returns is used as non-null. Renaming a
     * fragment class therefore breaks the lookup without a compile error.
     */
    private fun MainActivity.shows(name: String): View = StandIn.await {
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.javaClass.simpleName == name && it.isResumed }
    }.requireView()

    /** Taps the Compose button inside [view] that reads [text] (any case; its click action, as TalkBack taps it). */
    private fun tapCompose(view: View, text: String) {
        // Depth-first search for the first view implementing ViewRootForTest, the Compose root
        // that exposes its semantics owner; it returns null when the subtree holds none.
        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Flattens the semantics tree in pre-order: the node itself comes first, then each child's
        // subtree in order.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // The block stays null until Compose has a clickable node carrying a Text entry equal to
        // text ignoring case, so "get started" would match "Get started".
        val node = StandIn.await {
            find(view)?.let { root -> all(root.semanticsOwner.rootSemanticsNode) }?.firstOrNull { node ->
                node.config.getOrNull(SemanticsActions.OnClick) != null &&
                    node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.equals(text, ignoreCase = true) }
            }
        }
        // Runs the node's click lambda directly rather than sending touches; the action itself is
        // nullable, hence the !!.
        node.config[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun schedulesACheckIn() {
        // Every permission the safety button screens may ask for is granted up front, so no
        // permission prompt interrupts the flow.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        // A fresh, accurate GPS fix is handed to the shadow LocationManager before login, so
        // location is available when the screens ask for it.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8781; longitude = -87.6298; accuracy = 10f; time = System.currentTimeMillis()
        })
        val main = StandIn.logIn("mira.solis", "Ember-4077")
        DeviceScreens.openCard(main, NoonlightCardLayout::class.java)
        DeviceScreens.tapIn(main.shows("NoonlightButtonFragment"), "Plan ahead")
        tapCompose(main.shows("CheckinPlanAheadFragment"), "Get started")

        val request = main.shows("CheckInRequestFragment")
        // The note is the text that later identifies this check-in in the list.
        request.findViewById<EditText>(R.id.notes_input)!!.setText("Walking home from the station")
        // The phone reads numbers in Persian digits: the check-in's date and time still go in Latin ones.
        val locale = Locale.getDefault()
        // The default locale is JVM-wide, so it is switched only around the save tap and restored
        // in finally; otherwise later tests would run with Persian digit formatting even if the
        // tap threw.
        Locale.setDefault(Locale("fa", "IR"))
        try {
            StandIn.tap(request.findViewById<View>(R.id.save_button)!!)
        } finally {
            Locale.setDefault(locale)
        }
        StandIn.tap(main.shows("CheckInConfirmationFragment").findViewById<View>(R.id.check_in_done_button)!!)

        // Reaching the list shows that the confirmation's done button navigated on.
        val list = main.shows("CheckInRequestsListFragment")
        StandIn.await { StandIn.texts(list).takeIf { "Walking home from the station" in it } }
        // Any log line recording the check-in POST with a 200 status satisfies this, not only the
        // last one.
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("POST /api/v1/Checkin") && it.endsWith("200") } }
        // The page's own back arrow (the action bar is hidden here) takes a finger.
        StandIn.tap(list.findViewById<View>(R.id.close_button)!!)
        // The close button must return to the safety button fragment, resumed again in the
        // container.
        main.shows("NoonlightButtonFragment")
    }
}
