/*
 * Renders one page of a water card from an adapter: update() clears the container, then adds
 * either a standalone valve layout or a combined meter-and-valve layout and sets each element's
 * visibility and content from the adapter's flags. The three bindings are lazy, so each layout is
 * inflated once and the same root views are re-added on every update. Three animation fields hold
 * the pulse feedback for the meter, the standalone valve and the combined valve button; the
 * matching start and stop methods create and clear them. The click-listener setters read the
 * stored adapter, so setAdapter must come before them.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.databinding.WaterMeterValveDeviceViewBinding
import com.lorvirio.alarmmobile.android.databinding.WaterMeterValvePageViewBinding
import com.lorvirio.alarmmobile.android.databinding.WaterStatusViewBinding
import com.lorvirio.alarmmobile.android.databinding.WaterValveDeviceViewBinding
import com.lorvirio.alarmmobile.android.view.ShadowBorder
import com.lorvirio.alarmmobile.commonui.animation.ProgressPulseAnimation
import com.lorvirio.alarmmobile.commonui.util.setEnabledAndAlpha
import com.lorvirio.alarmmobile.commonui.util.setHDImageViewTint
import com.lorvirio.alarmmobile.commonui.util.setTint
import com.lorvirio.alarmmobile.commonui.view.PollingView
import com.lorvirio.alarmmobile.commonui.view.adapter.AdapterView

class WaterMeterValvePageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr),
    PollingView,
    AdapterView<WaterMeterValvePresentableStateAdapter> {

    /**
     * Inflated with attachToParent true, so first access adds the container to this LinearLayout;
     * the other two bindings only borrow its root for layout params and stay detached until update
     * adds one.
     */
    private val containerBinding: WaterMeterValvePageViewBinding by lazy {
        WaterMeterValvePageViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val standaloneWaterValveBinding: WaterValveDeviceViewBinding by lazy {
        WaterValveDeviceViewBinding.inflate(LayoutInflater.from(context), containerBinding.root, false)
    }

    private val combinedWaterMeterValveBinding: WaterMeterValveDeviceViewBinding by lazy {
        WaterMeterValveDeviceViewBinding.inflate(LayoutInflater.from(context), containerBinding.root, false)
    }

    /**
     * Null until setAdapter; while null, update returns early and neither click-listener setter
     * registers anything.
     */
    private var deviceAdapter: WaterMeterValvePresentableStateAdapter? = null

    /**
     * Each field is null when its target is not pulsing; a start call replaces the field with a
     * new animation.
     */
    private var meterProgressPulseAnimation: ProgressPulseAnimation? = null
    private var standaloneWaterValveProgressPulseAnimation: ProgressPulseAnimation? = null
    private var combinedValveProgressPulseAnimation: ProgressPulseAnimation? = null

    fun startPollingWaterMeter() {
        // Reading the combined binding here inflates that layout if it has not been inflated yet,
        // even before update has added it.
        meterProgressPulseAnimation = ProgressPulseAnimation(
            combinedWaterMeterValveBinding.waterMeterDeviceName
        )
        meterProgressPulseAnimation?.start()
    }

    fun stopPollingWaterMeter() {
        // The field is nulled after stop(true), so a repeated stop call does nothing through the
        // safe call.
        meterProgressPulseAnimation?.stop(true)
        meterProgressPulseAnimation = null
    }

    fun startPollingStandaloneWaterValve() {
        standaloneWaterValveProgressPulseAnimation = ProgressPulseAnimation(
            standaloneWaterValveBinding.waterValveGlyph,
            standaloneWaterValveBinding.waterValveName
        )
        standaloneWaterValveProgressPulseAnimation?.start()
    }

    fun stopPollingStandaloneWaterValve() {
        standaloneWaterValveProgressPulseAnimation?.stop(true)
        standaloneWaterValveProgressPulseAnimation = null
    }

    fun startPollingCombinedWaterValve() {
        combinedValveProgressPulseAnimation = ProgressPulseAnimation(
            combinedWaterMeterValveBinding.waterValveButtonGlyph,
            combinedWaterMeterValveBinding.waterValveButtonLabel
        )
        combinedValveProgressPulseAnimation?.start()
    }

    fun stopPollingCombinedWaterValve() {
        combinedValveProgressPulseAnimation?.stop(true)
        combinedValveProgressPulseAnimation = null
    }

    override fun setAdapter(deviceAdapter: WaterMeterValvePresentableStateAdapter?) {
        // Only stores the adapter; nothing is redrawn until update() runs.
        this.deviceAdapter = deviceAdapter
    }

    override fun update() {
        val deviceAdapter = this.deviceAdapter ?: return

        // Both layouts are reused across updates, so the container is emptied first; re-adding a
        // view that still has a parent would throw, and it keeps only one layout shown at a time.
        containerBinding.root.removeAllViews()

        if (deviceAdapter.showStandaloneWaterValveView) {
            addStandaloneWaterValveView(deviceAdapter)
        } else {
            addCombinedWaterMeterValveView(deviceAdapter)
        }
    }

    /**
     * Content is written only when the block is visible, so a hidden block keeps whatever an
     * earlier update set.
     */
    private fun showWaterStatusViewIfNeeded(deviceAdapter: WaterMeterValvePresentableStateAdapter, waterStatusView: WaterStatusViewBinding) {
        waterStatusView.root.visibility = if (deviceAdapter.showWaterStatus) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (deviceAdapter.showWaterStatus) {
            waterStatusView.waterStatusDescription.setText(deviceAdapter.waterStatusDescription)
            val waterStatusAdapter = waterStatusView.waterStatusGlyph
            waterStatusAdapter.setImageResource(deviceAdapter.waterStatusIcon)
            waterStatusAdapter.setColorFilter(deviceAdapter.waterStatusIconColor)
        }
    }

    private fun addStandaloneWaterValveView(deviceAdapter: WaterMeterValvePresentableStateAdapter) {
        containerBinding.root.addView(standaloneWaterValveBinding.root)

        // If it's a valve from water system then no device name
        val waterValveText = if (deviceAdapter is FeatureCardWaterValvePresentableStateAdapter) {
            // The status color is passed as a format argument in both branches; only the
            // non-feature-card branch also inserts the device name.
            context.getString(deviceAdapter.valveAndCapitalizedDeviceStatus, deviceAdapter.deviceStatusColor)
        } else {
            context.getString(deviceAdapter.nameAndDeviceStatus, deviceAdapter.deviceName, deviceAdapter.deviceStatusColor)
        }

        standaloneWaterValveBinding.waterValveGlyph.setImageResource(deviceAdapter.deviceStatusGlyph)
        standaloneWaterValveBinding.waterValveGlyph.setColorFilter(deviceAdapter.deviceStatusColor)
        // The formatted string is parsed as HTML in compact mode, so markup from the string
        // resource is rendered instead of shown as text.
        standaloneWaterValveBinding.waterValveName.text = Html.fromHtml(waterValveText, Html.FROM_HTML_MODE_COMPACT)
        showWaterStatusViewIfNeeded(deviceAdapter, standaloneWaterValveBinding.waterValveWaterStatusView)

        // With no status block, the glyph's start edge is tied to the root's start edge; this runs
        // only in that case.
        if (!deviceAdapter.showWaterStatus) {
            val cardConstraintSet = ConstraintSet()

            // Cloning copies the root's existing constraints, so applyTo changes only the one
            // connection set below.
            cardConstraintSet.clone(standaloneWaterValveBinding.root)
            cardConstraintSet.connect(standaloneWaterValveBinding.waterValveGlyph.id, ConstraintSet.START, standaloneWaterValveBinding.root.id, ConstraintSet.START)
            cardConstraintSet.applyTo(standaloneWaterValveBinding.root)
        }
    }

    private fun addCombinedWaterMeterValveView(deviceAdapter: WaterMeterValvePresentableStateAdapter) {

        containerBinding.root.addView(combinedWaterMeterValveBinding.root)

        // The gauge group and the device name share the showWaterMeterValveView flag.
        combinedWaterMeterValveBinding.waterMeterGaugeGroup.visibility = if (deviceAdapter.showWaterMeterValveView) {
            View.VISIBLE
        } else {
            View.GONE
        }
        combinedWaterMeterValveBinding.waterMeterDeviceName.visibility = if (deviceAdapter.showWaterMeterValveView) {
            View.VISIBLE
        } else {
            View.GONE
        }

        if (deviceAdapter.showWaterMeterValveView) {
            val waterMeterGaugeView = combinedWaterMeterValveBinding.waterMeterGauge
            // Adapter values are converted to Float; the daily average becomes the only marker,
            // and showMarkers decides whether it is drawn.
            waterMeterGaugeView.currentValue = deviceAdapter.waterUsage.toFloat()
            waterMeterGaugeView.minValue = deviceAdapter.waterUsageMin.toFloat()
            waterMeterGaugeView.maxValue = deviceAdapter.waterUsageMax.toFloat()
            waterMeterGaugeView.fillColor = deviceAdapter.waterMeterStatusColor
            waterMeterGaugeView.showMarkers = deviceAdapter.showAverageDailyWaterUsageOnGauge
            waterMeterGaugeView.markerValues = listOf(deviceAdapter.averageDailyWaterUsage.toFloat())
        }

        // Usage text and its volume unit share one flag and are filled only when shown.
        combinedWaterMeterValveBinding.waterMeterUsage.visibility = if (deviceAdapter.showWaterUsageText) {
            View.VISIBLE
        } else {
            View.GONE
        }
        combinedWaterMeterValveBinding.waterMeterVolumeUnit.visibility = if (deviceAdapter.showWaterUsageText) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (deviceAdapter.showWaterUsageText) {
            combinedWaterMeterValveBinding.waterMeterUsage.text = deviceAdapter.waterUsageText
            combinedWaterMeterValveBinding.waterMeterVolumeUnit.text = deviceAdapter.volumeUnitText
        }

        combinedWaterMeterValveBinding.waterMeterDailyAverage.visibility = if (deviceAdapter.showAverageDailyWaterUsagePill) {
            View.VISIBLE
        } else {
            View.GONE
        }
        combinedWaterMeterValveBinding.waterMeterDailyAverageGlyph.visibility = if (deviceAdapter.showAverageDailyWaterUsagePill) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (deviceAdapter.showAverageDailyWaterUsagePill) {
            combinedWaterMeterValveBinding.waterMeterDailyAverage.text = deviceAdapter.averageDailyWaterUsageText
            combinedWaterMeterValveBinding.waterMeterDailyAverageGlyph.setTint(deviceAdapter.waterMeterStatusColor)
            // A new shadow drawable is created on each update that shows the pill.
            combinedWaterMeterValveBinding.waterMeterDailyAverageGlyph.background = ShadowBorder().getMaterialShapeDrawableShadow(context)
        }

        combinedWaterMeterValveBinding.waterMeterStatus.visibility = if (deviceAdapter.showMeterWaterStatus) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (deviceAdapter.showMeterWaterStatus) {
            combinedWaterMeterValveBinding.waterMeterStatus.text = deviceAdapter.waterMeterStatus
            // Here the status color value is resolved as a color resource through
            // ContextCompat.getColor before it is applied to the text.
            combinedWaterMeterValveBinding.waterMeterStatus.setTextColor(ContextCompat.getColor(context, deviceAdapter.waterMeterStatusColor))
        }

        combinedWaterMeterValveBinding.waterMeterIssueGlyph.visibility = if (deviceAdapter.showWaterMeterIssueGlyph) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (deviceAdapter.showWaterMeterIssueGlyph) {
            combinedWaterMeterValveBinding.waterMeterIssueGlyph.setImageResource(deviceAdapter.waterMeterIssueGlyph)
            combinedWaterMeterValveBinding.waterMeterIssueGlyph.setTint(deviceAdapter.waterMeterStatusColor)
        }

        combinedWaterMeterValveBinding.waterMeterMalfunctionGlyph.visibility = if (deviceAdapter.showWaterMeterMalfunctionGlyph) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (deviceAdapter.showWaterMeterMalfunctionGlyph) {
            combinedWaterMeterValveBinding.waterMeterMalfunctionGlyph.setHDImageViewTint(deviceAdapter.malfunctionColor)
        }

        // Set on every update, even when the name view is hidden.
        combinedWaterMeterValveBinding.waterMeterDeviceName.text = deviceAdapter.deviceName

        combinedWaterMeterValveBinding.waterMeterIssueTimestamp.visibility = if (deviceAdapter.showWaterMeterIssueTimestamp) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (deviceAdapter.showWaterMeterIssueTimestamp) {
            combinedWaterMeterValveBinding.waterMeterIssueTimestamp.text = deviceAdapter.waterMeterIssueTimestamp
        }

        // The valve button is set up before the shared water status block, which comes last.
        showCombinedWaterMeterValveButtonIfNeeded(deviceAdapter)

        showWaterStatusViewIfNeeded(deviceAdapter, combinedWaterMeterValveBinding.waterStatusView)
    }

    private fun showCombinedWaterMeterValveButtonIfNeeded(deviceAdapter: WaterMeterValvePresentableStateAdapter) {
        // Visibility follows showWaterMeterValveButton alone; the enabled state and alpha below
        // are applied whether or not the button is shown.
        combinedWaterMeterValveBinding.waterValveButton.visibility = if (deviceAdapter.showWaterMeterValveButton) {
            View.VISIBLE
        } else {
            View.GONE
        }

        combinedWaterMeterValveBinding.waterValveButtonBackground.setEnabledAndAlpha(deviceAdapter.waterValveControlEnabled)

        combinedWaterMeterValveBinding.waterValveButtonGlyph.setImageResource(deviceAdapter.deviceStatusGlyph)
        combinedWaterMeterValveBinding.waterValveButtonGlyph.setColorFilter(deviceAdapter.deviceStatusColor)

        // The label comes from a string resource id held by the adapter.
        combinedWaterMeterValveBinding.waterValveButtonLabel.text = context.getString(deviceAdapter.waterMeterValveButtonLabel)
    }

    /**
     * Registers a click on the combined layout's button only when the stored adapter enables valve
     * control; otherwise no listener is set or removed.
     */
    fun setValveButtonClickListener(listener: CardWaterV2ClickListener, position: Int) {
        if (deviceAdapter?.waterValveControlEnabled == true) {
            combinedWaterMeterValveBinding.waterValveButton.setOnClickListener {
                listener.onValveButtonClick(position)
            }
        }
    }

    /**
     * A tap anywhere on the container fires the same onValveButtonClick callback with the given
     * position, under the same enabled check.
     */
    fun setCardBodyClickListener(listener: CardWaterV2ClickListener, position: Int) {
        if (deviceAdapter?.waterValveControlEnabled == true) {
            containerBinding.root.setOnClickListener {
                listener.onValveButtonClick(position)
            }
        }
    }

    /**
     * PollingView hooks are empty; pulse feedback runs only through the named start and stop
     * methods above.
     */
    override fun startPolling() {
    }

    override fun clearPolling() {
    }

    override fun getView(): View = this
}
