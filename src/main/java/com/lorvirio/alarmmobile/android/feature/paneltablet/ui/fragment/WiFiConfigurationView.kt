package com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment

import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.presenter.WiFiConfigurationPresenter
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkPresentable
import com.lorvirio.alarmmobile.presentation.mvp.view.AlarmView

/**
 * Contract the presenter drives. In WiFiConfigurationFragment, calls made while no view binding
 * exists leave the screen unchanged. Results from the connect and details views come back as
 * fragment results and must be cleared through clearWiFiConfigurationFragmentResults, or they are
 * handled again on the next resume instead of scanning.
 */
interface WiFiConfigurationView : AlarmView<WiFiConfigurationPresenter> {

    /**
     * Clears the refreshing state of the swipe-to-refresh view in this view.
     */
    fun clearSwipeToRefreshView()

    /**
     * Clears the stored fragment results of this view.
     */
    fun clearWiFiConfigurationFragmentResults()

    /**
     * Request to close the WiFiConfiguration activity.
     */
    fun closeWiFiConfigurationActivity()

    /**
     * Hides the 'Continue' button from this view.
     */
    fun hideContinueButton()

    /**
     * Hides the error section in this view.
     */
    fun hideErrorView()

    /**
     * Hides the header section in this view.
     */
    fun hideHeaders()

    /**
     * Hides the WiFi network list from this view.
     */
    fun hideWiFiNetworkList()

    /**
     * Launches the view that handles connecting to the network described by [wiFiNetworkProperties].
     *
     * @param wiFiNetworkProperties the network properties.
     */
    fun launchWiFiConnectView(wiFiNetworkProperties: WiFiNetworkProperties)

    /**
     * Launches the activity/fragment to handle the WiFi network details process.
     *
     * @param wiFiNetworkProperties the network properties.
     */
    fun launchWiFiNetworkDetailsView(wiFiNetworkProperties: WiFiNetworkProperties)

    /**
     * Shows the 'Continue' button in this view.
     */
    fun showContinueButton()

    /**
     * Request for permission to access fine location.
     */
    fun requestFineLocationPermission()

    /**
     * Shows the error section in this view.
     *
     * @param primaryText the text to set in the primary error header view.
     * @param secondaryText the text to set in the secondary error header view.
     */
    fun showErrorView(primaryText: String, secondaryText: String)

    /**
     * Shows the header section in this view.
     */
    fun showHeaders()

    /**
     * Shows the WiFi network list on this view.
     */
    fun showWiFiNetworkList()

    /**
     * Updates the text on the headers for this view.
     *
     * @param primaryText the text to set in the primary header view.
     * @param secondaryText the text to set in the secondary header view.
     */
    fun updateHeadersText(primaryText: String, secondaryText: String)

    /**
     * Update the WiFi network item [WiFiNetworkPresentable] at the corresponding [position] of
     * this view.
     *
     * @param position the position of the item in the list to update.
     * @param presentable the [WiFiNetworkPresentable] to update for this view.
     */
    fun updateWiFiNetworkItem(position: Int, presentable: WiFiNetworkPresentable)

    /**
     * Updates the WiFi network [WiFiNetworkPresentable] list for this view.
     *
     * @param items the items to update in this view.
     */
    fun updateWiFiNetworkList(items: List<WiFiNetworkPresentable>)
}
