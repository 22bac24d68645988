/*
 * Converts a numeric chart type into its localized bar chart title, using BaaRuleChartType.fromInt
 * and the injector's strings provider.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaFeaturePageInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.util.ModelMapper

/**
 * This mapper maps Baa rule chart type to chart title
 */
class BaaRuleCardToBarchartTitleMapper(injectorRef: BaaFeaturePageInjector) : ModelMapper<Int, String> {

    private val injector: BaaFeaturePageInjector = injectorRef

    override operator fun invoke(chartType: Int): String {
        return when (BaaRuleChartType.fromInt(chartType)) {
            BaaRuleChartType.PEOPLE_COUNTING -> injector.stringsProvider.getString(R.string.baa_graph_title_traffic)
            BaaRuleChartType.OCCUPANCY_THRESHOLD -> injector.stringsProvider.getString(R.string.baa_graph_title_occupancy)
            // OCCUPANCY shares the traffic title with PEOPLE_COUNTING, while OCCUPANCY_THRESHOLD
            // gets its own occupancy title.
            BaaRuleChartType.OCCUPANCY -> injector.stringsProvider.getString(R.string.baa_graph_title_traffic)
            BaaRuleChartType.CROWD_GATHERING -> injector.stringsProvider.getString(R.string.baa_graph_title_crowd_size)
            BaaRuleChartType.QUEUE_LENGTH -> injector.stringsProvider.getString(R.string.baa_graph_title_queue_size)
            BaaRuleChartType.QUEUE_WAIT_TIME -> injector.stringsProvider.getString(R.string.baa_graph_title_wait_time)
            // An integer that fromInt does not recognise yields null here, so the result is an
            // empty title rather than an exception.
            null -> return ""
        }
    }
}
