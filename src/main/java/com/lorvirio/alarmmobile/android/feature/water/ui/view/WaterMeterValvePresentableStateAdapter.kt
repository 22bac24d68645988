/*
 * Exposes a WaterMeterValvePresentable to WaterMeterValvePageView as ready-to-bind values. Most
 * properties read one field of mPresentable each time they are accessed, so they always follow the
 * current item. A few build localized text through the view's resources. updateView redraws the
 * view and then starts or stops meter and valve polling from the item's flags. Several visibility
 * flags are open, so a subclass can change them, and updateView's valve branch follows that
 * change.
 */
package com.lorvirio.alarmmobile.android.feature.water.ui.view

import androidx.core.content.ContextCompat
import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnumPresentable.Converter.abbreviatedResId
import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnumPresentable.Converter.resId
import com.lorvirio.alarmmobile.android.feature.water.presentable.WaterMeterValvePresentable
import com.lorvirio.alarmmobile.commonui.view.adapter.DevicePresentableStateAdapter

open class WaterMeterValvePresentableStateAdapter(deviceView: WaterMeterValvePageView?, item: WaterMeterValvePresentable?)
    : DevicePresentableStateAdapter<WaterMeterValvePageView, WaterMeterValvePresentable, Int>(deviceView, item) {

    // Water meter valve view state adapters
    // Water status adapters
    open val showWaterStatus: Boolean get() = mPresentable.waterStatusPresentable.showWaterStatus

    val waterStatusDescription: String get() = mPresentable.waterStatusPresentable.description

    val waterStatusIcon: Int get() = mPresentable.waterStatusPresentable.icon

    val waterStatusIconColor: Int get() = mPresentable.waterStatusPresentable.iconColor

    open val showWaterMeterValveView: Boolean get() = mPresentable.isWaterMeter

    open val showWaterUsageText: Boolean get() = mPresentable.showWaterUsage

    val waterUsage: Int get() = mPresentable.waterUsage

    /**
     * Plain toString with no unit and no grouping, so a usage of 1234 becomes "1234".
     */
    val waterUsageText: String get() = waterUsage.toString()

    open val showAverageDailyWaterUsagePill: Boolean get() = mPresentable.showAverageDailyWaterUsagePill

    val showAverageDailyWaterUsageOnGauge: Boolean get() = mPresentable.showAverageDailyWaterUsageOnGauge

    val averageDailyWaterUsage: Int get() = mPresentable.averageDailyWaterUsage

    /**
     * Puts the abbreviated average-volume string into the daily-average template. The result needs
     * the view's context, so the text can only be resolved once a view is attached.
     */
    val averageDailyWaterUsageText: String
        get() = view.context.resources
            .getString(R.string.water_meter_daily_average, volumeWithUnitAbbreviatedText)

    val waterUsageMin: Double get() = mPresentable.dailyUsageDisplayMinimum

    val waterUsageMax: Double get() = mPresentable.dailyUsageDisplayMaximum

    /**
     * The plural form follows the current waterUsage, not the average. For example, a usage of 1
     * picks the unit's singular form, and the result is lowercased.
     */
    val volumeUnitText: String
        get() = view.context.resources
            .getQuantityString(
                mPresentable.volumeUnit.resId(),
                waterUsage
            ).lowercase()

    /**
     * Formats averageDailyWaterUsage into the unit's abbreviated string resource, such as a number
     * followed by a short unit.
     */
    private val volumeWithUnitAbbreviatedText: String
        get() = view.context.resources
            .getString(
                mPresentable.volumeUnit.abbreviatedResId(),
                mPresentable.averageDailyWaterUsage
            )

    open val showWaterMeterIssueGlyph: Boolean get() = mPresentable.showWaterMeterIssue

    val waterMeterIssueGlyph: Int get() = mPresentable.waterMeterIssueGlyph

    val waterMeterStatusColor: Int get() = mPresentable.waterMeterStatusColor

    val showWaterMeterMalfunctionGlyph: Boolean get() = mPresentable.showWaterMeterMalfunctionGlyph

    open val showMeterWaterStatus: Boolean get() = mPresentable.showWaterMeterStatusText

    val waterMeterStatus: String get() = mPresentable.waterMeterStatus

    open val showWaterMeterIssueTimestamp: Boolean get() = mPresentable.showWaterMeterIssueTimestamp

    val waterMeterIssueTimestamp: String get() = mPresentable.waterMeterIssueTimestamp

    val showWaterMeterValveButton: Boolean get() = mPresentable.showWaterMeterValveButton

    /**
     * True only when the device is a valve and is enabled. A device that is only a meter gives
     * false even when it is enabled.
     */
    val waterValveControlEnabled: Boolean get() = mPresentable.isValve && mPresentable.isEnabled

    val waterMeterValveButtonLabel: Int get() = mPresentable.valveAndStatusDescriptionResId

    open val showStandaloneWaterValveView: Boolean get() = mPresentable.isStandaloneWaterValve

    val nameAndDeviceStatus: Int
        get() = mPresentable.nameAndStatusDescriptionResId

    val valveAndCapitalizedDeviceStatus: Int
        get() = mPresentable.valveAndCapitalizedStatusDescriptionResId

    /**
     * update() runs before the polling calls. Each flag always leads to either a start or a stop
     * call, so calling this again brings the polling state back in line with the item.
     */
    override fun updateView() {
        mDeviceView.update()
        if (mPresentable.isMeterPolling)
            mDeviceView.startPollingWaterMeter()
        else
            mDeviceView.stopPollingWaterMeter()

        // The standalone or combined variant is chosen from showStandaloneWaterValveView. A
        // subclass override of that flag changes which polling methods get called.
        if (mPresentable.isValvePolling) {
            if (showStandaloneWaterValveView)
                mDeviceView.startPollingStandaloneWaterValve()
            else
                mDeviceView.startPollingCombinedWaterValve()
        } else {
            if (showStandaloneWaterValveView)
                mDeviceView.stopPollingStandaloneWaterValve()
            else
                mDeviceView.stopPollingCombinedWaterValve()
        }
    }

    /**
     * The color comes from the device view's context, not from the presentable.
     */
    override fun getMalfunctionColor(): Int =
        ContextCompat.getColor(mDeviceView.context, R.color.water_meter_offline)
}
