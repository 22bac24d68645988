/*
 * Turns a WiFiNetworkProperties into a WiFiNetworkItemPresentable for display. It copies the
 * network fields across and replaces the isDeviceConnected boolean with a CONNECTED or
 * NOT_CONNECTED connectivity state; the password is not carried over.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects

import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkConnectivityState
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkPresentable
import com.lorvirio.alarmmobile.android.util.ModelMapper

/**
 * The first nine arguments are positional and several share the String type. Their order has to
 * follow the presentable constructor's parameter order, and the compiler would not catch two
 * swapped Strings. The remaining arguments are passed by name.
 */
class WiFiNetworkPropertiesMapper : ModelMapper<WiFiNetworkProperties, WiFiNetworkPresentable> {

    // The two flags after deviceIPv6Address keep the presentable's defaults
    override fun invoke(inputModel: WiFiNetworkProperties): WiFiNetworkPresentable =
            WiFiNetworkItemPresentable(
                    inputModel.ssid,
                    inputModel.isOpen,
                    if (inputModel.isDeviceConnected) WiFiNetworkConnectivityState.CONNECTED else WiFiNetworkConnectivityState.NOT_CONNECTED,
                    inputModel.signalLevel,
                    inputModel.isSsidBroadcastEnabled,
                    inputModel.linkSpeed,
                    inputModel.capabilities,
                    inputModel.deviceIPv4Address,
                    inputModel.deviceIPv6Address,
                    isManuallyConfigured = inputModel.isManuallyConfigured,
                    macAddress = inputModel.macAddress,
                    gateway = inputModel.gateway,
                    dns = inputModel.dns)
}
