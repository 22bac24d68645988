/*
 * Holds the polled state of one water meter or valve, passing id and customerId up to UberPollItem
 * and mapping its fields onto the MultiStateItem members. Every parameter has a default, so a
 * partly filled response still builds, and data class equality and copy cover all constructor
 * parameters.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response

import com.lorvirio.alarmmobile.android.feature.water.businessobject.VolumeUnitsEnum
import com.lorvirio.alarmmobile.android.feature.water.businessobject.WaterUsageSeverityEnum
import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem

/**
 * Unless a response says otherwise, average daily usage is 300.0 gallons, severity is insufficient
 * data, and waterIssues stays null rather than empty.
 */
data class WaterMeterValveItem(
    override val id: Int = 0,
    override val customerId: Int = 0,
    override val name: String = "",
    var waterStatus: Int = 0,
    private var waterGlyph: Int = 0,
    var isInMalfunction: Boolean = false,
    val isValve: Boolean = false,
    val isMeter: Boolean = false,
    val waterUsageToday: Double = 0.0,
    val averageDailyWaterUsage: Double = 300.0,
    val waterUsageSeverity: Int = WaterUsageSeverityEnum.INSUFFICIENT_DATA.severity,
    val waterUsageSeverityDescription: String = "",
    val volumeUnit: VolumeUnitsEnum = VolumeUnitsEnum.GALLON,
    val dailyUsageDisplayMinimum: Double = 0.0,
    val dailyUsageDisplayMaximum: Double = 0.0,
    val updateCommandWasSent: Boolean = false,
    val waterIssues: List<WaterIssueItem>? = null,
    val requiresCalibrationSetup: Boolean = false
) : UberPollItem(id, customerId), MultiStateItem {

    /**
     * Set once at construction. Since name is a val, this copy always matches name.
     */
    override val itemName: String = name

    /**
     * A getter rather than a stored copy, so later writes to the mutable waterStatus show up here
     * at once.
     */
    override val itemStatus: Int
        get() = waterStatus

    override val itemId: Int = id
}
