/*
 * Holds the polled state of one water sensor, passing id and customerId to UberPollItem and
 * exposing name, status and id through the MultiStateItem members.
 */
package com.lorvirio.alarmmobile.android.feature.water.webservice.response

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem

class WaterSensorItem(override val id: Int = 0,
                      override val customerId: Int = 0,
                      override val name: String = "",
                      var waterStatus: Int = 0,
                      var isInMalfunction: Boolean = false) : UberPollItem(id, customerId), MultiStateItem {

    override val itemName: String = name

    /**
     * Read on each access, so it follows later writes to waterStatus.
     */
    override val itemStatus: Int
        get() = waterStatus

    override val itemId: Int = id

}
