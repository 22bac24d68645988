package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import android.os.SystemClock
import android.view.Menu
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.MapsStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.TwilioVoiceStandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.cartroubleconditions.ui.fragment.CarTroubleConditionsFragment
import com.lorvirio.alarmmobile.android.feature.maintenancealert.ui.fragment.CarMaintenanceAlertFragment
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.dialogView
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import com.lorvirio.alarmmobile.android.fragment.rowTexts
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.tapMenuItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import java.time.ZoneOffset

/**
 * Cars, from the More menu: the system's car and its status from the stand-in (GetCarsList),
 * then its trips, day by day (GetAllTrips), one of them on its route (GetTripRoute) with its driving alerts; a second car's trips, and the first car's own when Cars opens again; its trouble condition and where it is now (LocateCar);
 * its trip alert settings (GetBaseDeviceSettingsList), one turned on and saved (SetBaseDeviceSettingsListV2);
 * a car's maintenance that is due (GetCarsList), from the car's push, its reminder put off (UpdateGroupSettingReminder),
 * and its document that expires soon, opened among the car's settings, edited (SetBaseDeviceSettingsListV2), its reminder put off (UpdateDocumentReminder); a car's document among the home documents.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [MapsStandIn::class, MapsStandIn.Initializer::class, MapsStandIn.Fragment::class,
    TwilioVoiceStandIn::class, TwilioVoiceStandIn.CallInviteCheck::class])
class CarsJobTest {

    @Test
    fun showsTheCarsStatusAndItsTrips() {
        val main = StandIn.logIn("cole.brennan", "Canyon-8585")
        main.openMenuItem("Cars")
        val cars = StandIn.await { (main.activeFragment() as? CarsFragment)?.view }

        // The car's status: engine off, 62 % of fuel (five eighths), battery fine.
        StandIn.await { StandIn.texts(cars).takeIf { "Engine off" in it } }
        val status = StandIn.texts(cars)
        assertTrue(status.toString(), "5/8 tank" in status && "Battery OK" in status && "Blue Pickup" in StandIn.texts(main.window.decorView))

        // Its trips, today's and yesterday's, with their distance and time.
        main.tap("Trips")
        val trips = StandIn.await { cars.findViewById<RecyclerView>(R.id.car_history_recycler_view)?.takeIf { it.isShown && it.childCount > 1 } }
        // Today's trip is shown, yesterday's day folded until tapped.
        StandIn.await { StandIn.texts(trips).takeIf { "12.4 mi" in it } }
        click(trips.getChildAt(trips.childCount - 1))
        val shown = StandIn.await { StandIn.texts(trips).takeIf { "21.7 mi" in it } }
        assertTrue(shown.toString(), listOf("12.4 mi", "25 min", "21.7 mi", "40 min").all { it in shown })

        // Today's trip opens on its route as the car's tracker logged it (GetTripRoute), marked where the car reported its alerts.
        click(StandIn.await {
            (0 until trips.childCount).map(trips::getChildAt)
                .firstOrNull { trips.getChildViewHolder(it).itemViewType == R.layout.car_history_item && "12.4 mi" in StandIn.texts(it) }
        })
        val details = StandIn.await { (main.activeFragment() as? CarHistoryTripDetailsFragmentMvp)?.view }
        // The bar's indicators come with its list's diff, which a busy machine delivers after the screen.
        val bar = StandIn.await { StandIn.texts(details).takeIf { "54 mph" in it } }
        assertTrue(bar.toString(), listOf("25 min · 12.4 mi", "15.5 mpg", "54 mph", "2 alerts").all { it in bar })
        // On a phone's screen the bar's last indicator lies under the bottom bar until the user scrolls the bar up.
        scrollUp(details.findViewById<View>(R.id.bar_container)!!.parent as View)
        val bottomBar = IntArray(2).also { main.findViewById<View>(R.id.bottom_navigation_view)!!.getLocationInWindow(it) }[1]
        StandIn.await { DeviceScreens.shown(main, "54 mph")?.takeIf { it.height > 0 && IntArray(2).also(it::getLocationInWindow)[1] + it.height <= bottomBar } }
        val route = StandIn.await { MapsStandIn.polylines.firstOrNull()?.points }
        assertEquals(listOf(LatLng(39.6806, -104.9615), LatLng(39.695, -104.966), LatLng(39.7101, -104.9734), LatLng(39.725, -104.982), LatLng(39.7392, -104.9903)), route)
        val marked = MapsStandIn.markers.associate { it.title to it.position }
        assertEquals(marked.toString(), LatLng(39.7101, -104.9734), marked["Hard braking"])
        assertTrue(marked.toString(), listOf("Trip start", "Trip end", "Rapid acceleration").all { it in marked })

        // The trip before it, yesterday's, of which the tracker logged no place between its start and end.
        DeviceScreens.tapDescribed(main, main.getString(R.string.car_accessibility_previous_trip))
        StandIn.await { StandIn.texts(details).takeIf { "40 min · 21.7 mi" in it } }
        StandIn.await { MapsStandIn.polylines.firstOrNull()?.points?.takeIf { it == listOf(LatLng(39.7392, -104.9903), LatLng(39.6806, -104.9615)) } }
        DeviceScreens.tapDescribed(main, main.getString(R.string.car_accessibility_next_trip))
        StandIn.await { StandIn.texts(details).takeIf { "25 min · 12.4 mi" in it } }

        // Its two alerts, listed with what the car reported.
        main.tap("2 alerts")
        val alerts = StandIn.await { (main.activeFragment() as? CarHistoryTripAlertsFragment)?.view }
        val reported = StandIn.await { StandIn.texts(alerts).takeIf { "Hard braking" in it } }
        assertTrue(reported.toString(), listOf("Rapid acceleration", "From 12 to 41 mph in 3 seconds", "From 45 to 9 mph in 2 seconds").all { it in reported })
    }

    @Test
    fun showsTheCarsOwnTripsWhenCarsOpensAgain() {
        val main = StandIn.logIn("cole.brennan", "Canyon-8585")
        main.openMenuItem("Cars")
        main.tap("Trips")
        // The pickup's trips, the hatchback's (picked in the toolbar's list, fetched last), then the pickup's again.
        for ((car, trip) in listOf(0 to "12.4 mi", 1 to "8.3 mi", 0 to "12.4 mi")) {
            main.findViewById<Spinner>(R.id.spinner_drop)!!.setSelection(car)
            tripShown(main, trip)
        }

        // Cars opened again on the pickup shows the pickup's trips, not the hatchback's.
        DeviceScreens.pressBack(main)
        main.openMenuItem("Cars")
        main.tap("Trips")
        val shown = StandIn.texts(tripShown(main, "mi"))
        assertTrue(shown.toString(), "12.4 mi" in shown && "8.3 mi" !in shown)
    }

    @Test
    fun showsTheCarsTroubleAndLocatesIt() {
        val main = StandIn.logIn("cole.brennan", "Canyon-8585")
        main.openMenuItem("Cars")

        // The status page's trouble bar names the car's trouble condition, whose page gives its error code.
        main.tap("Check engine light")
        val details = StandIn.await { (main.activeFragment() as? CarTroubleDetailsFragment)?.view }
        val codes = StandIn.await { StandIn.texts(details).takeIf { "Error code P0420" in it } }
        assertTrue(codes.toString(), "Catalyst efficiency below threshold" in codes)
        main.onBackPressedDispatcher.onBackPressed()

        // The map opens full screen; refreshed, the car is located where its tracker finds it now.
        click(StandIn.await { (main.activeFragment() as? CarsFragment)?.view?.findViewById<View>(R.id.fullscreen_map_button) })
        val location = StandIn.await { main.activeFragment() as? CarLocationFragmentMvp }
        StandIn.await { MapsStandIn.markers.firstOrNull()?.takeIf { it.position == LatLng(39.7392, -104.9903) } }
        // The directions button, as TalkBack names it, asks the phone's maps for directions to the car.
        DeviceScreens.tapDescribed(main, main.getString(R.string.car_get_directions))
        assertEquals("39.7392,-104.9903(Blue Pickup)", shadowOf(main).nextStartedActivity.data!!.getQueryParameter("daddr"))
        main.tapMenuItem(Menu.FIRST)
        // Located, the car's place comes with the next poll, which ends the map's loading view.
        StandIn.await { MapsStandIn.markers.firstOrNull()?.takeIf { it.position == LatLng(39.7555, -105.2211) } }
        StandIn.await { location.view!!.findViewById<View>(R.id.car_map_loading_view)!!.takeIf { it.visibility == View.GONE } }
    }

    @Test
    fun turnsOnTheCarsHardBrakingAlerts() {
        val main = StandIn.logIn("cole.brennan", "Canyon-8585")
        main.openMenuItem("Cars")
        StandIn.await { (main.activeFragment() as? CarsFragment)?.view }

        // The cars screen's gear opens the car's alert settings as the stand-in holds them.
        main.tapMenuItem(1)
        StandIn.await { DeviceScreens.shown(main, "Speeding alerts") }
        val braking = StandIn.await {
            DeviceScreens.shown(main, "Hard braking alerts")?.let { (it.parent as View).findViewById<CompoundButton>(R.id.settings_switch) }
        }
        assertTrue(!braking.isChecked)

        click(braking)
        DeviceScreens.tap(main, main.getString(R.string.save))
        StandIn.await { DeviceScreens.shown(main, main.getString(R.string.car_settings_save_success)) }
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("setting Hard braking alerts set to 1") } }

        // Opened again, the settings show the alert on, as the stand-in keeps it.
        DeviceScreens.pressBack(main)
        StandIn.await { (main.activeFragment() as? CarsFragment)?.view }
        main.tapMenuItem(1)
        StandIn.await {
            DeviceScreens.shown(main, "Hard braking alerts")?.let { (it.parent as View).findViewById<CompoundButton>(R.id.settings_switch) }?.takeIf { it.isChecked }
        }
    }

    @Test
    fun listsTheCarsDocumentAmongTheHomeDocuments() {
        StandIn.logIn("cole.brennan", "Canyon-8585")

        // A home document's push opens the home documents, which list the cars' documents too (GetBaseDeviceSettingsList, list type 6).
        val main = StandIn.openFromPush(52085, "Home warranty", "Body" to "Home warranty expires soon", "MobileActionType" to "18", "DeviceId" to "127")
        StandIn.await { DeviceScreens.shown(main, "Home warranty") }
        DeviceScreens.tap(main, "Car documents")
        DeviceScreens.tap(main, "Insurance card")
        StandIn.await { DeviceScreens.shown(main, "CB-55812") }
    }

    @Test
    fun putsOffTheCarsMaintenanceReminder() {
        StandIn.logIn("rhea.mercer", "Mesa-18585")

        // The car's trouble push, tapped, opens the app through the log-in screen on the car's trouble conditions.
        val main = StandIn.openFromPush(52585, "Silver Van", "Body" to "Silver Van is due for maintenance", "MobileActionType" to "18", "DeviceId" to "18501")
        val conditions = StandIn.await { (main.activeFragment() as? CarTroubleConditionsFragment)?.view }
        StandIn.await { StandIn.texts(conditions).takeIf { "Oil change & Tire rotation" in it } }
        main.tap("Oil change & Tire rotation")

        // The alert lists each schedule by how far the odometer is past it (the user scrolls the list through).
        val alert = StandIn.await { (main.activeFragment() as? CarMaintenanceAlertFragment)?.view }
        val list = alert.findViewById<RecyclerView>(R.id.alerts_recycler_view)!!
        val schedules = StandIn.await { (StandIn.texts(alert) + rowTexts(list).flatten()).takeIf { "300 mi overdue" in it } }
        assertTrue(schedules.toString(), listOf("Silver Van", "500 mi overdue", "Oil change", "Due at 30000 mi (odometer 30500 mi)", "Every 7500 mi").all { it in schedules })

        // Reminded again in 100 miles, the schedules are no longer due at the stand-in, and the car no longer lists them.
        main.tap("Remind me again")
        click(StandIn.await { dialogView("100 mi") })
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("Silver Van's Tire rotation reminder put off to 30600 mi") } }
        StandIn.await { (main.activeFragment() as? CarTroubleConditionsFragment)?.view?.takeIf { "Oil change & Tire rotation" !in StandIn.texts(it) } }

        // The car's registration, which expires soon, opens from its trouble condition among the car's settings (GetBaseDeviceSettingsList).
        main.tap("Registration expires soon")
        StandIn.await { DeviceScreens.shown(main, "MVY-4821") }

        // Edited (the form of its template, filled with its fields), its new plate is saved (SetBaseDeviceSettingsListV2) and shown.
        DeviceScreens.tap(main, main.getString(R.string.document_storage_edit_button_text))
        StandIn.await { DeviceScreens.shown(main, "MVY-4821")?.takeIf { DeviceScreens.shown(main, main.getString(R.string.document_settings_set_reminder)) == null } as? EditText }
            .setText("MVY-5930")
        DeviceScreens.tap(main, main.getString(R.string.save))
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("Vehicle registration: Plate set to MVY-5930") } }
        StandIn.await { DeviceScreens.shown(main, "MVY-5930")?.takeIf { DeviceScreens.shown(main, main.getString(R.string.document_settings_set_reminder)) != null } }

        // Reminded again in a week (UpdateDocumentReminder), the registration leaves the car's trouble conditions until then.
        DeviceScreens.tap(main, main.getString(R.string.document_settings_set_reminder))
        DeviceScreens.tap(main, main.getString(R.string.document_settings_set_reminder_one_week))
        val inAWeek = LocalDate.now(ZoneOffset.UTC).plusDays(7).toString()
        StandIn.await { StandIn.log.readLines().lastOrNull { it.contains("Registration expires soon reminder on $inAWeek") } }
        // The document's page closes on the car's settings, which list the registration; back, the trouble conditions no longer list it.
        StandIn.await { main.activeFragment()?.takeIf { DeviceScreens.shown(main, "MVY-5930") == null } }
        StandIn.await { DeviceScreens.shown(main, "Vehicle registration") }
        DeviceScreens.pressBack(main)
        StandIn.await { (main.activeFragment() as? CarTroubleConditionsFragment)?.view?.takeIf { "Registration expires soon" !in StandIn.texts(it) } }
    }

    /** The Cars screen's trips list once it shows a trip whose text holds [trip]. */
    private fun tripShown(main: MainActivity, trip: String) = StandIn.await {
        (main.activeFragment() as? CarsFragment)?.view?.findViewById<RecyclerView>(R.id.car_history_recycler_view)?.takeIf { list -> list.isShown && StandIn.texts(list).any { trip in it } }
    }

    /** Scrolls [view] up as a finger does: a drag from near its foot to near its top, through its window. */
    private fun scrollUp(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (step in 0..10) {
            val action = when (step) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            val event = MotionEvent.obtain(time, time + step * 20L, action, at[0] + view.width / 2f, at[1] + view.height * (0.9f - 0.08f * step), 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
        StandIn.idle()
    }
}
