/*
 * Builds the chart model for one rule card by joining the output of several mappers supplied by
 * the injector. It resolves a color first, then a value block, which shows either the metric name
 * and value or a red "no data" warning when the card is not reporting. It then picks the chart
 * shape: a threshold chart when the thresholds string has non-blank text, otherwise an average
 * chart. Every shape falls back to a maximum of 100 when the card has no maxValue.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.mapper

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.BaaInjector
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleCard
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaRuleChartType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaChartPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaChartValuePresentable
import com.lorvirio.alarmmobile.android.util.ModelMapper
import com.lorvirio.alarmmobile.commonui.R as CommonR

/**
 * Data mapper for converting a BaaRuleCard object to a BaaChartPresentable object.
 */
class RuleCardToChartMapper(private val injector: BaaInjector) : ModelMapper<BaaRuleCard, BaaChartPresentable> {

    override fun invoke(inputModel: BaaRuleCard): BaaChartPresentable {
        val chartType = BaaRuleChartType.fromInt(inputModel.chartType)
        // A chart type that fromInt cannot resolve gets a neutral gray without consulting the
        // injector's ruleCardToColorMapper.
        val color = if (chartType != null) {
            injector.ruleCardToColorMapper(inputModel)
        } else {
            CommonR.color.gray_80
        }

        // The chosen color is used only in the reporting case; the not-reporting warning always
        // uses a fixed red for its text and icon tint.
        val displayValue = if (inputModel.isReporting) {
            BaaChartValuePresentable.DisplayValue(
                title = injector.metricNameMapper(inputModel),
                valueColor = color,
                displayValue = injector.displayValueMapper(inputModel)
            )
        } else {
            BaaChartValuePresentable.DataNotReporting(
                subtitle = injector.stringsProvider.getString(R.string.baa_no_data),
                subtitleColor = CommonR.color.adc_accent_red,
                icon = CommonR.drawable.icn_warning,
                iconTintColor = CommonR.color.adc_accent_red

            )
        }

        // Null, empty and whitespace-only thresholds all lead to the average chart;
        // RuleCardToColorMapper tests isNullOrEmpty instead, so a whitespace-only string counts as
        // present there.
        return if (!inputModel.thresholds.isNullOrBlank()) {
            // Only queue wait time passes thresholdsLabels, built from the thresholds string; the
            // other threshold chart leaves that parameter at its default.
            if (chartType == BaaRuleChartType.QUEUE_WAIT_TIME) {

                BaaChartPresentable.ThresholdsChart(
                    valuePresentable = displayValue,
                    maxValue = inputModel.maxValue ?: 100,
                    chartAccessibilityDescription = injector.thresholdAccessibilityMapper(inputModel),
                    currentValue = inputModel.currentValue,
                    thresholds = injector.thresholdValuesMapper(inputModel.thresholds),
                    thresholdsLabels = injector.thresholdTimelineValueSelectedListener(inputModel.thresholds),
                    chartColor = color
                )

            } else {
                // Thresholds but not queue wait time chart type.
                BaaChartPresentable.ThresholdsChart(
                    valuePresentable = displayValue,
                    maxValue = inputModel.maxValue ?: 100,
                    chartAccessibilityDescription = injector.thresholdAccessibilityMapper(inputModel),
                    currentValue = inputModel.currentValue,
                    thresholds = injector.thresholdValuesMapper(inputModel.thresholds),
                    chartColor = color
                )

            }

        } else {
            // Uses the card's averageValue and the average accessibility text; for example, a card
            // with no maxValue and no thresholds is drawn against a maximum of 100.
            BaaChartPresentable.AverageChart(
                valuePresentable = displayValue,
                maxValue = inputModel.maxValue ?: 100,
                chartAccessibilityDescription = injector.averageAccessibilityMapper(inputModel),
                currentValue = inputModel.currentValue,
                averageValue = inputModel.averageValue,
                chartColor = color
            )
        }
    }
}
