/*
 * Describes a sump pump as an UberPollItem keyed by id and customer id and as a MultiStateItem.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem

data class SumpPumpItem(
    override val id: Int = 0,
    override val customerId: Int = 0,
    override val name: String = "",
    val waterStatus: Int = 0,
    private var waterGlyph: Int = 0,
    var isInMalfunction: Boolean = false,
    var sumpPumpAlertStatus: Int = 0,
    private var associatedWaterSensorDeviceId: Int = 0
) : UberPollItem(id, customerId), MultiStateItem {
    /**
     * itemName and itemId are copied from name and id when the object is built, while itemStatus
     * reads waterStatus through a getter.
     */
    override val itemName: String = name
    override val itemStatus: Int
        get() = waterStatus
    override val itemId: Int = id
}
