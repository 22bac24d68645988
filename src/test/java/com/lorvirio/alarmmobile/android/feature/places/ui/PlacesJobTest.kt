package com.lorvirio.alarmmobile.android.feature.places.ui

import android.Manifest
import android.os.PowerManager
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.MapsStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.geoservices.ui.fragment.ConfirmHomeFenceFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.dialogView
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.tapMenuItem
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import com.lorvirio.alarmmobile.android.fragment.rowTexts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * Places, from the More menu: the system's fences from the stand-in; a place is added at
 * an address that the stand-in geocodes (GetGeoCode), renamed and deleted; a place with no name
 * gets the app's message. Location turned on from Places, on a phone with no position: the home fence
 * is confirmed at the system's address, where it stays when the phone is asked for its position.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [MapsStandIn::class, MapsStandIn.Initializer::class])
class PlacesJobTest {

    /** The places' names, read down the list as a user reads it on a phone's screen (the rows below scroll into view). */
    private fun MainActivity.places(): List<String> = StandIn.await {
        (activeFragment() as? PlacesFragment)?.view?.findViewById<RecyclerView>(R.id.rv_places)?.takeIf { it.isShown && it.childCount > 0 }?.let { list ->
            rowTexts(list).takeIf { it.size == list.adapter?.itemCount }?.map { it.first() }
        }
    }

    /** Waits for the place form that the screen opens, and gives its view. */
    private fun MainActivity.placeForm(): Pair<AddEditFenceFragment, View> {
        val form = StandIn.await { activeFragment() as? AddEditFenceFragment }
        return form to StandIn.await { form.view }
    }

    @Test
    fun addsRenamesAndDeletesAPlace() {
        val main = StandIn.logIn()
        main.openMenuItem("Places")
        assertEquals(listOf("Home", "Office"), main.places())

        // A place with no name gets the app's message.
        main.tapMenuItem(1)
        val (add, form) = main.placeForm()
        assertEquals("Move the map to my location", form.findViewById<View>(R.id.current_location)!!.contentDescription.toString())
        main.tapMenuItem(1)
        StandIn.await { dialogView("\n\u2022 " + main.getString(R.string.add_edit_place_error_place_name_empty)) }
        click(dialogView(main.getString(com.lorvirio.alarmmobile.commonui.R.string.okay))!!)

        // Named, at an address that the stand-in geocodes, it is added.
        form.findViewById<EditText>(R.id.fence_name_bet)!!.setText("Gym")
        form.findViewById<SearchView>(R.id.address_search_view)!!.setQuery("1060 W Addison St Chicago", true)
        StandIn.await { add.presenter.addressQuerySucceeded.takeIf { it } }
        main.tapMenuItem(1)
        StandIn.await { main.places().takeIf { it == listOf("Home", "Office", "Gym") } }

        // Its sheet's Cancel (it scrolls into view in the sheet, above the bottom bar) brings the list back.
        main.tap("Gym")
        main.tap(main.getString(R.string.generic_dialog_cancel))
        main.places()
        // Renamed from its page.
        main.tap("Gym")
        main.tap(main.getString(R.string.edit_place))
        val (_, edit) = main.placeForm()
        StandIn.await { edit.findViewById<EditText>(R.id.fence_name_bet)?.takeIf { it.text.toString() == "Gym" } }.setText("Lakeview Gym")
        main.tapMenuItem(1)
        StandIn.await { main.places().takeIf { it == listOf("Home", "Office", "Lakeview Gym") } }

        // Deleted.
        main.tap("Lakeview Gym")
        main.tap(main.getString(R.string.edit_place))
        main.tap(main.getString(R.string.place_delete))
        click(StandIn.await { dialogView(main.getString(R.string.delete)) })
        StandIn.await { main.places().takeIf { it == listOf("Home", "Office") } }
    }

    @Test
    fun turnsOnLocationAndConfirmsTheHomeFenceOnAPhoneWithNoPosition() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.ACTIVITY_RECOGNITION)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        val main = StandIn.logIn("sam.rivera", "Harbor-7788")
        main.openMenuItem("Places")
        main.tap(main.getString(R.string.places_turn_on_location))
        DeviceScreens.tap(main, main.getString(R.string.location_dialog_confirmation_button_positive_next))

        // The home fence that the stand-in made stands at the system's address (the phone has no
        // position to give).
        val confirm = StandIn.await { (main.activeFragment() as? ConfirmHomeFenceFragment)?.view }
        StandIn.await { confirm.findViewById<TextView>(R.id.new_user_setup_address)?.takeIf { it.text.toString() == "88 Harbor Way Boston MA" } }
        // Asked for its position, the phone finds none: the request gives up after 30 s with no location.
        DeviceScreens.tapDescribed(main, "Move the map to my location")
        StandIn.idle { idleFor(Duration.ofSeconds(31)) }
        DeviceScreens.tap(main, main.getString(R.string.continue_text))
        StandIn.await { StandIn.log.readLines().firstOrNull { it.contains("Harbor Office: place Home fence at 42.3521,-71.0442") } }
    }
}
