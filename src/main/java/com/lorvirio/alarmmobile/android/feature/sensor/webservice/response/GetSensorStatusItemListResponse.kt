/*
 * Holds the sensor status reply, filled by the XML parser or by the generated Moshi adapter using
 * the Json names. It decides whether the dashboard card has data and filters sensors by security
 * role.
 */
package com.lorvirio.alarmmobile.android.feature.sensor.webservice.response

import com.lorvirio.alarmmobile.android.feature.dashboard.ui.presentable.PartitionItem
import com.lorvirio.alarmmobile.android.webservice.response.SensorStatusItem
import com.lorvirio.alarmmobile.model.dashboardcard.webservice.response.DashboardCardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GetSensorStatusItemListResponse(
    @Json(name = "OpenClosedAndBypassibleSensors")
    var sensors: List<SensorStatusItem> = listOf(),
    @Json(name = "AssociatedPartitionItems")
    var associatedPartitionItems: List<PartitionItem> = listOf()
): BaseResponse(), DashboardCardResponse {

    /**
     * True only if at least one sensor is not a security sensor; an empty list gives false.
     */
    override fun hasDashboardCardData() = sensors.any { !it.isSecuritySensor }

    /**
     * true keeps security sensors and false keeps the rest; either way
     * isOpenClosedAndSAMEnabledSensor must also be true.
     */
    fun getOpenClosedAndSAMEnabledSensors(securitySensors: Boolean): List<SensorStatusItem> {
        return sensors.filter { it.isOpenClosedAndSAMEnabledSensor && it.isSecuritySensor == securitySensors }
    }
}
