/*
 * Builds, once per context, the shared set of mappers and helpers that the feature page's
 * bar-chart code uses to turn card data into chart values, titles, hour labels, threshold labels
 * and accessibility text. Several mappers receive the injector itself, so they can reach sibling
 * fields such as the time zone, the strings provider and other mappers instead of each building
 * its own. Property initializers run top to bottom when the constructor runs. A mapper given
 * `this` therefore sees only the fields declared above it as assigned while it is being built.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.AccessibilityTimeFrameStartToHourIntervalMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.BaaRuleCardToBarchartTitleMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.BarChartAccessibilityMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.BarChartDataMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.ChartTypeToColorMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.DataSetTimeIntervalMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.IntegerToTimeDurationMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.SecondsToAccessibilityTextMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.StringToThresholdsMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.StringToTimeThresholdsMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.TimeFrameStartToHourIntervalMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.TimeFrameStartToHoursMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.utils.BaaTimeFormatHelper
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.AndroidStringResourcesProvider
import com.lorvirio.alarmmobile.android.util.StringResourcesProvider

import java.util.TimeZone

class BaaFeaturePageInjector(context: Context) {

    /**
     * Read once at construction. DataSetTimeIntervalMapper and TimeFrameStartToHoursMapper are
     * handed this same instance rather than looking up the zone themselves, so their date math
     * uses one zone.
     */
    val timeZone: TimeZone = AlarmDateUtils.getTimeZone()
    val stringsProvider: StringResourcesProvider = AndroidStringResourcesProvider(context)
    /**
     * Declared before most of its siblings, so the fields below it are still unassigned while its
     * constructor runs. Once the injector finishes construction, all of them are available to its
     * later calls.
     */
    internal val barChartMapper = BarChartDataMapper(this)

    internal val chartTypeToColorMapper = ChartTypeToColorMapper()
    val dataSetTimeIntervalMapper = DataSetTimeIntervalMapper(timeZone)
    val timeFormatHelper = BaaTimeFormatHelper()
    val timeFrameStartToHoursMapper = TimeFrameStartToHoursMapper(timeZone, context, timeFormatHelper)
    val timeFrameStartToHourIntervalMapper = TimeFrameStartToHourIntervalMapper(this)
    val titleMapper = BaaRuleCardToBarchartTitleMapper(this)
    val thresholdValuesMapper = StringToThresholdsMapper()
    val integerToTimeDurationMapper = IntegerToTimeDurationMapper(context, true)
    val thresholdLabelMapper = StringToTimeThresholdsMapper(AndroidStringResourcesProvider(context))
    val barChartAccessibilityMapper = BarChartAccessibilityMapper(this)
    val accessibilityMinutesAndSecondsMapper = SecondsToAccessibilityTextMapper(stringsProvider)
    val accessibilityHourIntervalMapper = AccessibilityTimeFrameStartToHourIntervalMapper(this)
}
