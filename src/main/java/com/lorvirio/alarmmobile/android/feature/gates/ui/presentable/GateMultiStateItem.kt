/*
 * Wraps a GateItem as a polled multi-state item that exposes its status code and a flag for hiding
 * that status.
 */
package com.lorvirio.alarmmobile.android.feature.gates.ui.presentable

import com.lorvirio.alarmmobile.android.feature.gates.businessobject.GateItem
import com.lorvirio.alarmmobile.commonui.presentable.item.HideableStatusItem
import com.lorvirio.alarmmobile.presentation.presentable.item.MultiStateUberPollItem

class GateMultiStateItem(
    dataItem: GateItem
) : MultiStateUberPollItem<GateItem>(dataItem), HideableStatusItem {
    /**
     * Copied once at construction, unlike isStatusHidden, which rereads dataItem on every access.
     */
    override val itemStatus: Int = dataItem.gateStatus

    override val isStatusHidden: Boolean
        get() = dataItem.shouldHideDeviceStatus
}
