/*
 * A ConstraintLayout page that inflates its own binding and drives one combined bar-and-line chart
 * plus three rows of usage text, through setters its adapter calls. Bar data and line data live in
 * two long-lived holders that are cleared and refilled, then assigned into a single CombinedData
 * handed back to the chart. The average is drawn either as two stacked limit lines on the left
 * axis or as two stacked line data sets, and each of those methods clears the other form first.
 * setBarChartData must run before the color setters and setChartAxisOptions, because those read
 * the first bar data set and the chart's bar data bounds.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.content.Context
import android.text.format.DateUtils
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.databinding.WaterUsagePageViewBinding
import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum
import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnumPresentable.Converter.abbreviatedResId
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.XAxisOptions
import com.lorvirio.alarmmobile.android.feature.water.ui.chart.YAxisOptions
import com.lorvirio.alarmmobile.android.util.string.SpannableStringModifier
import com.lorvirio.alarmmobile.android.view.chart.GradientColorAdapter
import com.lorvirio.alarmmobile.commonui.R as CommonUiR
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.listener.OnChartGestureListener
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.utils.MPPointF
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

class WaterUsageChartPageViewImpl(context: Context) : ConstraintLayout(context), WaterUsageChartPageView {

    /**
     * Passing this as parent with attach set to true makes the layout's views children of this
     * ConstraintLayout at construction.
     */
    private var waterUsagePageViewBinding: WaterUsagePageViewBinding =
        WaterUsagePageViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The one CombinedData the chart ever shows; assigning barData or lineData to its data
     * property replaces only that part.
     */
    private val combinedData = CombinedData()
    /**
     * Reused for every update, so it must hold exactly one data set, which the color setters read
     * at index 0.
     */
    private val barData = BarData()
    private val lineData = LineData()

    // Initially setup chart with basic values.
    init {
        // Bars are half an x unit wide, so with entries one unit apart half of each slot is a gap.
        barData.barWidth = 0.5f
        waterUsagePageViewBinding.waterUsageChart.apply {
            // Zoom is off so the window width fixed in setChartAxisOptions cannot change; dragging
            // without highlight still scrolls the bars.
            setScaleEnabled(false)
            isDoubleTapToZoomEnabled = false
            isHighlightPerDragEnabled = false
            setDrawGridBackground(false)
            description.isEnabled = false
            legend.isEnabled = false
            // An empty string keeps the chart blank instead of showing the library's placeholder
            // message while no data is set.
            setNoDataText("")
            setExtraTopOffset(24f)
            setExtraBottomOffset(8f)

            // Nullify left axis drawings.
            axisLeft.apply {
                setDrawAxisLine(false)
                setDrawGridLinesBehindData(false)
                setDrawGridLines(false)
                setDrawLabels(false)
                // A zero minimum with no top or bottom spacing makes bars start at the baseline
                // and makes a maximum set in setChartAxisOptions the exact top of the plot.
                axisMinimum = 0f
                spaceBottom = 0f
                spaceTop = 0f
            }

            // Nullify right axis drawings.
            axisRight.isEnabled = false

            xAxis.apply {
                setDrawGridLinesBehindData(false)
                setDrawGridLines(false)
                position = XAxis.XAxisPosition.BOTTOM
                textSize = 14f
                textColor = context.getColor(R.color.water_usage_label)
            }
        }
    }

    /**
     * The caller chooses the DateUtils flags, so the same method can show a day, a week or a year
     * range.
     */
    override fun setDataRangeDescription(rangeStartTimeMillis: Long, rangeEndTimeMillis: Long, flags: Int) {
        // NOTE: range end time provided is inclusive; value provided to formatDateRange is exclusive, so add 1ms.
        waterUsagePageViewBinding.waterUsageDataRangeDescription.text =
            DateUtils.formatDateRange(context, rangeStartTimeMillis, rangeEndTimeMillis + 1, flags)
    }

    /**
     * Makes the primary row visible and sets its value as a span built from the volume digits, the
     * bar color resource and the unit's abbreviation resource.
     */
    override fun showPrimaryUsageInstanceDetails(
        volume: Int,
        @ColorRes usageBarColor: Int,
        unit: VolumeUnitsEnum,
        @StringRes descriptionStringResId: Int
    ) {
        waterUsagePageViewBinding.apply {
            waterPrimaryUsageInstanceValue.visibility = VISIBLE
            waterPrimaryUsageInstanceDescription.visibility = VISIBLE

            val spannableStringModifier = SpannableStringModifier()

            waterUsagePageViewBinding.waterPrimaryUsageInstanceValue.text =
                spannableStringModifier.buildSpannableWithValueAndUnit(
                    context,
                    volume.toString(),
                    usageBarColor,
                    unit.abbreviatedResId()
                )
            waterPrimaryUsageInstanceDescription.text = context.getString(descriptionStringResId)
        }
    }

    override fun showSecondaryUsageInstanceDetails(
        volume: Int,
        @ColorRes averageBarColor: Int,
        unit: VolumeUnitsEnum,
        @StringRes descriptionStringResId: Int
    ) {
        waterUsagePageViewBinding.apply {
            waterSecondaryUsageInstanceValue.visibility = VISIBLE
            waterSecondaryUsageInstanceDescription.visibility = VISIBLE

            val spannableStringModifier = SpannableStringModifier()

            waterUsagePageViewBinding.waterSecondaryUsageInstanceValue.text =
                spannableStringModifier.buildSpannableWithValueAndUnit(
                    context,
                    volume.toString(),
                    averageBarColor,
                    unit.abbreviatedResId()
                )
            waterSecondaryUsageInstanceDescription.text = context.getString(descriptionStringResId)
        }
    }

    /**
     * GONE collapses the secondary row so it takes no layout space, unlike INVISIBLE.
     */
    override fun hideSecondaryUsageInstanceDetails() {
        waterUsagePageViewBinding.apply {
            waterSecondaryUsageInstanceValue.visibility = GONE
            waterSecondaryUsageInstanceDescription.visibility = GONE
        }
    }

    /**
     * Unlike the other rows, the glyph tint is a resolved color int, not a color resource.
     */
    override fun showTertiaryUsageInstanceDetails(
        @DrawableRes glyphDrawableResId: Int,
        @ColorInt glyphColor: Int,
        @StringRes descriptionResId: Int,
        @DrawableRes chevronDrawableResId: Int
    ) {
        waterUsagePageViewBinding.apply {
            waterTertiaryUsageInstanceGlyph.visibility = VISIBLE
            waterTertiaryUsageInstanceDescription.visibility = VISIBLE
            waterTertiaryUsageInstanceChevron.visibility = VISIBLE
            waterTertiaryUsageInstanceGlyph.apply {
                setImageResource(glyphDrawableResId)
                setTint(glyphColor)
            }
            waterUsagePageViewBinding.waterTertiaryUsageInstanceDescription.text = context.getString(descriptionResId)
            waterUsagePageViewBinding.waterTertiaryUsageInstanceChevron.setImageResource(chevronDrawableResId)
        }
    }

    override fun hideTertiaryUsageInstanceDetails() {
        waterUsagePageViewBinding.apply {
            waterTertiaryUsageInstanceGlyph.visibility = GONE
            waterTertiaryUsageInstanceDescription.visibility = GONE
            waterTertiaryUsageInstanceChevron.visibility = GONE
        }
    }

    /**
     * Clearing first keeps barData at a single data set; moveViewToX with xMax scrolls the
     * viewport as far right as it can, so the newest bars are in view.
     */
    override fun setBarChartData(barEntries: List<BarEntry>) {
        // Clear the old bar data, configure a new bar data set based on the UI entries, and set it.
        barData.clearValues()
        barData.addDataSet(createBarDataSet(barEntries))
        combinedData.data = barData
        waterUsagePageViewBinding.waterUsageChart.apply {
            this.data = combinedData
            moveViewToX(this.data.xMax)
        }
    }

    /**
     * Values are not drawn and highlight alpha is 0, so a selected bar gets no overlay and
     * selection is shown only by recoloring through setSelectedBarColor.
     */
    private fun createBarDataSet(barEntries: List<BarEntry>): BarDataSet =
        BarDataSet(barEntries, "").apply {
            setDrawValues(false)
            highLightAlpha = 0
            // Icons sit above the bar by 20% of the icon size; with 7 labels the size is 1000 / (7
            // / 0.5) = 71.4, rounded to 71, so the offset is -14.2.
            iconsOffset = MPPointF(0f, getIconSize() * -.2f)
            val gradientColor = GradientColorAdapter(context, R.color.water_usage_data).adapt()
            // The same adapted gradient object is repeated once per entry, giving one color slot
            // per bar for the setters to replace.
            gradientColors = barEntries.map { gradientColor }
            barBorderWidth = 2F
        }

    // Icon size shrinks as more labels are shown on the x-axis.
    private fun getIconSize(): Int =
        (1000f / (waterUsagePageViewBinding.waterUsageChart.xAxis.labelCount / .5f)).roundToInt()

    /**
     * Passing null clears every highlight on the chart.
     */
    override fun deselectSelectedChartValues() {
        waterUsagePageViewBinding.waterUsageChart.highlightValues(null)
    }

    /**
     * Replaces the color list of the first data set in place, one color per bar in entry order; if
     * the list is null nothing changes, and no redraw is requested here.
     */
    override fun setBarChartDataColors(@ColorRes colorResources: List<Int>) {
        (barData.dataSets[0] as IBarDataSet).gradientColors?.apply {
            clear()
            addAll(colorResources.map { GradientColorAdapter(context, it).adapt() })
        }
    }

    /**
     * The index is the bar's position in the entry list; an index outside that list throws.
     */
    override fun setSelectedBarColor(index: Int, @ColorRes color: Int) {
        (barData.dataSets[0] as IBarDataSet).gradientColors.set(index, GradientColorAdapter(context, color).adapt())
    }

    /**
     * Two limit lines at the same value form a bordered line: a 5-wide background-colored line
     * drawn first, then a 3-wide colored line over it, leaving a 1-wide border on each side.
     */
    override fun showFlatAverageLine(value: Int, @ColorRes color: Int) {
        // Clear any per-bar average lines that may be shown before establishing the flat line.
        clearAveragePerBarLineChartData()

        waterUsagePageViewBinding.waterUsageChart.apply {
            // Clear any current axis limit lines and add the thicker border line first.
            axisLeft.removeAllLimitLines()
            axisLeft.addLimitLine(
                LimitLine(value.toFloat()).apply {
                    lineWidth = 5f
                    lineColor = context.getColor(CommonUiR.color.standard_card_background_color)
                }
            )

            // Add the actual average fill line on top.
            axisLeft.addLimitLine(
                LimitLine(value.toFloat()).apply {
                    lineWidth = 3f
                    lineColor = context.getColor(color)
                }
            )
        }
    }

    /**
     * Removes every limit line on the left axis, which in this class are only the two average
     * lines.
     */
    override fun hideFlatAverageLine() {
        waterUsagePageViewBinding.waterUsageChart.apply {
            axisLeft.removeAllLimitLines()
        }
    }

    /**
     * Uses the same border trick with data sets instead of limit lines: the wide
     * background-colored set is added first so it is drawn beneath the narrow colored one.
     */
    override fun setAveragePerBarLineChartData(lineEntries: List<Entry>, @ColorRes color: Int) {
        // Clear any flat average lines that may be shown before establishing the per-bar lines.
        hideFlatAverageLine()

        // Clear the old line data, configure new line data sets based on the UI entries, and set them.
        lineData.clearValues()
        lineData.addDataSet(
            createLineDataSet(
                lineEntries,
                5f, // Relative size of the border.
                CommonUiR.color.standard_card_background_color
            )
        )
        lineData.addDataSet(
            createLineDataSet(
                lineEntries,
                3f, // Relative size of the main fill.
                color
            )
        )

        combinedData.data = lineData
        waterUsagePageViewBinding.waterUsageChart.apply {
            this.data = combinedData
            invalidate()
        }
    }

    /**
     * Circles, values and highlighting are off so the line never takes taps from the bars;
     * HORIZONTAL_BEZIER smooths the curve between points.
     */
    private fun createLineDataSet(entries: List<Entry>, lineWidth: Float, @ColorRes color: Int): LineDataSet =
        LineDataSet(entries, "").apply {
            this.lineWidth = lineWidth
            this.color = ContextCompat.getColor(context, color)
            setDrawCircles(false)
            setDrawValues(false)
            isHighlightEnabled = false
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER
        }

    /**
     * Leaves an empty line data object in the combined data, so the chart draws bars only.
     */
    fun clearAveragePerBarLineChartData() {
        lineData.clearValues()
        combinedData.data = lineData
        waterUsagePageViewBinding.waterUsageChart.apply {
            this.data = combinedData
            invalidate()
        }
    }

    /**
     * Equal minimum and maximum fix the window at exactly numberOfVisibleBars x units. With bars
     * at x 0 to 29 and 7 visible, the axis spans -0.5 to 29.5 and 7 bars show at a time.
     * labelCount also sets the bar icon size. This reads the chart's bar data, so bar data must be
     * set first.
     */
    override fun setChartAxisOptions(xAxisOptions: XAxisOptions, yAxisOptions: YAxisOptions) {
        waterUsagePageViewBinding.waterUsageChart.apply {
            setVisibleXRange(
                xAxisOptions.numberOfVisibleBars.toFloat(),
                xAxisOptions.numberOfVisibleBars.toFloat()
            )
            xAxis.apply {
                valueFormatter = xAxisOptions.labelFormatter
                labelCount = xAxisOptions.numberOfVisibleBars
                // Set the min and max values of the x-axis. Widen the range by 0.5f on both sides to
                // ensure that the first bar and last bar are displaying properly (not overlaying with the edge
                // of the view or chopping off part of the bar).
                axisMinimum = waterUsagePageViewBinding.waterUsageChart.barData.xMin - 0.5f
                axisMaximum = waterUsagePageViewBinding.waterUsageChart.barData.xMax + 0.5f
            }
            // A maximum of 0 or less leaves the left axis with whatever maximum it already had.
            if (yAxisOptions.maxValue > 0f) {
                axisLeft.axisMaximum = yAxisOptions.maxValue.toFloat()
            }
        }
    }

    /**
     * Returns false when the highlight array is null or empty.
     */
    override fun isAnyBarHighlighted() =
        with(waterUsagePageViewBinding.waterUsageChart.highlighted) {
            !isNullOrEmpty()
        }

    /**
     * Rounding inward counts only x values inside the viewport; a window from 2.3 to 9.8 gives 3
     * here and 9 from getHighestVisibleX.
     */
    override fun getLowestVisibleX() =
        ceil(waterUsagePageViewBinding.waterUsageChart.lowestVisibleX).toInt()

    override fun getHighestVisibleX() =
        floor(waterUsagePageViewBinding.waterUsageChart.highestVisibleX).toInt()

    /**
     * Listener wiring is not part of the view interface; the pager page calls these directly.
     */
    fun setOnChartValueSelectedListener(chartValueSelectedListener: OnChartValueSelectedListener) {
        waterUsagePageViewBinding.waterUsageChart.setOnChartValueSelectedListener(chartValueSelectedListener)
    }

    fun setOnChartGestureListener(chartGestureListener: OnChartGestureListener) {
        waterUsagePageViewBinding.waterUsageChart.onChartGestureListener = chartGestureListener
    }

    /**
     * The same listener goes on all three views so the whole tertiary row responds; null removes
     * it from each.
     */
    override fun setTertiaryUsageInstanceDetailsClickListener(listener: OnClickListener?) {
        waterUsagePageViewBinding.apply {
            waterTertiaryUsageInstanceGlyph.setOnClickListener(listener)
            waterTertiaryUsageInstanceDescription.setOnClickListener(listener)
            waterTertiaryUsageInstanceChevron.setOnClickListener(listener)
        }
    }
}
