/*
 * Threshold tile resources whose below-threshold color comes from the crowd gathering chart type.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.resourceCollection

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.ChartTypeToColorMapper

class BaaCrowdGatheringThresholdItemResourceCollection(context: Context): BaaThresholdItemResourceCollection(context) {

    /**
     * Must stay a getter with no backing field, because the parent init block reads it during
     * superclass construction, before any field of this class is assigned.
     */
    override val belowThresholdColor: Int
        get() = ChartTypeToColorMapper()(BaaRuleChartType.CROWD_GATHERING.value)

}
