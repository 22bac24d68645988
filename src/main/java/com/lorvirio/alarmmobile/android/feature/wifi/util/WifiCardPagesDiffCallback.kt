/*
 * Compares two lists of pager pages for a DiffUtil run. Two pages count as the same when they hold
 * the same number of card items, and as unchanged when their card identifiers match in order.
 */
package com.lorvirio.alarmmobile.android.feature.wifi.util

import androidx.recyclerview.widget.DiffUtil
import com.lorvirio.alarmmobile.android.feature.wifi.ui.view.WifiPagerPage

class WifiCardPagesDiffCallback(
    private val oldList: List<WifiPagerPage>,
    private val newList: List<WifiPagerPage>
) : DiffUtil.Callback() {

    override fun getOldListSize() = oldList.count()

    override fun getNewListSize() = newList.count()

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Identity rests only on the card count, so two pages with two cards each pair up even if
        // their cards differ.
        return oldList[oldItemPosition].cardItems.count() == newList[newItemPosition].cardItems.count()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        if (oldList[oldItemPosition].cardItems.count() != newList[newItemPosition].cardItems.count()) {
            return false
        }

        val oldIdentifiers = oldList[oldItemPosition].cardItems.map { it.identifier }
        val newIdentifiers = newList[newItemPosition].cardItems.map { it.identifier }

        // List equality depends on order, so identifiers [a, b] compared with [b, a] count as
        // changed.
        return oldIdentifiers == newIdentifiers
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return areContentsTheSame(oldItemPosition, newItemPosition)
    }
}
