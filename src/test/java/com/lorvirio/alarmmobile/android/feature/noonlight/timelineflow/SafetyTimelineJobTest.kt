/*
 * Adds a note to the safety timeline under Robolectric. After login it taps Notes on the safety
 * button screen, builds the timeline activity from the intent that tap issued, and waits for the
 * example notes in the empty list. It then writes a note and expects it listed after creation.
 * Screens are awaited through shows on the timeline activity, since its fragments live there
 * rather than in the main activity.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.timelineflow

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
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
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Safety timeline notes: from the safety button's Notes, the timeline (with its examples the
 * first time); a note written for dispatchers is kept at the stand-in and listed.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [FusedLocationStandIn::class, GeocoderStandIn::class])
class SafetyTimelineJobTest {

    /**
     * The lookup runs on the timeline activity's own fragment manager; it matches by simple class
     * name and a resumed state.
     */
    private fun SafetyButtonTimelineActivity.shows(name: String): View = StandIn.await {
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.javaClass.simpleName == name && it.isResumed }
    }.requireView()

    @Test
    fun addsANote() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8781; longitude = -87.6298; accuracy = 10f; time = System.currentTimeMillis()
        })
        // Its type is declared because the button fragment is looked up inline below rather than
        // through a shows helper on MainActivity.
        val main: MainActivity = StandIn.logIn("mira.solis", "Ember-4077")
        DeviceScreens.openCard(main, NoonlightCardLayout::class.java)
        // The button fragment must be resumed before "Notes" is tapped inside its view.
        DeviceScreens.tapIn(StandIn.await {
            main.supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.javaClass.simpleName == "NoonlightButtonFragment" && it.isResumed }
        }.requireView(), "Notes")
        // The timeline activity is built from the intent that the main activity recorded as
        // started.
        val timeline = Robolectric.buildActivity(SafetyButtonTimelineActivity::class.java, StandIn.await { shadowOf(main).nextStartedActivity })
            .setup().get()

        val list = timeline.shows("NotesListFragment")
        // The block yields null until some text begins with "For example", the examples shown in a
        // list with no notes yet.
        StandIn.await { StandIn.texts(list).takeIf { it.any { text -> text.startsWith("For example") } } }
        StandIn.tap(list.findViewById<View>(R.id.timeline_add_button)!!)
        val add = timeline.shows("AddNoteFragment")
        add.findViewById<EditText>(R.id.event_message_input)!!.setText("Blue car parked outside since 9 pm")
        StandIn.tap(add.findViewById<View>(R.id.create_button)!!)
        // The list is looked up anew after creation, because it must be resumed again and may have
        // a fresh view.
        val notes = timeline.shows("NotesListFragment")
        // The block yields null until the new note's text appears among the list's texts.
        StandIn.await { StandIn.texts(notes).takeIf { "Blue car parked outside since 9 pm" in it } }
    }
}
