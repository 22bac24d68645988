/*
 * Wraps an UberPollItem as a MultiStateItem whose name and id are read from it once, at
 * construction; invoke returns the wrapped item.
 */
package com.lorvirio.alarmmobile.presentation.presentable.item

import com.lorvirio.alarmmobile.commonui.presentable.item.MultiStateItem
import com.lorvirio.alarmmobile.uberpolling.model.UberPollItem

abstract class MultiStateUberPollItem<T : UberPollItem>(val dataItem: T) : MultiStateItem {
    override val itemName: String = dataItem.name
    override val itemId: Int = dataItem.id

    fun invoke() = dataItem
}
