/*
 * Converts a Wi-Fi list item presentable into a WiFiNetworkProperties model through the
 * ModelMapper invoke call.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.android.util.ModelMapper

class WiFiNetworkItemPresentableMapper : ModelMapper<WiFiNetworkItemPresentable, WiFiNetworkProperties> {
    /**
     * The first ten arguments are positional and must follow the constructor's order; the second
     * and fifth are fixed as an empty string and false, not taken from the presentable.
     */
    override fun invoke(inputModel: WiFiNetworkItemPresentable) =
        WiFiNetworkProperties(
            inputModel.ssid,
            "",
            inputModel.isOpen,
            inputModel.signalStrength,
            false,
            inputModel.isSsidBroadcastEnabled,
            inputModel.linkSpeed,
            inputModel.capabilities,
            inputModel.deviceIPv4Address,
            inputModel.deviceIPv6Address,
            // the eleventh property keeps its default value
            macAddress = inputModel.macAddress,
            gateway = inputModel.gateway,
            dns = inputModel.dns
        )
}
