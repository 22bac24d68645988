package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.MapsStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.fragment.CardAmbientCareGiverLayout
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.YAxis
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLegacyCanvas
import java.text.SimpleDateFormat
import java.time.Duration
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.Locale
import java.util.TimeZone

/**
 * Family circle: the dashboard's My Circle card opens the circle, whose members show where
 * they are (at one of the system's places, as the stand-in computes it) or that their invitation
 * was sent; a member's page shows their battery and steps, and the refresh of their
 * location history locates their phone at the stand-in (SendQueryLocationCommand).
 */
/** The view of the screen [name] once it shows (resumed) in the main screen's content. */
internal fun MainActivity.shows(name: String): View = StandIn.await {
    supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.javaClass.simpleName == name && it.isResumed }
}.requireView()

@RunWith(AppTestRunner::class)
@Config(shadows = [MapsStandIn::class, MapsStandIn.Initializer::class])
class FamilyCircleJobTest {

    @Test
    fun locatesAMember() {
        // The phone's clock reads midday, so the member's last fix (25 minutes old) is today's at whatever hour this runs.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).hour)))
        try {
            locateAMember()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    private fun locateAMember() {
        val main = StandIn.logIn("farrah.quinn", "Willow-7575")
        // Frames come with the clock (the circle's map screen spins while it loads).
        ShadowChoreographer.setPaused(true)
        DeviceScreens.openCard(main, CardAmbientCareGiverLayout::class.java)

        val circle = main.shows("AmbientCareRecipientsFragmentV2")
        val members = StandIn.await { DeviceScreens.composeTexts(circle).takeIf { "Grandpa Joe" in it } }
        assertTrue(members.containsAll(listOf("Grandpa Joe", "At Lakeview Library", "Aunt Rosa", "Invitation sent")))
        DeviceScreens.tapComposeText(circle, "Grandpa Joe")

        val member = main.shows("FamilyMemberDetailInfoFragment")
        StandIn.await { StandIn.texts(member).takeIf { it.containsAll(listOf("76%", "4,210", "Battery", "Activity")) } }
        DeviceScreens.tapComposeText(member, "Timeline")

        val history = main.shows("AmbientCareGiverLocationHistoryFragment")
        val refresh = StandIn.await { history.findViewById<View>(R.id.location_refresh_icon)?.takeIf { it.isShown } }
        // Once the map is drawn, its white loading cover lifts off Refresh and the approximate-location note.
        StandIn.await { history.findViewById<View>(R.id.map_loading_overlay)!!.takeIf { !it.isShown } }
        // The timeline's chart has room below the map (it was 0x0 at the top-left corner).
        val chart = history.findViewById<LineChart>(R.id.line_chart)!!
        assertTrue(chart.height > 0)
        // It draws each of the day's fixes as its icon, and the selected one's mark (an orange disc) over it.
        StandIn.await { chart.takeIf { it.data != null && it.valuesToHighlight() } }
        val canvas = Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)).also { chart.draw(it) }
        val drawn = shadowOf(canvas) as ShadowLegacyCanvas
        assertEquals(chart.data.entryCount, drawn.description.split("drawable/ambient_location_history_time_stamp").size - 1)
        assertEquals(0xFFFB8C00.toInt(), drawn.getDrawnOval(0).paint.color)
        val format = SimpleDateFormat(if (DateFormat.is24HourFormat(main)) "HH:mm" else "hh:mm a", Locale.getDefault())
        val from = System.currentTimeMillis()
        StandIn.tap(refresh)
        StandIn.await {
            StandIn.log.readLines().lastOrNull { it.contains("Grandpa Joe located at 41.9401,-87.6541 (At Lakeview Library)") }
        }
        // The phone's new fix comes back through the real-time channel: the timeline ends at its time, Refresh is back.
        val times = setOf(format.format(from), format.format(System.currentTimeMillis()))
        StandIn.await { history.findViewById<TextView>(R.id.end_time)?.takeIf { it.text.toString() in times && refresh.isShown } }
        // The mark follows the arrows: Previous moves it from the new fix to the one before, leftwards.
        StandIn.await { chart.takeIf { it.data.entryCount > 1 } }
        chart.draw(canvas)
        val newest = chart.highlighted[0].drawX
        StandIn.tap(history.findViewById<View>(R.id.timeline_left_arrow)!!)
        chart.draw(canvas)
        assertEquals(chart.data.getDataSetByIndex(0).run { getEntryForIndex(entryCount - 2).x }, chart.highlighted[0].x)
        assertTrue(chart.highlighted[0].drawX < newest)
        // And a finger: touched on the new fix's point, the chart selects it, the map's note of the approximate fix before it goes (the new fix is precise) and the mark is back.
        val note = history.findViewById<View>(R.id.approximate_location_layout)!!
        assertTrue(note.isShown)
        val point = chart.data.getDataSetByIndex(0).run { getEntryForIndex(entryCount - 1) }
        val at = floatArrayOf(point.x, point.y).also { chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(it) }
        StandIn.drag(chart, at[0], at[0])
        chart.draw(canvas)
        StandIn.await { note.takeIf { !it.isShown } }
        chart.draw(canvas)
        assertEquals(newest, chart.highlighted[0].drawX)
        // The mark lies whole within the chart (the new fix's was cut at its right edge).
        assertTrue(newest + chart.marker.width / 2 <= chart.width)
        // Yesterday, with no fixes, clears the selection (the listener's restore of the last one looped until the stack ran out).
        StandIn.tap(history.findViewById<View>(R.id.days_switch)!!)
        StandIn.await { history.findViewById<TextView>(R.id.timeline_description)?.takeIf { it.text == main.getString(R.string.ambient_yesterday_timeline) } }
    }

