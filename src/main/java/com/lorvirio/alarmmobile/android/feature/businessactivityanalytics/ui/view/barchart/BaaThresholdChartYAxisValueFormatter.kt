/*
 * Y axis formatter for threshold charts that truncates each value to an Int and takes the label
 * text from the supplied lambda.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.barchart

import com.github.mikephil.charting.formatter.ValueFormatter

class BaaThresholdChartYAxisValueFormatter(private val thresholdValueFormatter: (Int) -> String): ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        // toInt truncates toward zero, so 7.9f reaches the lambda as 7.
        return thresholdValueFormatter(value.toInt())
    }

}
