package com.lorvirio.alarmmobile.android.feature.solar.ui

import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.feature.DeviceScreens
import com.lorvirio.alarmmobile.android.feature.DeviceScreens.card
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.view.chart.AlarmBarChart
import com.github.mikephil.charting.components.YAxis
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The solar card shows the system's current output and today's production that the
 * stand-in computes (the dashboard's solar data); the card opens the production dashboard, which
 * shows the output, today's production and the weather of GetSolarData; yesterday's chart shows its bars.
 */
@RunWith(AppTestRunner::class)
class SolarJobTest {

    @Test
    fun theCardShowsTheCurrentOutputAndOpensTheProductionDashboard() {
        val main = StandIn.logIn("emery.lane", "Elm-4725")
        StandIn.await { StandIn.texts(card(main, CardSolarLayout::class.java)).takeIf { "4.2" in it && "kW" in it } }
        // the system's rating (the header) stands above the card's figures, both at the card's width
        val header = StandIn.await { (DeviceScreens.shown(main, "Production: High")?.parent as View?)?.takeIf { it.width > 0 } }
        val figures = (header.parent as ViewGroup).getChildAt(1)
        val (h, f) = listOf(header, figures).map { IntArray(2).also(it::getLocationInWindow) }
        assertTrue("header ${h.toList()} ${header.width}x${header.height}, figures ${f.toList()} ${figures.width}x${figures.height}",
            header.width == figures.width && h[1] + header.height <= f[1])
        // the main screen's window shows, as the system tells a shown activity's window: Compose
        // takes new state in only then
        val window = main.window.decorView.parent
        window.javaClass.getDeclaredMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType)
            .apply { isAccessible = true }.invoke(window, true)

        DeviceScreens.openCard(main, CardSolarLayout::class.java)
        val solar = StandIn.await { (main.activeFragment() as? SolarFragment)?.view }
        val texts = StandIn.await { DeviceScreens.composeTexts(solar).takeIf { "4.2" in it } }
        assertTrue(texts.toString(), texts.containsAll(listOf("kW", "kWh", "Sunny")))

        // a swipe to Yesterday: its production chart has the day's points (dated by the service)
        StandIn.swipe(solar)
        fun chart(view: View): AlarmBarChart? = view as? AlarmBarChart ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { chart(it) }
        val chart = StandIn.await { chart(solar)?.takeIf { it.isShown } }
        assertTrue(StandIn.await { chart.data?.entryCount?.takeIf { it > 0 } } == 13)
        // the chart has a height on the page, and its bars with it (the day's most productive hour the tallest)
        val tallest = chart.data.getDataSetByIndex(0).let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it) }.maxBy { it.y } }
        val bar = floatArrayOf(tallest.x, tallest.y, tallest.x, 0f).also { chart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(it) }
        assertTrue("chart ${chart.width}x${chart.height}, bar from ${bar[1]} to ${bar[3]}", bar[1] >= 0 && bar[1] < bar[3] && bar[3] <= chart.height)
    }
}
