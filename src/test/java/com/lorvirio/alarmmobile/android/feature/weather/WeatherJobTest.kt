package com.lorvirio.alarmmobile.android.feature.weather

import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The weather card: the forecast that the stand-in computes for the system's place (zip code
 * 60614, Chicago time): today on the first page, the five days on the second.
 */
@RunWith(AppTestRunner::class)
class WeatherJobTest {

    /**
     * Swipes [pager] to its next page as a finger does: brought on screen, it is dragged leftwards across its
     * middle, the touches sent through its window.
     */
    @Test
    fun showsTheForecastOfTheSystemsPlace() {
        val zone = ZoneId.of("America/Chicago")
        val start = LocalDate.now(zone)
        val main = StandIn.logIn()
        // The weather card comes low on the dashboard: the user scrolls down to it.
        val card = DeviceScreens.card(main, CardWeatherLayout::class.java).findViewById<ViewGroup>(R.id.weather)!!
        val header = (card.parent.parent.parent as ViewGroup).findViewById<TextView>(R.id.card_extra_text)!!
        assertEquals("60614", header.text.toString())

        // The card writes the date as Android's numeric date, its month and day without a leading zero (1/5/2027):
        // the system's today when the stand-in answered, the day the test started or the next if that day ended meanwhile.
        val date = StandIn.await { card.findViewById<TextView>(R.id.card_weather_date)?.text?.toString()?.takeIf { it.isNotEmpty() } }
        val today = setOf(start, LocalDate.now(zone)).map { it.format(DateTimeFormatter.ofPattern("M/d/yyyy")) }
        assertTrue(date, today.any { date.endsWith(it) })
        assertTrue(card.findViewById<TextView>(R.id.card_weather_temperature_high)!!.text.isNotEmpty())

        val pager = card.findViewById<ViewPager2>(R.id.card_weather_pager)!!
        assertEquals(2, pager.adapter!!.itemCount)
        StandIn.swipe(pager)
        val days = StandIn.await {
            card.findViewById<ViewGroup>(R.id.card_weather_summary_parent_layout)?.takeIf { it.childCount == 6 }
        }
        StandIn.await { Thread.sleep(300); true }
        assertEquals(6, days.childCount)
        assertEquals(5, (1 until days.childCount).count { days.getChildAt(it).findViewById<TextView>(R.id.card_weather_column_day)!!.text.isNotEmpty() })
    }
}
