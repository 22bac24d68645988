/*
 * Builds a spoken description of a threshold rule card by comparing the card's current value with
 * the lowest of its thresholds and choosing an at, below or above string resource for the card's
 * chart type. The work goes through helpers on BaaInjector: a threshold-values mapper, an
 * updated-at mapper, a minutes-and-seconds mapper for wait-time charts, and its strings provider.
 * A card with null thresholds, no current value, no threshold result or an unsupported chart type
 * yields an empty string. A card that isn't reporting yields only the warning text.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.core.util.BaseLogger

class ThresholdAccessibilityDescriptionMapper(private val injector: BaaInjector) : ModelMapper<BaaRuleCard, String> {

    /**
     * Stores string resources to be used for the values of [BaaRuleChartType.OCCUPANCY_THRESHOLD],
     * [BaaRuleChartType.CROWD_GATHERING], [BaaRuleChartType.QUEUE_LENGTH] or [BaaRuleChartType.QUEUE_WAIT_TIME]
     */
    private val thresholdTextResources =
        mapOf(
            BaaRuleChartType.OCCUPANCY_THRESHOLD to ThresholdChartResourcesComparing(
                at = R.string.baa_accessibility_gauge_graph_occupancy_at,
                below = R.string.baa_accessibility_gauge_graph_occupancy_below,
                above = R.string.baa_accessibility_gauge_graph_occupancy_above),
            BaaRuleChartType.CROWD_GATHERING to ThresholdChartResourcesComparing(
                at = R.string.baa_accessibility_gauge_graph_crowd_gathering_at,
                below = R.string.baa_accessibility_gauge_graph_crowd_gathering_below,
                above = R.string.baa_accessibility_gauge_graph_crowd_gathering_above),
            BaaRuleChartType.QUEUE_LENGTH to ThresholdChartResourcesComparing(
                at = R.string.baa_accessibility_gauge_graph_queue_length_at,
                below = R.string.baa_accessibility_gauge_graph_queue_length_below,
                above = R.string.baa_accessibility_gauge_graph_queue_length_above),
            BaaRuleChartType.QUEUE_WAIT_TIME to ThresholdChartResourcesComparing(
                at = R.string.baa_accessibility_wait_time_threshold_at,
                below = R.string.baa_accessibility_wait_time_threshold_below,
                above = R.string.baa_accessibility_wait_time_threshold_above)
        )

    override fun invoke(inputModel: BaaRuleCard): String {
        // Null thresholds are treated as a comparison rule, which this mapper does not describe,
        // so it logs an error and returns an empty string.
        if (inputModel.thresholds == null) {
            BaseLogger.e("ThresholdAccessibilityDescriptionMapper called with comparison rule")
            return ""
        }

        // If the rule isn't reporting just return the warning message
        if (!inputModel.isReporting) {
            return injector.stringsProvider.getString(R.string.warning)
        }

        // Verify we have the values we need to build the string
        val chartValue = inputModel.currentValue ?: return ""
        // Only the smallest threshold is compared: with thresholds 20 and 50 and a current value
        // of 30, 30 is compared with 20 and the above resource is chosen. If the mapper returns
        // null, the result is empty.
        val threshold = injector.thresholdValuesMapper(inputModel.thresholds)?.min() ?: return ""
        // Unlike the values above, missing updated-at text does not cancel the description; the
        // method appends nothing instead.
        val updatedAtString = injector.updatedAtMapper(inputModel) ?: ""

        val chartType = BaaRuleChartType.fromInt(inputModel.chartType)
        val thresholdResourceId = getThresholdStringResourceComparing(chartType, chartValue, threshold) ?: return ""
        // Wait-time charts pass both numbers as minutes-and-seconds text, and other chart types
        // pass the raw integers as format arguments.
        return (if (chartType == BaaRuleChartType.QUEUE_WAIT_TIME) {
            injector.stringsProvider.getString(thresholdResourceId,
                injector.accessibilityMinutesAndSecondsMapper.invoke(chartValue),
                injector.accessibilityMinutesAndSecondsMapper.invoke(threshold))
        } else {
            injector.stringsProvider.getString(thresholdResourceId, chartValue, threshold)
        }) + updatedAtString
    }

    /**
     * Returns the integer resource ID that is appropriate to use from [thresholdTextResources] based on the chart type.
     * Returns null if using an unsupported chart type
     */
    private fun getThresholdStringResourceComparing(chartType: BaaRuleChartType?, new: Int, old: Int) : Int? {
        // A null type from fromInt, or a type that is missing from the map, gives null, and invoke
        // turns that into an empty string.
        val chartResources =
            chartType?.let { thresholdTextResources[it] } ?: return null

        return when {
            // new is the current value and old is the threshold, so equal values choose at and a
            // smaller current value chooses below.
            new == old -> chartResources.at
            new < old -> chartResources.below
            else -> chartResources.above
        }
    }
}
