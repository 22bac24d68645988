/*
 * Y axis label formatter for comparison charts that prints only the maximum value, as a whole
 * number, and leaves every other tick blank.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.barchart

import com.github.mikephil.charting.formatter.ValueFormatter

class BaaComparisonChartYAxisValueFormatter(private val maxValue: Float) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
         // Exact float comparison: with maxValue 12f, a tick at 12f prints "12" and one at 6f
         // prints nothing; with maxValue 12.9f the label would be "12", since toInt truncates.
         return if (value == maxValue) {
             value.toInt().toString()
        } else {
            ""
        }
    }
}
