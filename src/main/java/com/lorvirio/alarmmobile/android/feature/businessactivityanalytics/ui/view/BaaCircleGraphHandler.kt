/*
 * Draws a business-activity card: one or two circular gauges inside a switcher, plus the rule
 * name, insight text, timestamp, legend and live-camera button for the gauge on screen.
 * displayGraph first clears and re-creates the gauge views, tagging them gauge1 and gauge2. It
 * then binds chart data into them by finding each view by its tag, so inflation must come before
 * binding. For a pair of rules, a button flips the switcher between the two gauges, rebinds the
 * details and reports the new child index through the onViewSwitched callback. The public
 * onViewSwitched method does the same switch from outside and also animates the gauge that is
 * shown.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.ui.view

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout

import androidx.core.os.bundleOf

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.activity.LandscapeFullscreenActivity
import com.lorvirio.alarmmobile.android.databinding.CardBusinessActivityAnalyticsPageBinding
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaChartPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaChartValuePresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaLegendPresentable
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaRulePresentable
import com.lorvirio.alarmmobile.android.view.gauge.AnimatableGauge
import com.lorvirio.alarmmobile.android.view.gauge.ThresholdGaugeDisplay
import com.lorvirio.alarmmobile.android.view.gauge.ValueGaugeDisplay
import com.lorvirio.alarmmobile.core.util.BaseLogger

/**
 * onViewSwitched receives the child index (0 or 1) after a button toggle. shouldHaveViewToggle set
 * to false hides the toggle button even for a pair of rules.
 */
