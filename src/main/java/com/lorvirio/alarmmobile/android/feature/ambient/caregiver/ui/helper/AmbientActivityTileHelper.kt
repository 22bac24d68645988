/*
 * Turns today's step percentage and the daily average into the display settings of an activity
 * tile, choosing among three mutually exclusive cases. Fields a case does not set keep the model's
 * defaults.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.ui.helper

import android.view.View

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.businessobject.AmbientActivityTileModel

/**
 * Builds the activity tile model from the current value and the daily average.
 */
object AmbientActivityTileHelper {

    fun getAmbientProgressBarModel(
        averagePercentage: Int,
        dailyAverage: Int
    ): AmbientActivityTileModel {
        return AmbientActivityTileModel().apply {
            // A negative average, or both values at zero, means there is no comparison to make, so
            // the summary icon is hidden and the text is empty. For example, an average of -1 with
            // 30 percent gives a green bar and no summary.
            if (dailyAverage < 0 || dailyAverage == 0 && averagePercentage == 0) {
                stepsSummaryIconVisibility = View.GONE
                stepsSummaryTextResId = com.lorvirio.alarmmobile.commonui.R.string.empty_string
                progressBarModelCurrentValue = averagePercentage
                progressBarModelIconColorResId =
                    if (averagePercentage == 0) com.lorvirio.alarmmobile.commonui.R.color.gray_40 else R.color.ambient_circle_green_color
            } else if (averagePercentage < dailyAverage) {
                stepsSummaryIconRotation = 180f
                stepsSummaryTextResId = R.string.ambient_below_daily_average
                stepsSummaryIconColorResId =
                    if (averagePercentage == 0) com.lorvirio.alarmmobile.commonui.R.color.gray_40 else R.color.adc_accent_blue
                progressBarModelCurrentValue = averagePercentage
                progressBarModelIconColorResId =
                    if (averagePercentage == 0) com.lorvirio.alarmmobile.commonui.R.color.gray_40 else R.color.adc_accent_blue
            } else if (averagePercentage >= dailyAverage) {
                stepsSummaryTextResId = R.string.ambient_above_daily_average
                stepsSummaryIconColorResId = R.color.ambient_circle_green_color
                progressBarModelCurrentValue = averagePercentage
                progressBarModelIconColorResId = R.color.ambient_circle_green_color
            }
        }
    }
}