    /**
     * A refresh whose request fails (SendQueryLocationCommand: HTTP 500): once the wait for the phone is over, Refresh is back in place of the spinner.
     * Its circle's add button offers no existing login, the system having none left.
     */
    @Test
    fun aFailedLocateBringsRefreshBack() {
        val main = StandIn.logIn("piers.lyle", "Bramble-2380")
        ShadowChoreographer.setPaused(true)
        DeviceScreens.openCard(main, CardAmbientCareGiverLayout::class.java)
        val circle = main.shows("AmbientCareRecipientsFragmentV2")
        StandIn.await { DeviceScreens.composeTexts(circle).takeIf { "Grandpa Hugh" in it } }
        // The system has no other login (GetEligibleFamilyCircleParticipantLogins: none): the add button, the icon that
        // TalkBack reads as its description, offers a new member but no existing login.
        fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        val add = StandIn.await { DeviceScreens.composeNodes(circle).lastOrNull { node -> node.config.getOrNull(SemanticsActions.OnClick) != null
            && nodes(node).any { main.getString(R.string.family_circle_invite_readout) in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } } }
        add.config[SemanticsActions.OnClick].action!!()
        StandIn.idle()
        val options = StandIn.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            ?.let { DeviceScreens.composeTexts(it) }?.takeIf { main.getString(R.string.family_circle_invite_new) in it } }
        assertFalse(options.toString(), main.getString(R.string.family_circle_invite_existing) in options)
        ShadowDialog.getLatestDialog().onBackPressed()
        DeviceScreens.tapComposeText(circle, "Grandpa Hugh")
        DeviceScreens.tapComposeText(main.shows("FamilyMemberDetailInfoFragment"), "Timeline")

        val history = main.shows("AmbientCareGiverLocationHistoryFragment")
        val refresh = StandIn.await { history.findViewById<View>(R.id.location_refresh_icon)?.takeIf { it.isShown } }
        StandIn.tap(refresh)
        // The spinner turns in Refresh's place, inside the window (it ran 16 px past its right edge).
        val spinner = StandIn.await { history.findViewById<View>(R.id.location_update_progress_bar)?.takeIf { it.isShown && it.width > 0 } }
        assertTrue(IntArray(2).also { spinner.getLocationInWindow(it) }[0] + spinner.width <= spinner.rootView.width)
        StandIn.await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            refresh.takeIf { it.isShown && !spinner.isShown }
        }
    }
}
