/*
 * Turns a solar session summary into a production graph model. Each data point's x string is
 * parsed to a date and stored as epoch milliseconds, and its y string is parsed to a double, while
 * the largest y becomes the y-axis label. The summary's left, middle and right label strings are
 * then formatted as dates into six label fields, using a pattern chosen by page type. For page
 * type 2, those labels are adjusted afterwards. Shared companion formatters produce "top|bottom"
 * strings that are split into the two rows of each axis label.
 */
package com.lorvirio.alarmmobile.android.feature.solar.ui

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarProductionGraphModel
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarProductionGraphPoint
import com.lorvirio.alarmmobile.android.feature.solar.ui.model.SolarSessionDisplayModel
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.DateHelper
import com.lorvirio.alarmmobile.android.util.string.NumberFormatter
import com.lorvirio.alarmmobile.android.util.string.NumberFormatterImpl
import com.lorvirio.alarmmobile.commonui.util.UiText
import com.lorvirio.alarmmobile.commonui.util.emptyUiText
import com.lorvirio.alarmmobile.model.solar.webservices.response.SolarSessionSummary

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max

/**
 * Label state lives in mutable fields that adapt fills in. A null summary yields no graph points.
 */
class SolarSessionSummaryToGraphModelAdapter(
    private val solarSessionSummary: SolarSessionSummary?,
    private val solarSessionDisplayModel: SolarSessionDisplayModel,
    private val dateHelper: DateHelper,
    private val numberFormatter: NumberFormatter = NumberFormatterImpl(),
    private val timeZone: TimeZone = AlarmDateUtils.getTimeZone(),
) {

    companion object {
        // Each pattern yields "top|bottom" label parts separated by '|'
        private val GMT_YESTERDAY_TIME_FORMAT = SimpleDateFormat("h:mm a|h:mm a", Locale.getDefault())
        private val GMT_LAST_MONTH_TIME_FORMAT = SimpleDateFormat("d|MMM", Locale.getDefault())
        private val GMT_TWELVE_MONTH_TIME_FORMAT = SimpleDateFormat("MMM|yyyy", Locale.getDefault())

        /**
         * Only the hour-and-minute formatter used for page type 2 receives the given zone.
         */
        fun updateTimeZone(timeZone: TimeZone) {
            GMT_YESTERDAY_TIME_FORMAT.timeZone = timeZone
        }
    }

    /**
     * These stay at their empty defaults when a label date is missing or does not parse, or when
     * the page type has no pattern.
     */
    private var xStartTopLabel: UiText = emptyUiText()
    private var xStartBottomLabel: String = ""
    private var xMidTopLabel: String = ""
    private var xMidBottomLabel: String = ""
    private var xEndTopLabel: UiText = emptyUiText()
    private var xEndBottomLabel: String = ""

    fun adapt(): SolarProductionGraphModel {
        val pointList = solarSessionSummary?.dataPoints ?: listOf()

        var yMax = 0.0

        val graphPoints = mutableListOf<SolarProductionGraphPoint>()

        for (point in pointList) {
            // A point is dropped, not plotted at zero, when either its x string does not parse as
            // a date or its y string is not numeric.
            val xValAsDate = dateHelper.getDateFromStringOrNull(point.xValue)
            val xVal = xValAsDate?.time
            val yVal = point.yValue?.toDoubleOrNull()
            if (xVal != null && yVal != null) {
                // Because yMax starts at 0.0, empty or all-negative data leaves it at zero and the
                // y label empty. For example, y values "1.5", "abc" and "3" give yMax 3.0, and
                // "abc" is skipped.
                yMax = max(yMax, yVal)
                graphPoints.add(SolarProductionGraphPoint(xVal.toString(), yVal))
            }
        }

        val yMaxFormatted = if (yMax > 0.0) {
            numberFormatter.formatNumber2OptionalDecimals(yMax)
        } else {
            ""
        }

        // Date labels must be set first, because the yesterday-page step overwrites some of them.
        setLabelsAsDates()

        // 2 = yesterday page
        if (solarSessionDisplayModel.pageType == 2) {
            setLabelsForYesterdayPage()
        }

        return SolarProductionGraphModel(
            yLabel = yMaxFormatted,
            xStartTopLabel = xStartTopLabel,
            xStartBottomLabel = xStartBottomLabel,
            xMidTopLabel = xMidTopLabel,
            xMidBottomLabel = xMidBottomLabel,
            xEndTopLabel = xEndTopLabel,
            xEndBottomLabel = xEndBottomLabel,
            xStartGlyph = solarSessionDisplayModel.xStartGlyph,
            xEndGlyph = solarSessionDisplayModel.xEndGlyph,
            graphPoints = graphPoints
        )
    }

    private fun setLabelsAsDates() {
        val xStartAsDate = dateHelper.getDateFromStringOrNull(solarSessionSummary?.productionGraphLeftLabel)
        val xMidAsDate = dateHelper.getDateFromStringOrNull(solarSessionSummary?.productionGraphMiddleLabel)
        val xEndAsDate = dateHelper.getDateFromStringOrNull(solarSessionSummary?.productionGraphRightLabel)

        // The zone is applied on every call, before formatting, so yesterday labels render in the
        // injected time zone.
        updateTimeZone(timeZone)

        // 2 = yesterday, 3 = last month, 4 = twelve months
        val dateFormat = when(solarSessionDisplayModel.pageType) {
            2 -> GMT_YESTERDAY_TIME_FORMAT
            3 -> GMT_LAST_MONTH_TIME_FORMAT
            4 -> GMT_TWELVE_MONTH_TIME_FORMAT
            else -> return
        }

        if (xStartAsDate != null) {
            // For page type 3, a date formats as something like "5|Mar", which splits into top "5"
            // and bottom "Mar".
            val split = dateFormat.format(xStartAsDate).split("|")
            xStartTopLabel = UiText.Text(split[0])
            xStartBottomLabel = split[1]
        }

        if (xMidAsDate != null) {
            val split = dateFormat.format(xMidAsDate).split("|")
            xMidTopLabel = split[0]
            xMidBottomLabel = split[1]
        }

        if (xEndAsDate != null) {
            val split = dateFormat.format(xEndAsDate).split("|")
            xEndTopLabel = UiText.Text(split[0])
            xEndBottomLabel = split[1]
        }
    }

    private fun setLabelsForYesterdayPage() {
        // A dashboard card keeps the start and end times as top labels but blanks their bottom
        // rows. A full page replaces the top rows with the sunrise and sunset strings and keeps
        // the times below. In both cases the middle label is cleared.
        if (solarSessionDisplayModel.isDashboardCard) {
            xStartBottomLabel = ""
            xEndBottomLabel = ""
        } else {
            xStartTopLabel = UiText.Resource(R.string.sunrise)
            xEndTopLabel = UiText.Resource(R.string.sunset)
        }
        xMidTopLabel = ""
        xMidBottomLabel = ""
    }

}
