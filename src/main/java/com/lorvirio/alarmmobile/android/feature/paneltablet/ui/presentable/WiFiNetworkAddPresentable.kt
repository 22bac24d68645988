/*
 * Marks the list row for adding a network; it carries no data and reports only the ADD item type
 * code.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkItemType

class WiFiNetworkAddPresentable : WiFiNetworkPresentable {

    override val presentableType: Int
        get() = WiFiNetworkItemType.ADD.code
}
