/*
 * Renders solar production as a bar chart inside a SolarChartLayoutBinding, then fills its axis
 * labels and glyphs from a SolarProductionGraphModel. showProductionChart either updates the
 * existing data set in place or, when the chart has no data yet, hands off to initBarData, which
 * builds and styles a new set. Both paths pick the bar border width from timePeriod with the same
 * rule, so the two must change together. The update path finds the set through the
 * "ProductionData" label that initBarData gives it.
 */
package com.lorvirio.alarmmobile.android.feature.solar.chart

import android.view.View
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.SolarChartLayoutBinding
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarProductionGraphModel
import com.lorvirio.alarmmobile.android.view.chart.GradientColorAdapter
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.util.getString
import com.lorvirio.alarmmobile.commonui.view.AlarmTextView
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry

class SolarChartInitializer {

    /**
     * Reuses the chart's existing data set when there is one, so the styling from initBarData is
     * kept and only the bar values and border width change.
     */
    fun showProductionChart(
        solarChartLayoutBinding: SolarChartLayoutBinding,
        productionChartModel: SolarProductionGraphModel,
        dataPoints: ArrayList<BarEntry>,
        timePeriod: Int
    ) {
        // set the initial graph
        solarChartLayoutBinding.noDataGroup.visibility = View.INVISIBLE
        solarChartLayoutBinding.chartGroup.visibility = View.VISIBLE

        // A chart with null data or zero data sets takes the else branch, so the first call for a
        // chart always builds a styled set.
        if (solarChartLayoutBinding.productionChart.data != null && solarChartLayoutBinding.productionChart.data.dataSetCount > 0) {
            // The lookup ignores case and relies on initBarData having named the set
            // "ProductionData" and made it a BarDataSet.
            val set1 = solarChartLayoutBinding.productionChart.data.getDataSetByLabel(
                "ProductionData",
                true
            ) as BarDataSet
            set1.values = dataPoints
            // Same rule as initBarData: timePeriod 4 gives 2.0f, while timePeriod 3 gives 1.0f.
            set1.barBorderWidth = if (timePeriod == 2 || timePeriod == 4) 2.0f else 1.0f
            // Both notify calls are needed after replacing values: the data recalculates its min
            // and max, then the chart recomputes its axis ranges from them.
            solarChartLayoutBinding.productionChart.data.notifyDataChanged()
            solarChartLayoutBinding.productionChart.notifyDataSetChanged()
        } else {
            // A new data set is created with the border width for timePeriod.
            initBarData(
                solarChartLayoutBinding.productionChart,
                dataPoints,
                timePeriod
            )
        }

        setTextOrHideIfEmpty(
            solarChartLayoutBinding.startPrimaryLabel,
            productionChartModel.xStartTopLabel
        )
        setTextOrHideIfEmpty(
            solarChartLayoutBinding.startSecondaryLabel,
            productionChartModel.xStartBottomLabel
        )
        setTextOrHideIfEmpty(
            solarChartLayoutBinding.midPrimaryLabel, productionChartModel.xMidTopLabel
        )
        setTextOrHideIfEmpty(
            solarChartLayoutBinding.midSecondaryLabel,
            productionChartModel.xMidBottomLabel
        )
        setTextOrHideIfEmpty(
            solarChartLayoutBinding.endPrimaryLabel, productionChartModel.xEndTopLabel
        )
        setTextOrHideIfEmpty(
            solarChartLayoutBinding.endSecondaryLabel,
            productionChartModel.xEndBottomLabel
        )

        val xStartGlyph = productionChartModel.xStartGlyph
        // A null glyph hides the view.
        if (xStartGlyph != null) {
            solarChartLayoutBinding.startLabelGlyph.setImageResource(xStartGlyph.toInt())
            solarChartLayoutBinding.startLabelGlyph.visibility = View.VISIBLE
        } else {
            solarChartLayoutBinding.startLabelGlyph.visibility = View.GONE
        }

        val xEndGlyph = productionChartModel.xEndGlyph
        if (xEndGlyph != null) {
            solarChartLayoutBinding.endLabelGlyph.setImageResource(xEndGlyph.toInt())
            solarChartLayoutBinding.endLabelGlyph.visibility = View.VISIBLE
        } else {
            solarChartLayoutBinding.endLabelGlyph.visibility = View.GONE
        }
    }

    /**
     * Resolves the UiText with the label view's own context, then applies the same blank check as
     * the String overload.
     */
    private fun setTextOrHideIfEmpty(view: AlarmTextView, text: UiText) {
        setTextOrHideIfEmpty(view, text.getString(view.context))
    }

    private fun setTextOrHideIfEmpty(view: AlarmTextView, text: String) {
        view.text = text
        // The text is set even when blank, but a blank value such as "  " uses GONE, so the label
        // also stops taking layout space.
        view.visibility = if (text.isNotBlank()) View.VISIBLE else View.GONE
    }

    fun initBarData(
        productionChart: BarChart,
        values: List<BarEntry>,
        timePeriod: Int
    ) {
        val set1 = BarDataSet(values, "ProductionData")
        set1.setDrawValues(false)
        set1.isHighlightEnabled = false

        // Time periods 2 and 4 get a wider bar border
        set1.barBorderWidth = if (timePeriod == 2 || timePeriod == 4) 2.0f else 1.0f

        // The adapter's start and end colors become the set's gradient.
        GradientColorAdapter(
            productionChart.context, R.color.solar_graph_bar_color
        ).adapt().let {
            set1.setGradientColor(it.startColor, it.endColor)
        }

        val data = BarData()
        data.addDataSet(set1)
        // A new BarData replaces whatever the chart held, so any earlier set and its values are
        // dropped.
        productionChart.data = data
    }

    companion object
}
