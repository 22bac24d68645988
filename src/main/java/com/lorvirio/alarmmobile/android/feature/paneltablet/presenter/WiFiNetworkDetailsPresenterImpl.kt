/*
 * Fills a Wi-Fi network details view from a WiFiNetworkProperties object that may be null. onStart
 * sets the toolbar title to the SSID and pushes label/value rows built by
 * buildPresentableProperties. onUpdateLinkAddresses writes IPv4 and IPv6 host addresses into that
 * same object and then pushes freshly built rows, so every later build includes them. The forget
 * action hands the SSID back to the view, which closes and forgets the network. With null
 * properties the title is left alone, forget does nothing and every pushed list is empty.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import android.net.LinkAddress
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkDetailsStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiNetworkDetailsView
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkDetailsTextPresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.MultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.net.Inet4Address
import java.net.Inet6Address

class WiFiNetworkDetailsPresenterImpl(
    application: AlarmApplication,
    msaManager: MultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val wiFiNetworkProperties: WiFiNetworkProperties?,
    private val wiFiNetworkDetailsStrings: WiFiNetworkDetailsStrings,
) : AlarmPresenterImpl<WiFiNetworkDetailsView, AlarmNoClient>(application, msaManager, requestProcessor),
    WiFiNetworkDetailsPresenter {

    override fun onStart() {
        super.onStart()

        BaseLogger.pi("onStart: $wiFiNetworkProperties")

        wiFiNetworkProperties?.ssid?.let { ssid ->
            getView()?.updateToolbarTitle(ssid)
        }

        // The rows show whatever address fields the properties already hold when the screen
        // starts.
        getView()?.updateNetworkDetails(buildPresentableProperties())
    }

    override fun onClickToolbarActionForget() {
        wiFiNetworkProperties?.ssid?.let { ssid ->
            getView()?.closeViewAndForgetNetwork(ssid)
        }
    }

    override fun onUpdateLinkAddresses(addresses: List<LinkAddress>) {
        // An empty list changes neither the properties nor the view, so the addresses already on
        // screen stay there.
        if (addresses.isNotEmpty()) {
            addresses.forEach { linkAddress ->
                if (linkAddress.address is Inet4Address) {
                    wiFiNetworkProperties?.deviceIPv4Address = linkAddress.address.hostAddress
                } else if (linkAddress.address is Inet6Address) {
                    wiFiNetworkProperties?.deviceIPv6Address = linkAddress.address.hostAddress
                }
            }

            // The view is refreshed once per call, after all addresses are applied.
            getView()?.updateNetworkDetails(buildPresentableProperties())
        }
    }

    /**
     * Returns rows in a fixed order: link speed, security, IPv4, IPv6, MAC, gateway, DNS. Any
     * field holding an empty string is left out. For example, with only capabilities and gateway
     * set, the result is two rows, security and then gateway. The list is typed List<Any>, but
     * this method adds only WiFiNetworkDetailsTextPresentable items.
     */
    private fun buildPresentableProperties(): List<Any> {
        val presentableProperties = mutableListOf<Any>()

        wiFiNetworkProperties?.also { properties ->
            if (properties.linkSpeed.isNotEmpty()) {
                presentableProperties.add(
                    WiFiNetworkDetailsTextPresentable(
                        label = wiFiNetworkDetailsStrings.linkSpeedLabel,
                        value = properties.linkSpeed
                    )
                )
            }

            if (properties.capabilities.isNotEmpty()) {
                presentableProperties.add(
                    WiFiNetworkDetailsTextPresentable(
                        label = wiFiNetworkDetailsStrings.securityLabel,
                        value = properties.capabilities
                    )
                )
            }

            if (properties.deviceIPv4Address.isNotEmpty()) {
                presentableProperties.add(
                    WiFiNetworkDetailsTextPresentable(
                        label = wiFiNetworkDetailsStrings.ipv4AddressLabel,
                        value = properties.deviceIPv4Address
                    )
                )
            }

            if (properties.deviceIPv6Address.isNotEmpty()) {
                presentableProperties.add(
                    WiFiNetworkDetailsTextPresentable(
                        label = wiFiNetworkDetailsStrings.ipv6AddressLabel,
                        value = properties.deviceIPv6Address
                    )
                )
            }

            if (properties.macAddress.isNotEmpty()) {
                presentableProperties.add(
                    WiFiNetworkDetailsTextPresentable(
                        label = wiFiNetworkDetailsStrings.macAddressLabel,
                        value = properties.macAddress
                    )
                )
            }

            if (properties.gateway.isNotEmpty()) {
                presentableProperties.add(
                    WiFiNetworkDetailsTextPresentable(
                        label = wiFiNetworkDetailsStrings.gatewayLabel,
                        value = properties.gateway
                    )
                )
            }

            if (properties.dns.isNotEmpty()) {
                presentableProperties.add(
                    WiFiNetworkDetailsTextPresentable(
                        label = wiFiNetworkDetailsStrings.dnsLabel,
                        value = properties.dns
                    )
                )
            }
        }

        BaseLogger.pd("buildPresentableProperties: $presentableProperties")
        return presentableProperties
    }

    /**
     * Each call builds a new AlarmNoClientImpl.
     */
    override fun createClient(): AlarmNoClientImpl = AlarmNoClientImpl()
}
