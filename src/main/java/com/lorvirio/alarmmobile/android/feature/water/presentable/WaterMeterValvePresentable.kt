/*
 * Turns a water meter or valve item into display values for the water UI: string and colour
 * resource ids, visibility flags and rounded usage numbers. Every value is a getter that re-reads
 * the item and the polling manager on each access, so nothing is cached. Pending valve commands
 * come from the polling manager's valve ids and desired states, and these take priority over the
 * status the item reports. When choosing colours, text and glyphs, a detected water issue outranks
 * a malfunction, and a malfunction outranks the usage severity.
 */
package com.lorvirio.alarmmobile.android.feature.water.presentable

import androidx.fragment.app.DialogFragment

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.devicesettings.businessobject.slidersetting.BackendImagesEnumPresentable
import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum
import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterUsageSeverityEnum
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterIssueItem
import com.lorvirio.alarmmobile.android.feature.water.webservice.response.WaterMeterValveItem
import com.lorvirio.alarmmobile.commonui.collection.BaseResourcesCollection
import com.lorvirio.alarmmobile.commonui.presentable.OpenCloseDevicePresentable
import com.lorvirio.alarmmobile.commonui.presentable.PresentableParams
import com.lorvirio.alarmmobile.uberpolling.UberPollingManager

import kotlin.math.roundToInt

