/*
 * Models one switch as a poll item that also acts as a multi-state presentable item. Its
 * presentable name, status and ID map straight from name, state and id. Every field has a default,
 * so an empty instance can be created.
 */
package com.lorvirio.alarmmobile.android.feature.switches.model

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem

data class SwitchItem(
        override val id: Int = 0,
        override val customerId: Int = 0,
        override val name: String = "",
        private val malfunction: Boolean = false,
        private val globalDeviceId: Int = 0,
        private val willReportState: Boolean = false,
        val state: Int = 0,
        val type: SwitchType = SwitchType.UNKNOWN,
        val icon: Int = 0
) : UberPollItem(id, customerId), MultiStateItem {
    override val itemName: String
        get() = name
    override val itemStatus: Int
        get() = state
    override val itemId: Int
        get() = id
}
