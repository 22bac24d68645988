package com.lorvirio.alarmmobile.android.feature.csintegration

import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.tapMenuItem
import com.lorvirio.alarmmobile.android.feature.security.SecurityJobs.tap as tapShown
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.io.File

/**
 * Job 4.13 (central station): the More menu's Central Station screen lists what the system's
 * permissions give; the verbal passcode comes from the stand-in, an empty one gets the app's
 * message and a new one is saved there (GetVerbalPasscodeSettings, UpdateVerbalPasscode); so are the
 * location's phone numbers, none at all getting the app's message (GetCSLocationPhoneNumber,
 * UpdateCSLocationPhoneNumber); and the system is put on test (GetCSAccountTestModeOptions,
 * SetCSAccountTestMode).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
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
        StandIn.await { File("target/standin-test/standin.log").readLines().firstOrNull { it == "Birch Hollow: verbal passcode set to Kestrel" } }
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
        StandIn.await { File("target/standin-test/standin.log").readLines().firstOrNull { it == "Birch Hollow: location phone numbers 3125550199" } }

        // Test mode: on test for the first of the system's durations, after the warning.
        StandIn.await { Unit.takeIf { !phone.isShown } }
        main.tap(main.getString(R.string.system_test_mode))
        main.tap(main.getString(R.string.cs_test_mode_start))
        main.tapShown(main.getString(R.string.text_confirm))
        StandIn.await { File("target/standin-test/standin.log").readLines().firstOrNull { it.startsWith("Birch Hollow: on test until ") } }
    }
}
