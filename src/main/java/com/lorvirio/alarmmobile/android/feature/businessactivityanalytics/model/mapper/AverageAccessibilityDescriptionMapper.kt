/*
 * Builds a spoken description of an average-based rule card by picking a string resource from the
 * card's reporting state, its deviation type and how its current value compares with its average.
 * Cards that carry thresholds get a logged error and an empty result, and cards that are not
 * reporting get a plain warning string. The injector supplies the rule name, the update-time
 * suffix, and the day and time of the comparison timestamp, and these fill the chosen format. The
 * two private comparison helpers differ only in which family of resources they return.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleDeviationType
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * This mapper maps average rule to text description for accessibility and talk back
 */
class AverageAccessibilityDescriptionMapper(injectorRef: BaaInjector) : ModelMapper<BaaRuleCard, String> {

    private val injector: BaaInjector = injectorRef

    override fun invoke(inputModel: BaaRuleCard): String {
        var resultString = ""

        // This mapper does not handle a card with thresholds set, so it logs an error and returns
        // the empty initial value.
        if (inputModel.thresholds != null) {
            BaseLogger.e("AverageAccessibilityDescriptionMapper called with threshold rule")
            return resultString
        }
        if (!inputModel.isReporting) {
            return injector.stringsProvider.getString(R.string.warning)
        }

        val deviationType = BaaRuleDeviationType.fromString(inputModel.deviationType)
        val ruleName = injector.accessibilityRuleNameMapper(inputModel)
        // A missing current value is spoken as 0, and the same fallback is used as 0.0f in the
        // comparisons below.
        val currentCount: Int = inputModel.currentValue ?: 0
        val updateTimeAgo = injector.updatedAtMapper(inputModel).orEmpty()

        val resString: String
        // The comparison wording needs both an average and a recognised deviation type; if either
        // is null, the week-one text with only the name and count is used.
        if (inputModel.averageValue != null && deviationType != null) {
            val stringSourceId: Int = when (deviationType) {
                BaaRuleDeviationType.NORMAL, BaaRuleDeviationType.BELOW_NORMAL, BaaRuleDeviationType.ABOVE_NORMAL -> {
                    // The deviation type only chooses between the regular and the week-one family;
                    // the comparison of current with average chooses within it. For example,
                    // current 12 and average 15 select the below resource.
                    getStringResourceComparing(inputModel.currentValue?.toFloat() ?: 0.0f, inputModel.averageValue)
                }
                BaaRuleDeviationType.NORMAL_WEEK_ONE, BaaRuleDeviationType.BELOW_NORMAL_WEEK_ONE, BaaRuleDeviationType.ABOVE_NORMAL_WEEK_ONE -> {
                    getStringResourceForWeekTwoComparing(inputModel.currentValue?.toFloat() ?: 0.0f, inputModel.averageValue)
                }
            }
            // The day and time come from the comparison timestamp, not the update time, and they
            // are the last two format arguments.
            val (dayOfTheWeek, timeOfTheDay) = injector.timestampToDayAndTimeMapper(inputModel.comparisonTimestamp)
            resString = injector.stringsProvider.getString(stringSourceId, ruleName, currentCount, inputModel.averageValue, dayOfTheWeek, timeOfTheDay)
        } else {
            resString = injector.stringsProvider.getString(R.string.baa_accessibility_average_week_one, ruleName, currentCount)
        }
        // The update-time text, which is empty when the injector returns null, is appended
        // directly with no separator.
        resultString = resString + updateTimeAgo
        return resultString
    }

    private fun getStringResourceComparing(currentValue: Float, averageValue: Int): Int {
        return if (currentValue == averageValue.toFloat()) {
            R.string.baa_accessibility_historical_average_at
        } else if (currentValue < averageValue.toFloat()) {
            R.string.baa_accessibility_historical_average_below
        } else {
            R.string.baa_accessibility_historical_average_above
        }
    }

    private fun getStringResourceForWeekTwoComparing(currentValue: Float, averageValue: Int): Int {
        return if (currentValue == averageValue.toFloat()) {
            R.string.baa_accessibility_average_second_week_at
        } else if (currentValue < averageValue.toFloat()) {
            R.string.baa_accessibility_average_second_week_below
        } else {
            R.string.baa_accessibility_average_second_week_above
        }
    }
}
