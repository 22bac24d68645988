/*
 * Drives the Activity tab of MainActivity after StandIn.logIn, finding each screen by polling the
 * fragment that fills the container. Helpers walk the view tree: views flattens it, rowWith picks
 * a timeline or category row by its texts, and toolbarItem finds a menu item by title. The filters
 * are cleared before each test, so both tests start from an unfiltered timeline.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.view

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.activityhistory.businessobject.ActivityHistoryFiltersPreferencesAdapterHolder
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.answeredActions
import com.lorvirio.alarmmobile.android.feature.video.VideoTestSupport.find
import com.lorvirio.alarmmobile.android.fragment.openTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Activity history: the bottom bar's Activity tab shows the timeline of the system's events that
 * the stand-in computes (grouped by day and quarter hour); the toolbar's filters screen lists the
 * categories of those events, and a device picked there narrows the timeline to its events. A
 * camera's clip event plays its clip; a sensor's event, linked to a camera picked for it, opens
 * that camera's recordings, and the next time straight away.
 */
@RunWith(AppTestRunner::class)
class ActivityHistoryJobTest {

    /**
     * The activity filters are held process-wide (the app clears them when its user logs out): an
     * earlier test's filters, left in this JVM, would narrow this test's timeline.
     */
    @Before
    fun clearFiltersOfEarlierTests() = ActivityHistoryFiltersPreferencesAdapterHolder.clearAllFiltersPreferences()

    /**
     * The container's fragment changes as screens switch, so it is read again at each use.
     */
    private fun MainActivity.content() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun timelineShowsTheSystemsEventsAndAFilterNarrowsIt() {
        val main = StandIn.logIn()
        main.openTab(R.id.nav_activity)
        // The as? cast gives null until the history fragment has replaced whatever the container
        // held.
        val history = StandIn.await { main.content() as? ActivityHistoryFragment }
        // Waits until the list has laid out more than two rows.
        val timeline = StandIn.await { history.view?.findViewById<RecyclerView>(R.id.activity_history_timeline_recycler_view)?.takeIf { it.childCount > 2 } }
        assertTrue(StandIn.texts(timeline).contains("Locked by Jordan"))

        // The filters item shows an action view, so the tap goes to that view as a finger would,
        // not to the menu item.
        StandIn.tap(toolbarItem(main, main.getString(R.string.activity_history_filters)).actionView!!)
        val filters = StandIn.await { (main.content() as? ActivityHistoryCategorizedFiltersFragment)?.view }
        val categories = StandIn.await { filters.findViewById<RecyclerView>(R.id.feature_recycler_view)?.takeIf { it.childCount > 2 } }
        // Opens the Sensors category first; its device chips appear only then, so the next line
        // looks the row up again and waits for the chip.
        StandIn.tap(rowWith(categories, "Sensors").findViewById<View>(R.id.category_container)!!)
        StandIn.tap(StandIn.await { views(rowWith(categories, "Sensors")).firstOrNull { it is Chip && it.text == "Front Door" } }!!)
        StandIn.tap(filters.findViewById<View>(R.id.activity_history_filters_apply_button)!!)

        // Both conditions are needed: the lock event must be gone, and the expand-all header must
        // show, so a list that is still loading does not pass.
        val filtered = StandIn.await { (main.content() as? ActivityHistoryFragment)?.view?.findViewById<RecyclerView>(R.id.activity_history_timeline_recycler_view)
            ?.takeIf { list -> !StandIn.texts(list).contains("Locked by Jordan") && StandIn.texts(list).contains(main.getString(R.string.activity_history_expand_all)) } }
        // Event rows show only after their day is expanded; the next line waits for them.
        StandIn.tap(views(filtered).first { it.id == R.id.timeline_date_header_expand_all_button })
        val texts = StandIn.await { StandIn.texts(filtered).takeIf { "Opened" in it } }
        // The texts are the failure message; the kitchen window's events must not survive the
        // Front Door filter.
        assertTrue(texts.toString(), texts.containsAll(listOf("Front Door", "Opened", "Closed")))
        assertFalse(texts.contains("Kitchen Window"))
    }

    @Test
    fun aClipEventPlaysItsClipAndAnEventIsLinkedToACamera() {
        // A second account, whose events include a camera clip and the back door.
        val main = StandIn.logIn("reese.wynn", "Quarry-1950")
        main.openTab(R.id.nav_activity)
        // Looked up anew on each call, since the timeline's fragment may be new after going back.
        fun timeline() = StandIn.await { (main.content() as? ActivityHistoryFragment)?.view?.findViewById<RecyclerView>(R.id.activity_history_timeline_recycler_view)
            ?.takeIf { StandIn.texts(it).contains("Back Door") } }
        // Taps the first view in the event's row that has a click listener.
        fun tapEvent(text: String) = StandIn.tap(views(rowWith(timeline(), text)).first { it.hasOnClickListeners() })
        // The event's action sheet is the latest dialog that is showing; the tap goes to its shown
        // text view with this text.
        fun tapInSheet(text: String) = StandIn.tap(StandIn.await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
            ?.let { root -> find(root) { it.isShown && (it as? android.widget.TextView)?.text?.toString() == text } } })

        tapEvent("Person at the porch")
        tapInSheet(main.getString(R.string.play))
        // The server log shows the clip's file being fetched, which proves playback started.
        StandIn.await { StandIn.log.readLines().firstOrNull { "GET /video/clip/19521.mp4" in it } }

        main.onBackPressedDispatcher.onBackPressed()
        tapEvent("Back Door")
        tapInSheet(main.getString(R.string.action_sheet_go_to_recordings))
        // In the dialog that opens, the video toggle is switched on before the camera "Garage" is
        // picked.
        StandIn.tap(StandIn.await { ShadowDialog.getLatestDialog()?.window?.decorView?.let { find(it) { v -> v.id == R.id.video_toggle_switch } } })
        tapInSheet("Garage")
        // The recordings screen is started for the picked camera's identifier.
        assertEquals("19502", StandIn.await { shadowOf(main).nextStartedActivity }.getStringExtra("SELECTED_CAMERA_IDENTIFIER"))
        // The link between the sensor and the camera was saved through the
        // AssociateDeviceWithVideoDevice action.
        assertTrue(answeredActions().contains("AssociateDeviceWithVideoDevice"))

        // Opening recordings again asks for no camera and goes straight to the linked one.
        tapEvent("Back Door")
        tapInSheet(main.getString(R.string.action_sheet_go_to_recordings))
        assertEquals("19502", StandIn.await { shadowOf(main).nextStartedActivity }.getStringExtra("SELECTED_CAMERA_IDENTIFIER"))
    }

    /**
     * Gathers the menu items of every toolbar in the window; first throws if no title matches.
     */
    private fun toolbarItem(main: MainActivity, title: String) = views(main.window.decorView).filterIsInstance<Toolbar>()
        .flatMap { toolbar -> (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) } }.first { it.title == title }

    /**
     * Only rows the RecyclerView has laid out are searched; first throws if none shows the text.
     */
    private fun rowWith(list: RecyclerView, text: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { text in StandIn.texts(it) }

    /**
     * Depth-first, each parent before its children.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
