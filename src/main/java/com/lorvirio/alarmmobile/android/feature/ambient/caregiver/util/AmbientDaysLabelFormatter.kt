/*
 * Chart axis formatter that maps an axis value to one of the given day labels.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.util

import com.github.mikephil.charting.formatter.ValueFormatter

class AmbientDaysLabelFormatter(
    private val formattedDayLabels: List<String>,
    private val valueDivisor: Int = 1
) : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // The value is divided and then truncated. With divisor 1, the value 2.5 gives index 2 and
        // so the third label.
        val xIndex: Int = (value / valueDivisor).toInt()
        // Values beyond the available labels get an empty label
        return if (xIndex < formattedDayLabels.size) formattedDayLabels[xIndex] else ""
    }
}