class BaaCircleGraphHandler(
    private val viewBinding: CardBusinessActivityAnalyticsPageBinding,
    private val context: Context,
    private val onViewSwitched: (pageNumber: Int) -> Unit = {},
    private val shouldHaveViewToggle: Boolean = true
) {
    // These tags identify the two gauge views inside gaugeSwitcher after inflation.
    companion object {
        private const val gauge1Tag = "gauge1"
        private const val gauge2Tag = "gauge2"
    }
    // visibleChild picks which of a pair's gauges is shown and whose details fill the bottom text.
    // It has no effect for a single card.
    fun displayGraph(ruleGroupPresentable: BaaCardGroupPresentable, visibleChild: Int = 0){
        inflateGauges(ruleGroupPresentable, visibleChild)
        bindRuleGroup(viewBinding, ruleGroupPresentable, visibleChild)
    }

    private fun inflateGauges(presentable: BaaCardGroupPresentable, visibleChild: Int) {
        // Every call rebuilds the gauges from scratch, so the tag lookups below never see views
        // from an earlier presentable.
        viewBinding.gaugeSwitcher.removeAllViews()
        when (presentable) {
            is BaaCardGroupPresentable.SingleCard -> {
                // A single card has nothing to toggle, so the button is hidden and the switcher
                // holds only child 0.
                viewBinding.baaCardButton.visibility = View.GONE
                inflateFor(presentable.rule, gauge1Tag)
            }

            is BaaCardGroupPresentable.CardPair -> {
                // In this order the first rule's gauge becomes child 0 and the second's becomes
                // child 1, which the displayedChild checks elsewhere rely on.
                inflateFor(presentable.firstRule, gauge1Tag)

                inflateFor(presentable.secondRule, gauge2Tag)

                // This is set before setupViewToggle because that method reads displayedChild to
                // choose the button label.
                viewBinding.gaugeSwitcher.displayedChild = visibleChild

                if (shouldHaveViewToggle) {
                    setupViewToggle(presentable)
                } else {
                    viewBinding.baaCardButton.visibility = View.GONE
                }
            }
        }
    }

    private fun setupViewToggle(presentable: BaaCardGroupPresentable.CardPair) {
        viewBinding.baaCardButton.visibility = View.VISIBLE
        viewBinding.baaCardButton.text =
            if (viewBinding.gaugeSwitcher.displayedChild == 0) {
                presentable.firstRuleActionText
            } else {
                presentable.secondRuleActionText
            }

        // Each call replaces the previous listener. A click flips between child 0 and 1, keeps the
        // button text and bottom details in step, then passes the new index to the constructor
        // callback rather than to the public onViewSwitched method.
        viewBinding.baaCardButton.setOnClickListener {
            // Toggle the child to show
            if (viewBinding.gaugeSwitcher.displayedChild == 0) {
                viewBinding.gaugeSwitcher.displayedChild = 1
                viewBinding.baaCardButton.text = presentable.secondRuleActionText
                bindRuleDetails(viewBinding, presentable.secondRule)
            } else {
                viewBinding.gaugeSwitcher.displayedChild = 0
                viewBinding.baaCardButton.text = presentable.firstRuleActionText
                bindRuleDetails(viewBinding, presentable.firstRule)
            }
            onViewSwitched.invoke(viewBinding.gaugeSwitcher.displayedChild)
        }
    }

    // Switches the displayed gauge from outside the button path; any value other than 0 is treated
    // as the second rule. The gauges must already exist from displayGraph, otherwise the tag
    // lookup finds nothing and no animation runs.
    fun onViewSwitched(
        ruleGroupPresentable: BaaCardGroupPresentable.CardPair,
        displayedChild: Int
    ) {
        viewBinding.gaugeSwitcher.displayedChild = displayedChild
        if (displayedChild == 0) {
            bindRuleDetails(viewBinding, ruleGroupPresentable.firstRule)
            animateValueInGaugeWithTag(
                gauge1Tag,
                ruleGroupPresentable.firstRule.chart.currentValue
            )
        } else {
            bindRuleDetails(viewBinding, ruleGroupPresentable.secondRule)
            animateValueInGaugeWithTag(
                gauge2Tag,
                ruleGroupPresentable.secondRule.chart.currentValue
            )
        }
    }

    // Does nothing when the value is null, or when the tagged view is missing or is not an
    // AnimatableGauge.
    private fun animateValueInGaugeWithTag(tag: String, value: Int?) {
        val view = viewBinding.gaugeSwitcher.findViewWithTag<View>(tag)
        if (view is AnimatableGauge && value != null) {
            view.animateToValue(value.toFloat())
        }
    }


    private fun inflateFor(presentable: BaaRulePresentable, tag: String) {
        val layoutParams = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
        }

        // chartColor holds a color resource id; without it the gauge falls back to the blue accent
        // resource.
        val color = presentable.chart.chartColor ?: R.color.adc_accent_blue

        // The gauge type follows the chart type, and bindRule checks this pairing again before
        // binding.
        val gaugeView = when (presentable.chart) {
            is BaaChartPresentable.ThresholdsChart -> {
                ThresholdGaugeDisplay(context).apply {
                    setFillColor(color)
                }
            }

            is BaaChartPresentable.AverageChart -> {
                ValueGaugeDisplay(context).apply {
                    setFillColor(color)
                }
            }
        }

        gaugeView.tag = tag
        gaugeView.layoutParams = layoutParams
        gaugeView.isClickable = true
        gaugeView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        viewBinding.gaugeSwitcher.addView(gaugeView)
    }


    // Binds chart data into every gauge but details for only the displayed rule, since the bottom
    // text area is shared.
    private fun bindRuleGroup(
        binding: CardBusinessActivityAnalyticsPageBinding,
        ruleGroupPresentable: BaaCardGroupPresentable,
        displayedChild: Int
    ) {
        when (ruleGroupPresentable) {
            is BaaCardGroupPresentable.SingleCard -> {
                bindRule(binding, ruleGroupPresentable.rule, gauge1Tag)
                bindRuleDetails(binding, ruleGroupPresentable.rule)
            }

            is BaaCardGroupPresentable.CardPair -> {
                bindRule(binding, ruleGroupPresentable.firstRule, gauge1Tag)
                bindRule(binding, ruleGroupPresentable.secondRule, gauge2Tag)
                if (displayedChild == 0) {
                    // Update the bottom text based on the active view
                    bindRuleDetails(binding, ruleGroupPresentable.firstRule)
                } else {
                    bindRuleDetails(binding, ruleGroupPresentable.secondRule)
                }
            }
        }
    }

    private fun bindRule(
        binding: CardBusinessActivityAnalyticsPageBinding,
        ruleModel: BaaRulePresentable,
        tag: String
    ) {
        // A missing view, or a view type that does not match the chart type, is only logged, and
        // nothing is bound for that gauge.
        when (val view = binding.gaugeSwitcher.findViewWithTag<View>(tag)) {
            is ValueGaugeDisplay -> {
                when (ruleModel.chart) {
                    is BaaChartPresentable.AverageChart -> {
                        bindValueGauge(view, ruleModel.chart)
                    }

                    is BaaChartPresentable.ThresholdsChart -> {
                        BaseLogger.e("gauge view [${tag}] was ValueGaugeDisplay but model was ThresholdsChart")
                    }
                }
            }

            is ThresholdGaugeDisplay -> {
                when (ruleModel.chart) {
                    is BaaChartPresentable.AverageChart -> {
                        BaseLogger.e("gauge view [${tag}] was ThresholdGaugeDisplay but model was AverageChart")
                    }

                    is BaaChartPresentable.ThresholdsChart -> {
                        bindThresholdGauge(view, ruleModel.chart)
                    }
                }
            }

            else -> {
                BaseLogger.e("Unknown view with $tag tag: $view")
            }
        }
    }

    private fun bindRuleDetails(
        binding: CardBusinessActivityAnalyticsPageBinding,
        ruleModel: BaaRulePresentable
    ) {
        // A null updatedAt hides the timestamp row. The text is still cleared, so an earlier
        // rule's time does not remain.
        binding.ruleTimestamp.visibility = if (ruleModel.updatedAt != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.ruleTimestamp.text = ruleModel.updatedAt ?: ""

        binding.ruleName.text = ruleModel.ruleName
        binding.ruleInsight.text = ruleModel.insightDetail

        // The insight text uses the chart color and falls back to the common red accent resource,
        // unlike the blue fallback used for the gauge fill.
        val color = ruleModel.chart.chartColor ?: com.lorvirio.alarmmobile.commonui.R.color.adc_accent_red
        binding.ruleInsight.setTextColor(context.getColor(color))

        bindLegend(binding, ruleModel.legend)

        // The listener captures this rule's cameraId, so toggling between rules points the camera
        // button at the shown rule's camera.
        binding.viewCameraButton.setOnClickListener(getClickListenerFor(ruleModel.cameraId))
        binding.viewCameraButton.contentDescription =
            context.getString(R.string.view_live_video_button)

    }

    private fun bindValueGauge(
        display: ValueGaugeDisplay,
        chart: BaaChartPresentable.AverageChart
    ) {
        display.setMaxValue(chart.maxValue.toFloat())

        // The average marker is shown only when an average exists; with a null average the marker
        // is not touched here.
        chart.averageValue?.let {
            display.setMarkerValue(it.toFloat())
            display.showMarker(true)
        }

        chart.chartColor?.let { display.setFillColor(it) }

        when (val valueType = chart.valuePresentable) {
            is BaaChartValuePresentable.DataNotReporting -> {
                display.setIconVisible(true)
                display.setIcon(valueType.icon)
                display.setIconColor(valueType.iconTintColor)
                display.setSubtitle(valueType.subtitle)
                display.setSubtitleColor(display.context.getColor(valueType.subtitleColor))

                // With no data, the gauge is drawn empty on a fixed 0 to 100 scale, whatever
                // maxValue is.
                display.setupGauge(0f, 100f, 0f)
                display.contentDescription = chart.chartAccessibilityDescription
            }
            is BaaChartValuePresentable.DisplayValue -> {
                // A null currentValue draws an empty gauge; for example, a null value with
                // maxValue 50 gives a fill of 0 out of 50.
                val fillValue = chart.currentValue?.toFloat() ?: 0f
                display.setIconVisible(false)
                display.setupGauge(
                    minValue = 0f,
                    maxValue = chart.maxValue.toFloat(),
                    currentValue = fillValue
                )
                display.setTitle(valueType.title)
                display.setSubtitle(valueType.displayValue)
                display.setTitleColor(display.context.getColor(valueType.valueColor))
                display.contentDescription = chart.chartAccessibilityDescription
            }
        }
    }

    private fun bindThresholdGauge(
        display: ThresholdGaugeDisplay,
        chart: BaaChartPresentable.ThresholdsChart
    ) {
        display.setMaxValue(chart.maxValue.toFloat())

        // Thresholds and their labels are shown only when a threshold list exists; labels without
        // thresholds are ignored.
        chart.thresholds?.let {
            display.setThresholdValues(it.map { num -> num.toFloat() })

            display.showThresholds(true)
            display.showThresholdsLabels(true)

            // The formatter turns a value into a label index by truncating and clamping. With
            // three labels, value 2.7 picks labels[2], and value 5 also picks labels[2].
            chart.thresholdsLabels?.let { labels ->
                display.setLabelsFormatter { value, max ->
                    labels[value.toInt().coerceIn(0, labels.size - 1)]
                }
            }
        }

        chart.chartColor?.let { display.setFillColor(it) }

        when (val valueType = chart.valuePresentable) {
            is BaaChartValuePresentable.DataNotReporting -> {
                display.setIconVisible(true)
                display.setIcon(valueType.icon)
                display.setIconColor(valueType.iconTintColor)
                display.setSubtitle(valueType.subtitle)
                display.setSubtitleColor(display.context.getColor(valueType.subtitleColor))
                display.contentDescription = chart.chartAccessibilityDescription
            }
            is BaaChartValuePresentable.DisplayValue -> {
                display.setIconVisible(false)
                display.setTitle(valueType.title)
                display.setSubtitle(valueType.displayValue)
                display.setTitleColor(display.context.getColor(valueType.valueColor))
                display.contentDescription = chart.chartAccessibilityDescription
            }
        }

        val maxValue = chart.maxValue.toFloat()
        // Unlike the value gauge, this fill is capped at the maximum and is set even when data is
        // not reporting. For example, currentValue 130 with maxValue 100 fills to 100, and null
        // fills to 0.
        val fillValue = (chart.currentValue?.toFloat() ?: 0f).coerceAtMost(maxValue)
        display.setupGauge(
            minValue = 0f,
            maxValue = maxValue,
            currentValue = fillValue
        )
    }

    private fun bindLegend(
        binding: CardBusinessActivityAnalyticsPageBinding,
        legendModel: BaaLegendPresentable?
    ) {
        // A null legend hides the whole legend container; otherwise the title and icon are set
        // before the container is shown.
        if (legendModel == null) {
            binding.legendContainer.visibility = View.GONE
        } else {
            binding.legendTitle.text = legendModel.title
            binding.legendIcon.setImageResource(legendModel.icon)
            binding.legendContainer.visibility = View.VISIBLE
        }
    }

    // Returns a listener that opens the live-video fullscreen activity for one device id, with a
    // bundle that limits it to that single camera and excludes doorbell cameras.
    private fun getClickListenerFor(deviceId: Int): (View) -> Unit {
        return {
            val bundle = bundleOf(
                "EXTRA_DEVICE_ID" to deviceId,
                "LIMIT_TO_ONE_CAMERA" to true,
                "EXTRA_INCLUDE_DOORBELL_CAMS" to false
            )

            context.startActivity(
                LandscapeFullscreenActivity.getLandscapeFullscreenActivityIntent(
                    context,
                    LandscapeFullscreenActivity.LiveLazyFragmentInitializer(),
                    bundle,
                    true, false
                )
            )
        }
    }
}