class WaterMeterValvePresentable(
    id: Int,
    private val uberPollingManager: UberPollingManager,
    item: WaterMeterValveItem,
    val waterStatusPresentable: WaterStatusPresentable,
    params: PresentableParams
) : OpenCloseDevicePresentable<WaterMeterValveItem, BaseResourcesCollection<*>>(
    id,
    params.hasWritePermission,
    params.onClickBehavior,
    params.onLongClickBehavior,
    params.onDialogFinishedBehavior,
    item,
    params.resources,
    params.isChecked,
    params.isEditable
) {

    // Device status: 2 = closed, 3 = open, 13 = offline
    val valveAndStatusDescriptionResId: Int
        get() = when (deviceStatus) {
            // While this valve id is in the valve polling set, status 3 reads as the transitional
            // "opening" label; otherwise it reads as the settled "open" label.
            3 -> if (isValvePolling) R.string.water_meter_valve_opening_label else R.string.water_meter_valve_open_label
            2 -> if (isValvePolling) R.string.water_meter_valve_closing_label else R.string.water_meter_valve_closed_label
            13 -> R.string.water_meter_valve_offline_label
            else -> R.string.water_meter_valve_unknown_label
        }
    /**
     * Same status mapping as valveAndStatusDescriptionResId, picking the capitalized resource
     * variants.
     */
    val valveAndCapitalizedStatusDescriptionResId: Int
        get() = when (deviceStatus) {
            3 -> if (isValvePolling) R.string.water_valve_capitalized_opening_label else R.string.water_valve_capitalized_open_label
            2 -> if (isValvePolling) R.string.water_valve_capitalized_closing_label else R.string.water_valve_capitalized_closed_label
            13 -> R.string.water_valve_capitalized_offline_label
            else -> R.string.water_valve_capitalized_unknown_label
        }
    /**
     * Same status mapping again, picking the variants that include the device name.
     */
    val nameAndStatusDescriptionResId: Int
        get() = when (deviceStatus) {
            3 -> if (isValvePolling) R.string.water_valve_name_opening else R.string.water_valve_name_open
            2 -> if (isValvePolling) R.string.water_valve_name_closing else R.string.water_valve_name_closed
            13 -> R.string.water_valve_name_offline
            else -> R.string.water_valve_name_unknown
        }
    val requiresCalibrationSetup: Boolean
        get() = item.requiresCalibrationSetup

    /**
     * Only the first issue in the list is used; a null or empty list gives null, which turns off
     * every issue-based flag below.
     */
    private val waterIssue: WaterIssueItem?
        get() = item.waterIssues?.firstOrNull()
    private val hasWaterIssue: Boolean
        get() = waterIssue != null
    /**
     * Checks the water meter polling ids, which are a separate set from the valve ids used by
     * isValvePolling and getPollingIds.
     */
    val isMeterPolling: Boolean
        get() = uberPollingManager.getPollingWaterMeterIds().contains(id)
    val isWaterMeter: Boolean
        get() = item.isMeter
    val waterMeterStatusColor: Int
        get() = when {
            hasWaterIssue -> R.color.water_issue_detected
            showWaterMeterMalfunctionGlyph -> R.color.water_meter_offline
            item.waterUsageSeverity == WaterUsageSeverityEnum.INSUFFICIENT_DATA.severity -> R.color.water_meter_normal
            item.waterUsageSeverity == WaterUsageSeverityEnum.NORMAL_USAGE.severity -> R.color.water_meter_normal
            item.waterUsageSeverity == WaterUsageSeverityEnum.HIGH_USAGE.severity -> R.color.water_meter_high_usage
            item.waterUsageSeverity == WaterUsageSeverityEnum.HIGH_USAGE_2.severity -> R.color.water_meter_high_usage_2
            else -> R.color.water_meter_normal
        }

    /**
     * Hidden whenever the issue glyph or the malfunction glyph takes its place.
     */
    val showWaterUsage: Boolean
        get() = isWaterMeter && !showWaterMeterIssue && !showWaterMeterMalfunctionGlyph
    val waterUsage: Int
        get() = if (isInMalfunction) 0 else item.waterUsageToday.roundToInt()

    val showInsufficientDataStatus: Boolean
        get() = item.waterUsageSeverity == WaterUsageSeverityEnum.INSUFFICIENT_DATA.severity
    /**
     * The pill also hides when a water issue exists, while the gauge variant below ignores issues
     * and checks only malfunction and insufficient data.
     */
    val showAverageDailyWaterUsagePill: Boolean
        get() = isWaterMeter && !hasWaterIssue && !isInMalfunction && item.waterUsageSeverity != WaterUsageSeverityEnum.INSUFFICIENT_DATA.severity
    val showAverageDailyWaterUsageOnGauge: Boolean
        get() = isWaterMeter && !isInMalfunction && item.waterUsageSeverity != WaterUsageSeverityEnum.INSUFFICIENT_DATA.severity

    val averageDailyWaterUsage: Int
        get() = item.averageDailyWaterUsage.roundToInt()
    val dailyUsageDisplayMinimum: Double
        get() = item.dailyUsageDisplayMinimum
    val dailyUsageDisplayMaximum: Double
        get() = item.dailyUsageDisplayMaximum
    val volumeUnit: VolumeUnitsEnum
        get() = item.volumeUnit

    val showWaterMeterIssue: Boolean
        get() = isWaterMeter && hasWaterIssue
    /**
     * With no issue the icon argument is null, and the resulting image is whatever
     * BackendImagesEnumPresentable returns for null.
     */
    val waterMeterIssueGlyph: Int
        get() = BackendImagesEnumPresentable.image(waterIssue?.icon)
    /**
     * -1 marks that there is no current issue.
     */
    val waterMeterIssueTroubleConditionType: Int
        get() = waterIssue?.troubleConditionType ?: -1
    /**
     * Excludes the issue case so the issue glyph and the malfunction glyph are never shown
     * together.
     */
    val showWaterMeterMalfunctionGlyph: Boolean
        get() = isWaterMeter && isInMalfunction && !showWaterMeterIssue
    /**
     * Insufficient-data severity hides the text on its own, but an issue or a malfunction still
     * shows it.
     */
    val showWaterMeterStatusText: Boolean
        get() = isWaterMeter && (hasWaterIssue || isInMalfunction || item.waterUsageSeverity != WaterUsageSeverityEnum.INSUFFICIENT_DATA.severity)
    val waterMeterStatus: String
        get() = waterIssue?.issueDescription ?: when {
            isInMalfunction -> deviceStatusDescription
            else -> item.waterUsageSeverityDescription
        }
    val waterUsageShortDescriptionResId: Int
        get() = when (item.waterUsageSeverity) {
            WaterUsageSeverityEnum.NORMAL_USAGE.severity -> R.string.water_water_usage_normal
            WaterUsageSeverityEnum.HIGH_USAGE.severity -> R.string.water_water_usage_high
            WaterUsageSeverityEnum.HIGH_USAGE_2.severity -> R.string.water_water_usage_high_2
            else -> R.string.unknown
        }
    val showWaterMeterIssueTimestamp: Boolean
        get() = hasWaterIssue
    /**
     * Empty when there is no issue, which is exactly when showWaterMeterIssueTimestamp is false.
     */
    val waterMeterIssueTimestamp: String
        get() = waterIssue?.detectedStart ?: ""

    val isValvePolling: Boolean
        get() = getPollingIds().contains(id)
    /**
     * The button needs a device that is both meter and valve; a valve without a meter counts as
     * standalone instead.
     */
    val showWaterMeterValveButton: Boolean
        get() = isWaterMeter && isValve
    val isValve: Boolean
        get() = item.isValve
    val isStandaloneWaterValve: Boolean
        get() = isValve && !isWaterMeter

    /**
     * Valve polling ids, so isValvePolling checks the same set.
     */
    override fun getPollingIds(): Set<Int> = uberPollingManager.getPollingWaterValveIds()

    override fun getDeviceStatus(): Int = when {
        // While polling, the desired state overrides the reported status, so a close command shows
        // 2 and the "closing" labels before the device confirms; malfunction maps to 13 only when
        // not polling.
        isDevicePolling -> getDesiredState()!!
        isInMalfunction -> 13
        else -> mItem.itemStatus
    }

    /**
     * Looked up by this presentable's id in the polling manager.
     */
    override fun getDesiredState(): Int? = uberPollingManager.getDesiredWaterValveState(id)

    override fun isInMalfunction(): Boolean = mItem.isInMalfunction

    /**
     * Fixed type code 1, the same value the water sensor presentable returns.
     */
    override val presentableType: Int get() = 1

    /**
     * No dialog is offered for this device, whatever the dashboard or source location.
     */
    override fun getDialogFragment(dashboardId: Int, sourceLocation: String?): DialogFragment? {
        return null
    }
}
