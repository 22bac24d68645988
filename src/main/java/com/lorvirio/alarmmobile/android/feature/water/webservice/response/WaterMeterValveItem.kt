package com.lorvirio.alarmmobile.android.feature.water.webservice.response

import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum
import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterUsageSeverityEnum
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem

/**
 * As a data class, equals and hashCode include every constructor field, so changing waterStatus
 * also changes both.
 */
data class WaterMeterValveItem(
    private val id: Int = 0,
    private val customerId: Int = 0,
    private val name: String = "",
    override var waterStatus: Int = 0,
    private var waterGlyph: Int = 0,
    private var isInMalfunction: Boolean = false,
    val isValve: Boolean = false,
    val isMeter: Boolean = false,
    val waterUsageToday: Double = 0.0,
    val averageDailyWaterUsage: Double = 300.0,
    val waterUsageSeverity: Int = WaterUsageSeverityEnum.INSUFFICIENT_DATA.getSeverity(),
    val waterUsageSeverityDescription: String = "",
    val volumeUnit: VolumeUnitsEnum = VolumeUnitsEnum.GALLON,
    val dailyUsageDisplayMinimum: Double = 0.0,
    val dailyUsageDisplayMaximum: Double = 0.0,
    val updateCommandWasSent: Boolean = false,
    val waterIssues: List<WaterIssueItem>? = null,
    val requiresCalibrationSetup: Boolean = false
) : UberPollItem(id, customerId), MultiStateItem {

    override fun getId(): Int {
        return id
    }

    override fun getCustomerId(): Int {
        return customerId
    }

    override fun getName(): String {
        return name
    }

    /**
     * Set once at construction. Since name is a val, this copy always matches getName().
     */
    override val itemName: String = getName()

    /**
     * This is a getter rather than a stored value, so itemStatus follows later changes to
     * waterStatus.
     */
    override val itemStatus: Int
        get() = waterStatus

    override val itemId: Int = getId()
}
