/*
 * Traffic tile resources whose traffic color comes from the people counting chart type.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view.resourceCollection

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.ChartTypeToColorMapper

class BaaPeopleCountingTrafficItemResourceCollection(context: Context): BaaTrafficItemResourceCollection(context) {
    /**
     * Recomputed on every read with a new ChartTypeToColorMapper instance.
     */
    override val trafficColor: Int
        get() = ChartTypeToColorMapper()(BaaRuleChartType.PEOPLE_COUNTING.value)

}
