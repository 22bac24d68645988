/*
 * Runs safety check-ins end to end. Location permissions and a GPS fix are set before login. The
 * safety card's prompt is then answered with a wrong PIN and then a right one. After that, one
 * pending check-in is edited and another deleted from the list, each confirmed by PIN. shows waits
 * until the fragment container holds a resumed fragment with a given simple name and returns its
 * view, so each step starts on a settled screen. enterPin, tapOnSheet and served wrap the repeated
 * waits, and served also requires that StandIn's log records the request ending in 200.
 */
package com.lorvirio.alarmmobile.android.feature.noonlight.checkin

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.FusedLocationStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.noonlight.GeocoderStandIn
import com.lorvirio.alarmmobile.android.feature.noonlight.dashboard.ui.fragment.NoonlightCardLayout
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetAllSafetyButtonCheckInResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Safety check-ins, answered and changed: a check-in whose time has come is answered from
 * the safety card ("are you safe?") with the PIN (a wrong PIN gets the app's message), and one
 * still ahead is changed and deleted from the list, each with the PIN; the stand-in keeps each.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [FusedLocationStandIn::class, GeocoderStandIn::class])
class CheckInAnswerJobTest {

    /**
     * isResumed leaves out a fragment that is still being added or replaced, so its view belongs
     * to the screen the user sees.
     */
    private fun MainActivity.shows(name: String): View = StandIn.await {
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.javaClass.simpleName == name && it.isResumed }
    }.requireView()

    /** Enters [pin] on the check-in's PIN screen, after [wrong], which gets the app's message and is cleared. */
    private fun MainActivity.enterPin(pin: String, wrong: String? = null) {
        val screen = shows("CheckInEnterPinFragment")
        val input = screen.findViewById<EditText>(R.id.enter_pin_edit_text)!!
        // The right PIN is typed only after the app has shown its incorrect-PIN text and emptied
        // the field, so the two entries never mix in the input.
        wrong?.let {
            input.setText(it)
            assertEquals(getString(R.string.safety_button_incorrect_pin), screen.findViewById<TextView>(R.id.enter_pin_text_view)!!.text.toString())
            StandIn.await { input.text.takeIf { it.isEmpty() } }
        }
        input.setText(pin)
    }

    /** Taps [option] on a check-in's action sheet once it has slid up whole, as a finger meets a settled sheet. */
    private fun MainActivity.tapOnSheet(option: String) {
        // isShowing alone is already true while the sheet is still sliding up; only STATE_EXPANDED
        // means it has settled.
        StandIn.await { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.takeIf { it.isShowing && it.behavior.state == BottomSheetBehavior.STATE_EXPANDED } }
        DeviceScreens.tap(this, option)
    }

    /**
     * Only log lines ending in 200 count, so a failed request keeps the wait going; lastOrNull
     * gives null until then, which await retries.
     */
    private fun served(line: String) =
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains(line) && it.endsWith("200") } }

    @Test
    fun answersChangesAndDeletesCheckIns() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
        // A GPS fix is in place before any safety screen asks for the phone's location.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 41.8781; longitude = -87.6298; accuracy = 10f; time = System.currentTimeMillis()
        })
        val main = StandIn.logIn("kira.lund", "Harbor-1300")
        val card = DeviceScreens.card(main, NoonlightCardLayout::class.java)
        // Waits for the card to show the answer-by prompt, so the due check-in is loaded before
        // the card is opened.
        StandIn.await { StandIn.texts(card).firstOrNull { it.startsWith("Are you safe? Answer by") } }
        DeviceScreens.openCard(main, NoonlightCardLayout::class.java)
        StandIn.tap(main.shows("CheckInAreYouSafeFragment").findViewById<View>(R.id.i_am_safe_button)!!)
        main.enterPin("4826", wrong = "1111")
        // The dismissed message is read with composeTexts rather than StandIn.texts.
        StandIn.await { DeviceScreens.composeTexts(main.shows("NoonlightButtonFragment")).takeIf { "Check-in dismissed" in it } }
        // Confirms that the status update for check-in 1 reached StandIn and got 200.
        served("PUT /api/v1/Checkin/1/Status")
        // "Plan ahead" opens the list only once the app holds the check-ins (else a new check-in)
        StandIn.await { (app as AlarmApplication).getCachedResponse(GetAllSafetyButtonCheckInResponse::class.java)?.checkins?.takeIf { it.isNotEmpty() } }

        DeviceScreens.tapIn(main.shows("NoonlightButtonFragment"), "Plan ahead")
        DeviceScreens.tapIn(main.shows("CheckInRequestsListFragment"), "Late shift at the clinic")
        main.tapOnSheet("Edit")
        val request = main.shows("CheckInRequestFragment")
        val notes = request.findViewById<EditText>(R.id.notes_input)!!
        // The form fills its notes after it opens, so the edit waits for the stored text; typing
        // earlier could be overwritten by that load.
        StandIn.await { notes.text.takeIf { it.toString() == "Late shift at the clinic" } }
        notes.setText("Late shift and the night bus")
        StandIn.tap(request.findViewById<View>(R.id.save_button)!!)
        main.enterPin("4826")
        val list = main.shows("CheckInRequestsListFragment")
        StandIn.await { StandIn.texts(list).takeIf { "Late shift and the night bus" in it && "Walking home from the gym" !in it } }

        DeviceScreens.tapIn(list, "Late shift and the night bus")
        // Deleting goes through the PIN screen just as editing does.
        main.tapOnSheet("Delete")
        main.enterPin("4826")
        StandIn.await { DeviceScreens.composeTexts(main.shows("CheckInRequestsListFragment")).takeIf { "Check-in deleted" in it } }
        // Besides the on-screen message, the DELETE for check-in 2 must have been served with 200.
        served("DELETE /api/v1/Checkin/2")
    }
}
