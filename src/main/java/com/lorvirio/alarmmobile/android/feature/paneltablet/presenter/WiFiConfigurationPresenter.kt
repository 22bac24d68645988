package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConfigurationView
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenter

/**
 * Interface defining WiFiConfigurationPresenter's methods.
 */
interface WiFiConfigurationPresenter : AlarmPresenter<WiFiConfigurationView, AlarmNoClient> {

    /**
     * Handles click of the add network button.
     */
    fun onClickAddNetwork()

    /**
     * Handles click of a network item in list.
     *
     * @param networkItem The [WiFiNetworkItemPresentable] containing data of the clicked item
     */
    fun onClickWiFiNetworkItemPresentable(networkItem: WiFiNetworkItemPresentable)

    /**
     * Triggers WiFi scanning operation.
     *
     * @param fineLocationPermissionsGranted Whether the fine location permission is granted.
     * @param silentWifiScanning Whether to scan silently in the background, e.g. for auto-refreshing the list.
     */
    fun scanForNetworks(fineLocationPermissionsGranted: Boolean, silentWifiScanning: Boolean = false)

    /**
     * Triggers network connection operation.
     *
     * @param networkProperties The [WiFiNetworkProperties] containing data used for connecting to network
     */
    fun connectToNetwork(networkProperties: WiFiNetworkProperties)

    /**
     * Handles result of the forget network confirmation.
     *
     * @param networkSsid The network SSID
     * @param fineLocationPermissionsGranted Whether the fine location permission is granted
     */
    fun onResultForgetNetwork(networkSsid: String, fineLocationPermissionsGranted: Boolean)

    /**
     * Indicator whether WiFi configuration is
     * first launch or not.
     *
     * @param isInitialConfig Whether the WiFi configuration is
     * at first time of launch.
     */
    fun setIsInitialWiFiConfiguration(isInitialConfig: Boolean)

    /**
     * Whether the toolbar title should be shown.
     *
     * @return True if it should show title
     */
    fun showToolbarTitle(): Boolean

    /**
     * Handles click of the continue button.
     */
    fun onClickContinueButton()

    /**
     * Whether the back button action should be handled.
     *
     * @return True if the back button should be handled
     */
    fun shouldHandleBackButton(): Boolean

    /**
     * Callback when the forget network result was canceled.
     */
    fun onResultCanceled()

    /**
     * Handles click on retry button
     *
     * @param fineLocationPermissionsGranted Whether the fine location permission is granted.
     */
    fun onClickRetryButton(fineLocationPermissionsGranted: Boolean)
}
