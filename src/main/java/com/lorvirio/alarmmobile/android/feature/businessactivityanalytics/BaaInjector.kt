/*
 * Holds, for one context, the mappers that turn business activity analytics rule cards into
 * presentable card groups, rules, charts, legends, insights, timestamps and accessibility
 * descriptions, plus a repository for the resulting card-group presentables. Most mappers are
 * built with the injector itself, which lets them share the strings provider, the time zone, the
 * hour-format flag and each other through it. Properties are initialized in declaration order.
 * While a mapper that takes `this` is being constructed, fields declared below it, including
 * timeZone and the hour-format flag, are not yet assigned. After construction finishes, all of
 * them are.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics

import android.content.Context

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.AverageAccessibilityDescriptionMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.CardGroupMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.ChartTypeToButtonTextMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.ChartTypeToColorMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.ChartTypeToInfoMessageTypeMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.DataNotReportingTitleMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.DateToHourMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.IntegerToTimeDurationMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.RuleCardToAccessibilityChartTypeMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.RuleCardToChartMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.RuleCardToColorMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.RuleCardToDisplayValueMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.RuleCardToInsightDetailMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.RuleCardToLegendMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.RuleCardToMetricNameMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.RuleCardToRulePresentableMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.RuleCardToUpdatedAtMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.SecondsToAccessibilityTextMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.StringToThresholdsMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.StringToTimeThresholdsMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.ThresholdAccessibilityDescriptionMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper.TimestampToDayAndTimeMapper
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupPresentableRepository
import com.lorvirio.alarmmobile.android.util.AlarmDateUtils
import com.lorvirio.alarmmobile.android.util.AndroidStringResourcesProvider
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.android.util.StringResourcesProvider
import com.lorvirio.alarmmobile.core.util.BaseDateUtils

import java.util.TimeZone

import kotlin.Pair

/**
 * actionTextMapper maps a pair of optional chart types to a pair of Ints. It defaults to
 * ChartTypeToButtonTextMapper, and a caller can pass any other ModelMapper with the same input and
 * output types.
 */
class BaaInjector(
    context: Context,
    val actionTextMapper: ModelMapper<Pair<BaaRuleChartType?, BaaRuleChartType?>, Pair<Int, Int>> = ChartTypeToButtonTextMapper()
) {
    /**
     * Created fresh with each injector, so every injector owns its own repository instance.
     */
    val repository = BaaCardGroupPresentableRepository()
    val stringsProvider: StringResourcesProvider = AndroidStringResourcesProvider(context)

    val ruleMapper = RuleCardToRulePresentableMapper(this)
    internal val cardGroupMapper = CardGroupMapper(this)
    val ruleCardToColorMapper = RuleCardToColorMapper(this)
    internal val chartTypeToColorMapper = ChartTypeToColorMapper()
    val thresholdValuesMapper = StringToThresholdsMapper()
    /**
     * Shares stringsProvider with the accessibility text mapper below instead of creating another
     * provider.
     */
    val thresholdTimelineValueSelectedListener = StringToTimeThresholdsMapper(stringsProvider)
    val legendMapper = RuleCardToLegendMapper(this)
    val insightMapper = RuleCardToInsightDetailMapper(this)
    internal val dataNotReportingTitleMapper = DataNotReportingTitleMapper(this)
    val metricNameMapper = RuleCardToMetricNameMapper(this)
    /**
     * Unlike the mappers that take the injector, this one only receives a duration mapper built
     * with its no-argument constructor.
     */
    val displayValueMapper = RuleCardToDisplayValueMapper(IntegerToTimeDurationMapper())
    val chartMapper = RuleCardToChartMapper(this)
    val updatedAtMapper = RuleCardToUpdatedAtMapper(this)
    val dateToHourMapper = DateToHourMapper(this)
    /**
     * Read once when the injector is built, so mappers that read this field do not see a later
     * change of time zone.
     */
    val timeZone: TimeZone = AlarmDateUtils.getTimeZone()
    /**
     * Sampled from the context at construction. The getter below returns this cached value, so a
     * change to the device's clock setting after construction is not reflected until a new
     * injector is made.
     */
    private val is24HourFormat : Boolean = BaseDateUtils.is24HourFormat(context)
    internal val infoMessageTypeMapper = ChartTypeToInfoMessageTypeMapper()
    val timestampToDayAndTimeMapper = TimestampToDayAndTimeMapper(this)
    val averageAccessibilityMapper = AverageAccessibilityDescriptionMapper(this)
    val thresholdAccessibilityMapper = ThresholdAccessibilityDescriptionMapper(this)
    val accessibilityRuleNameMapper = RuleCardToAccessibilityChartTypeMapper(this)

    val accessibilityMinutesAndSecondsMapper = SecondsToAccessibilityTextMapper(stringsProvider)

    fun is24HourFormat(): Boolean {
        return is24HourFormat
    }
}
