/*
 * Maps an integer chart type to an accent colour resource, converting it through
 * BaaRuleChartType.fromInt first.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.commonui.R.color.adc_accent_green

internal class ChartTypeToColorMapper: ModelMapper<Int, Int> {
    override fun invoke(chartType: Int): Int {
        // Queue length and wait time share purple; both occupancy types and any integer that
        // fromInt does not recognise fall back to the common UI green.
        return when (BaaRuleChartType.fromInt(chartType)) {
            BaaRuleChartType.PEOPLE_COUNTING -> R.color.adc_accent_greenblue
            BaaRuleChartType.QUEUE_LENGTH, BaaRuleChartType.QUEUE_WAIT_TIME -> R.color.adc_accent_purple
            BaaRuleChartType.CROWD_GATHERING -> R.color.adc_accent_blue
            BaaRuleChartType.OCCUPANCY_THRESHOLD -> adc_accent_green
            BaaRuleChartType.OCCUPANCY -> adc_accent_green
            null -> adc_accent_green
        }
    }
}
