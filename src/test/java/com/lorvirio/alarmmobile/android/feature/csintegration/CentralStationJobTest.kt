package com.lorvirio.alarmmobile.android.feature.csintegration

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.tapMenuItem
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.tap as tapShown
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Central station: the More menu's Central Station screen lists what the system's
 * permissions give; the verbal passcode comes from the stand-in, an empty one gets the app's
 * message and a new one is saved there (GetVerbalPasscodeSettings, UpdateVerbalPasscode); so are the
 * location's phone numbers, none at all getting the app's message (GetCSLocationPhoneNumber,
 * UpdateCSLocationPhoneNumber); the system is put on test (GetCSAccountTestModeOptions,
 * SetCSAccountTestMode) and the screen shows until when; the emergency contacts are listed
 * (GetCSContacts) and one added by hand is saved there (AddCSContact).
 */
@RunWith(AppTestRunner::class)
class CentralStationJobTest {

    @Test
    fun updatesTheVerbalPasscodeAndLocationPhone() {
        val main = StandIn.logIn("rhea.lund", "Birch-7265")
        main.openMenuItem(main.getString(R.string.cs_settings))
        main.tap(main.getString(R.string.update_verbal_password))
        val passcode = StandIn.await { main.findViewById<EditText>(R.id.main_password_field)?.takeIf { it.isShown && it.text.toString() == "Bluebird" } }
        val confirm = main.findViewById<EditText>(R.id.confirm_passcode_field)!!

        passcode.setText("")
        main.tapMenuItem(1)
        assertEquals(main.getString(R.string.cs_empty_field_error), main.findViewById<TextInputLayout>(R.id.main_password_field_layout)!!.error)

        passcode.setText("Kestrel")
        confirm.setText("Kestrel")
        main.tapMenuItem(1)
        StandIn.await { StandIn.log.readLines().firstOrNull { it == "Birch Hollow: verbal passcode set to Kestrel" } }
        // Saved, the screen closes back to the central station's list.
        StandIn.await { Unit.takeIf { !passcode.isShown } }

        // The location's phone numbers: none at all gets the app's message; a new one is saved.
        main.tap(main.getString(R.string.location_phone_number))
        val phone = StandIn.await { main.findViewById<EditText>(R.id.phone_number_edit_text)?.takeIf { it.isShown && it.text.toString() == "3125550147" } }
        phone.setText("")
        main.tapMenuItem(1)
        StandIn.await { main.findViewById<TextView>(R.id.numbers_error_text)?.takeIf { it.isShown && it.text == "Enter at least 1 phone number." } }
        phone.setText("312-555-0199")
        main.tapMenuItem(1)
        StandIn.await { StandIn.log.readLines().firstOrNull { it == "Birch Hollow: location phone numbers 3125550199" } }

        // Test mode: on test for the first of the system's durations, after the warning.
        StandIn.await { Unit.takeIf { !phone.isShown } }
        main.tap(main.getString(R.string.system_test_mode))
        main.tap(main.getString(R.string.cs_test_mode_start))
        main.tapShown(main.getString(R.string.text_confirm))
        val until = StandIn.await { StandIn.log.readLines().firstOrNull { it.startsWith("Birch Hollow: on test until ") } }
        // The screen then shows the stand-in's end time in the system's time zone.
        val end = SimpleDateFormat("MM/d/yyyy h:mm:ss a", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
            .parse(until.removePrefix("Birch Hollow: on test until "))!!
        val shown = SimpleDateFormat("MMM d, yyyy h:mm a", Locale.US).apply { timeZone = TimeZone.getTimeZone("America/Chicago") }.format(end)
        StandIn.await { main.findViewById<TextView>(R.id.on_test_until_text_view)?.takeIf { it.isShown && it.text == "On test until $shown" } }

        // Emergency contacts: the stand-in's, in calling order; one added by hand is saved there and listed.
        main.onBackPressedDispatcher.onBackPressed()
        main.tap(main.getString(R.string.emergency_contacts))
        val contacts = StandIn.await { main.findViewById<RecyclerView>(R.id.cs_contacts_list_recycler_view)?.takeIf { it.isShown && "Mara Quist" in StandIn.texts(it) } }
        assertEquals(listOf("1", "Owen Lund", "2", "Mara Quist", "Add an emergency contact"), StandIn.texts(contacts))
        main.tap("Add an emergency contact")
        main.tapShown("Add manually")
        StandIn.await { main.findViewById<EditText>(R.id.first_name)?.takeIf { it.isShown } }.setText("Nina")
        main.tapMenuItem(1)
        assertEquals(main.getString(R.string.cs_empty_field_error), main.findViewById<TextInputLayout>(R.id.last_name_layout)!!.error)
        main.findViewById<EditText>(R.id.last_name)!!.setText("Vale")
        main.findViewById<EditText>(R.id.phone_number)!!.setText("312-555-0164")
        main.tapMenuItem(1)
        StandIn.await { StandIn.log.readLines().firstOrNull { it == "Birch Hollow: emergency contact 4703 Nina Vale 3125550164:1" } }
        StandIn.await { main.findViewById<RecyclerView>(R.id.cs_contacts_list_recycler_view)?.takeIf { it.isShown && "Nina Vale" in StandIn.texts(it) } }
    }
}
