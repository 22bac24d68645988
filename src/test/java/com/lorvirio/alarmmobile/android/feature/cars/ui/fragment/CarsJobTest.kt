package com.lorvirio.alarmmobile.android.feature.cars.ui.fragment

import androidx.recyclerview.widget.RecyclerView
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.MapsStandIn
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.click
import com.lorvirio.alarmmobile.android.fragment.openMenuItem
import com.lorvirio.alarmmobile.android.fragment.tap
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Cars (11.3), from the More menu: the system's car and its status from the stand-in (GetCarsList),
 * then its trips, day by day (GetAllTrips).
 */
@RunWith(AppTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp", shadows = [MapsStandIn::class, MapsStandIn.Initializer::class])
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
    }
}
