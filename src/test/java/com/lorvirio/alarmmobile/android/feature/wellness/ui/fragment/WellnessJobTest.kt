/*
 * Opens the wellness card and checks the behaviour chart's legends, then on the Activity tab the
 * candlestick chart's labels, the x columns that hold entries, and its legends. A second test
 * draws the behaviour line chart into a bitmap so that the chart fills its marker for the
 * highlighted value, then checks that the marker shows one text. The three private finders walk
 * the view tree depth-first from the active fragment's view.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.ui.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.github.mikephil.charting.charts.CandleStickChart
import com.github.mikephil.charting.charts.LineChart
import com.lorvirio.alarmmobile.android.AppTestRunner
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.StandIn
import com.lorvirio.alarmmobile.android.activity.MainActivity
import com.lorvirio.alarmmobile.android.feature.wellness.ui.views.LegendItemView
import com.lorvirio.alarmmobile.android.fragment.activeFragment
import com.lorvirio.alarmmobile.android.fragment.openCard
import com.lorvirio.alarmmobile.android.fragment.tap
import com.lorvirio.alarmmobile.android.fragment.view
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith

/**
 * The wellness card opens the occupants' behaviour (GetWellnessBehaviorData), a week of
 * the stand-in's time in bed, and their activity of the day (GetWellnessActivityData): a column
 * for each room whose sensors the stand-in has, each with the day's activity.
 */
@RunWith(AppTestRunner::class)
class WellnessJobTest {

    /**
     * Returns the first CandleStickChart at or below view in depth-first order, or null when no
     * branch holds one.
     */
    private fun chart(view: View): CandleStickChart? = view as? CandleStickChart
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { chart(group.getChildAt(it)) } }

    /**
     * The same walk as chart, looking for a LineChart.
     */
    private fun lineChart(view: View): LineChart? = view as? LineChart
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { lineChart(group.getChildAt(it)) } }

    /**
     * Collects every LegendItemView in the tree in layout order; a view that is neither a legend
     * nor a group yields an empty list.
     */
    private fun legends(view: View): List<LegendItemView> = (view as? LegendItemView)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { legends(group.getChildAt(it)) } }.orEmpty()

    /** The charts' legends show each of [names] beside its glyph. */
    private fun MainActivity.legendShows(vararg names: String) {
        // Polls until the visible legends cover every name; associate maps each legend's text to
        // its glyph drawable, single() fails if a legend shows other than one text, and a repeated
        // label keeps the last legend's glyph.
        val glyphs = StandIn.await {
            legends(activeFragment()!!.requireView()).filter { it.isShown }
                .associate { StandIn.texts(it).single() to it.findViewById<ImageView>(R.id.legend_glyph)?.drawable }.takeIf { it.keys.containsAll(names.toList()) }
        }
        // A glyph is null when the legend has no legend_glyph view or that view has no drawable,
        // and the legend's name is the failure message.
        names.forEach { assertNotNull(it, glyphs[it]) }
    }

    @Test
    fun showsTheOccupantsBehaviourAndActivity() {
        val main = StandIn.logIn("sloane.pike", "Willow-6620")
        main.openCard(CardWellnessLayout::class.java)
        // Waits both for the Time in bed text and for WellnessFragment to be the active fragment,
        // so the legends are read from the wellness screen.
        StandIn.await { main.view("Time in bed")?.takeIf { main.activeFragment() is WellnessFragment } }
        main.legendShows("Routine", "Notable", "Unusual")
        main.tap("Activity")
        // The chart counts only once it has data and is shown, which rules out one that has not
        // been filled yet.
        val chart = StandIn.await { main.activeFragment()?.view?.let { chart(it) }?.takeIf { it.data != null && it.isShown } }
        assertEquals(2, chart.xAxis.labelCount)
        // Gathers the x of every entry in every data set; as a set, these are the columns that
        // have any activity.
        val columnsWithActivity = chart.data.dataSets.flatMap { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).x } }
        assertEquals(setOf(0f, 1f), columnsWithActivity.toSet())
        main.legendShows("Inactive", "Sensor activated", "Sensor alert", "Emergency alert")
    }

    @Test
    fun theBehaviourMarkerShowsTheHighlightedDayAlone() {
        val main = StandIn.logIn("sloane.pike", "Willow-6620")
        main.openCard(CardWellnessLayout::class.java)
        // valuesToHighlight() holds only once a highlight is set, and the positive width is needed
        // because a bitmap cannot be created with zero width.
        val chart = StandIn.await { main.activeFragment()?.view?.let { lineChart(it) }?.takeIf { it.isShown && it.width > 0 && it.valuesToHighlight() } }
        // Drawn as the screen draws it, the chart fills its marker with the highlighted day.
        chart.draw(Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)))
        val texts = StandIn.texts(chart.marker)
        // The texts are the failure message, so any extra text in the marker is listed.
        assertEquals(texts.toString(), 1, texts.size)
    }
}
