package com.lorvirio.alarmmobile.android.feature.wellness.model

import android.content.Context
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.BehaviorSubTypeEnum
import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessBehaviorItem
import com.lorvirio.alarmmobile.android.feature.wellness.util.getWellnessDateFormatted
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.min

class WellnessBehaviorItemModel(behaviorItem: WellnessBehaviorItem) {

    var behaviorSubType: BehaviorSubTypeEnum = behaviorItem.behaviorSubType
        private set
    var behaviorAverage: Double = behaviorItem.behaviorAverage
        private set
    var behaviorDescription: String = behaviorItem.behaviorDescription
        private set
    var behaviorStandardDeviation: Double = behaviorItem.behaviorStandardDeviation
        private set
    var behaviorName: String = behaviorItem.behaviorName
        private set

    private var behaviorValues: List<Int> = behaviorItem.behaviorValues
    var weeklyValues: List<String> = emptyList()
        private set


    /**
     * Highest week offset, with a partial oldest week counted as a full week: 17 values give
     * ceil(17/7) - 1 = 2. An empty list gives -1, so every offset yields no data.
     */
    var maxWeeksBack: Int = (ceil(behaviorValues.size / 7.0) - 1).toInt()
        private set

    var startDate: Date = Date()
        private set
    private var endDate: Date = Date()
    var startDateText: String = ""
        private set
    var endDateText: String = ""
        private set
    private var shouldHideControls = false

    private var dayOffset = 0


    /**
     * Date texts are only filled in when exactly seven values were picked.
     */
    val hasSufficientData: Boolean
        get() = weeklyValues.size == 7

    val dataNotAvailableYet: Boolean
        get() = weeklyValues.isEmpty()

    fun notifyWeekOffsetChanged(applicationContext: Context, weekOffset: Int, mostRecentBehaviorDateParsed: Date) {
        shouldHideControls = weekOffset == 0
        // Must run before the date math, because it sets dayOffset and may lower maxWeeksBack.
        weeklyValues = getWeeklyValues(behaviorValues, weekOffset)

        if (hasSufficientData) {
            // With dayOffset 0, week 0 spans the most recent date minus 6 days through that date,
            // and week 1 spans minus 13 through minus 7.
            startDate = BaseDateUtils.addDate(mostRecentBehaviorDateParsed, Calendar.DAY_OF_MONTH, -(7 * (weekOffset + 1) - dayOffset) + 1)
            endDate = BaseDateUtils.addDate(startDate, Calendar.DAY_OF_MONTH, 6)
            startDateText = getWellnessDateFormatted(applicationContext, startDate.time)
            endDateText = getWellnessDateFormatted(applicationContext, endDate.time)
        } else {
            startDateText = ""
            endDateText = ""
        }
    }

    private fun getWeeklyValues(values: List<Int>, weekOffset: Int): ArrayList<String> {
        val weeklyValues = ArrayList<String>()

        // Past the oldest week the list is empty, so dataNotAvailableYet becomes true.
        if (weekOffset > maxWeeksBack) {
            return weeklyValues
        }
        // may be negative when the oldest week is shorter than 7 days
        val startIndex = values.size - 7 * (weekOffset + 1)
        // A partial oldest week is clamped to the first seven values, overlapping the next newer
        // week.
        val firstIndex = if (startIndex >= 0) startIndex else 0
        val endIndex = min(firstIndex + 7, values.size)

        // this will be needed to adjust the date range
        var lastNegativeIndex = -1
        for (i in firstIndex until endIndex) {
            if (values[i] < 0) {
                lastNegativeIndex = i
            }
            weeklyValues.add(values[i].toString())
        }

        // Keep the window when it has no negative values, or when some non-negative value appears
        // anywhere before the last negative one.
        if (lastNegativeIndex == -1 || shouldShowIrregularData(lastNegativeIndex, values)) {
            // For example, 17 values at offset 2 give startIndex -4 and dayOffset 4, so the range
            // moves 4 days later to match the clamped window.
            dayOffset = abs(min(0, startIndex)) // dayOffset starting value is not a negative number
            return weeklyValues
        }

        return this.getWeeklyValuesForIncompleteDataSet(startIndex, values, weekOffset)
    }

    /**
     * This determines if weekly data is "irregular." i.e. has non-consecutive data.
     *
     * @param lastNegativeIndex Index from which we start looking above it.
     */
    private fun shouldShowIrregularData(lastNegativeIndex: Int, values: List<Int>): Boolean {
        // This scans the whole list below lastNegativeIndex, not just the current week.
        for (j in lastNegativeIndex - 1 downTo 0) {
            if (values[j] >= 0) {
                return true
            }
        }
        return false
    }

    /**
     * We are avoiding showing weeks like this:
     * <p/>
     * 0  0
     * 0  1
     * 0  1
     * 0  1
     * 0  1
     * 0  0
     * <p/>
     * this situation is not relevant and will make the user do unnecessary swipes.
     * <p/>
     * It is useful to show the date range of the week requested.
     *
     * @param startIndex Index from which we start looking
     */
    private fun getWeeklyValuesForIncompleteDataSet(startIndex: Int, values: List<Int>, weekOffset: Int): ArrayList<String> {
        val weeklyValues = ArrayList<String>()

        var j = if (startIndex >= 0) startIndex else 0

        // Adjust the beginning of the week to the first non-negative number
        var numNegativeValues = 0
        // This uses the unclamped start, so a negative startIndex scans fewer than seven values.
        val endIndex = startIndex + 7
        while (j < endIndex && values[j] < 0) {
            j++
            numNegativeValues++
        }
        // Nothing to show when the clamped window holds only negative values.
        if (startIndex < 0 && j == endIndex) {
            return weeklyValues
        }
        if (weekOffset == 0 || numNegativeValues == 7) {
            dayOffset = 0 // the current week or a week without data is not shifted
        } else {
            // Copy seven values starting at the first non-negative one.
            val copyEndIndex = j + 7
            while (j < copyEndIndex) {
                weeklyValues.add(values[j].toString())
                j++
            }
            this.dayOffset = if (weekOffset == this.maxWeeksBack) numNegativeValues - min(0, startIndex) else numNegativeValues
        }

        // Later calls with a larger offset return no values, because maxWeeksBack never grows
        // again on this instance.
        this.maxWeeksBack = weekOffset // adjust maxWeeksBack to know when the last page is reached

        return weeklyValues
    }
}
