/*
 * Threshold tile resources whose below-threshold color comes from the occupancy threshold chart
 * type.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.resourceCollection

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.ChartTypeToColorMapper

class BaaOccupancyThresholdItemResourceCollection(context: Context): BaaThresholdItemResourceCollection(context) {

    /**
     * Kept as a computed getter, since the parent reads it while constructing, before fields of
     * this class would hold values.
     */
    override val belowThresholdColor: Int
        get() = ChartTypeToColorMapper()(BaaRuleChartType.OCCUPANCY_THRESHOLD.value)

}
