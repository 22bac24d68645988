package com.lorvirio.alarmmobile.android.feature.devicesettings.view

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.CompoundButton
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.TwilioVoiceStandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.feature.security.view.CardSecurityLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * The security screen's gear opens the panel's settings from the stand-in
 * (GetBaseDeviceSettingsList); the door chime turned on and saved (SetBaseDeviceSettingsListV2) is
 * on at the stand-in, as the settings show when opened again; a home document's push opens the
 * system's home documents from the document storage (Documents/List), a document with its details,
 * whose reminder, put off a week (DocumentReminder/Postpone), shows anew, and which, deleted (DELETE
 * Documents), is gone from the stand-in and from the documents; a new document added (POST Documents);
 * a document edited, changed in place (PUT Documents).
 */
@RunWith(AppTestRunner::class)
class SettingsFrameworkJobTest {

    private fun MainActivity.chimeSwitch(): CompoundButton = StandIn.await {
        DeviceScreens.shown(this, "Door chime")?.let { (it.parent as View).findViewById<CompoundButton>(R.id.settings_switch) }
    }

    @Test
    fun turnsThePanelsDoorChimeOn() {
        val main = StandIn.logIn("gale.harper", "Cedar-1104")
        DeviceScreens.openCard(main, CardSecurityLayout::class.java)
        DeviceScreens.tapDescribed(main, main.getString(R.string.settings_panel_intermediate_fragment_title))
        StandIn.await { DeviceScreens.shown(main, "Trouble beeps") }
        assertFalse(main.chimeSwitch().isChecked)

        StandIn.tap(main.chimeSwitch())
        DeviceScreens.tap(main, main.getString(R.string.save))
        StandIn.await { DeviceScreens.shown(main, main.getString(R.string.setting_panel_change_success)) }
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("setting Door chime set to 1") } }

        DeviceScreens.pressBack(main)
        DeviceScreens.tapDescribed(main, main.getString(R.string.settings_panel_intermediate_fragment_title))
        StandIn.await { main.chimeSwitch().takeIf { it.isChecked } }
    }

    @Test
    @Config(shadows = [TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class])
    fun opensTheHomeDocumentsFromTheirPush() {
        StandIn.logIn("nora.quill", "Birch-18686")
        val main = StandIn.openFromPush(52586, "Home insurance policy", "Body" to "Home insurance policy expires soon",
            "MobileActionType" to "18", "DeviceId" to "127")
        StandIn.await { DeviceScreens.shown(main, "Water heater warranty") }
        DeviceScreens.tap(main, "Home insurance policy")
        StandIn.await { DeviceScreens.shown(main, "HX-4471") }

        // Reminded again in a week, the document's reminder is a week from today at the stand-in, as it shows when opened again.
        DeviceScreens.tap(main, main.getString(R.string.document_settings_set_reminder))
        DeviceScreens.tap(main, main.getString(R.string.document_settings_set_reminder_one_week))
        val inAWeek = LocalDate.now(ZoneOffset.UTC).plusDays(7).toString()
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("home document Home insurance policy reminder on $inAWeek") } }
        DeviceScreens.tap(main, "Home insurance policy")
        StandIn.await { DeviceScreens.shown(main, inAWeek) }

        // Deleted, the document is gone from the stand-in and from the documents.
        DeviceScreens.tap(main, main.getString(R.string.document_settings_delete_item_confirmation))
        DeviceScreens.tap(main, main.getString(R.string.document_settings_delete_item_confirmation))
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("home document Home insurance policy deleted") } }
        StandIn.await { DeviceScreens.shown(main, "Water heater warranty")?.takeIf { DeviceScreens.shown(main, "Home insurance policy") == null } }

        // A new document, named and saved, is stored at the stand-in (POST Documents) and listed.
        DeviceScreens.tapDescribed(main, main.getString(R.string.accessibility_add_new_document))
        // Its form: the name, then the reference number.
        fun fields(view: View): List<EditText> = (view as? EditText)?.let { listOf(it) }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { fields(group.getChildAt(it)) } } ?: emptyList()
        val form = StandIn.await { main.activeFragment()?.view?.let { fields(it) }?.takeIf { it.size == 2 } }
        form[0].setText("Roof warranty")
        form[1].setText("RF-1187")
        DeviceScreens.tap(main, main.getString(R.string.save))
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("home document Roof warranty added") } }
        StandIn.await { DeviceScreens.shown(main, "Roof warranty") }

        // Edited (its form filled from the document), a document is changed in place at the stand-in (PUT Documents).
        DeviceScreens.tap(main, "Water heater warranty")
        DeviceScreens.tap(main, main.getString(R.string.document_storage_edit_button_text))
        val edit = StandIn.await { main.activeFragment()?.view?.let { fields(it) }?.takeIf { it.size == 2 && it[1].text.toString() == "WH-20931" } }
        assertEquals("Water heater warranty", edit[0].text.toString())
        edit[1].setText("WH-20932")
        DeviceScreens.tap(main, main.getString(R.string.save))
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("home document 18602 changed: Water heater warranty, WH-20932") } }
        StandIn.await { DeviceScreens.shown(main, "Roof warranty") }

        // The documents' info button tells what home documents are for.
        DeviceScreens.tapDescribed(main, main.getString(R.string.accessibility_info_new_document))
        StandIn.await { DeviceScreens.shown(main, main.getString(R.string.home_document_intro_title)) }
    }
}
