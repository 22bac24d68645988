/*
 * Drives a Wi-Fi network picker screen by keeping a list of presentables (section headers, network
 * rows and an "add network" footer) and pushing it to the view whenever a scan, tap or connection
 * callback changes it. The presenter registers itself with alarmWifiManager in onResume and
 * unregisters in onPause, so scan and connection callbacks only arrive while the screen is
 * resumed. A handful of boolean flags are shared between the scan path (scanForNetworks,
 * onWiFiNetworksFound) and the connect path (connectToNetwork, the connected, failure and timeout
 * callbacks). These flags decide whether a scan starts, is skipped or is ignored. Every list
 * change goes through refreshPresentableList, which rebuilds networksPresentableList from scratch.
 */
package com.lorvirio.alarmmobile.android.feature.paneltablet.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.AlarmWifiManagerApi27
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiConfigurationStrings
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkItemPresentableMapper
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkProperties
import com.lorvirio.alarmmobile.android.feature.paneltablet.businessobjects.WiFiNetworkPropertiesMapper
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.adapter.WiFiNetworkConnectivityState
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.fragment.WiFiConfigurationView
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkAddPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkHeaderPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkItemPresentable
import com.lorvirio.alarmmobile.android.feature.paneltablet.ui.presentable.WiFiNetworkPresentable
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.util.BaseLogger
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmNoClientImpl
import com.lorvirio.alarmmobile.model.shared.multisystemaccess.IMultiSystemAccessManager
import com.lorvirio.alarmmobile.presentation.mvp.presenter.AlarmPresenterImpl
import java.util.Collections

/**
 * Implements AlarmWifiManagerApi27.WiFiListener so that the register(this) call in onResume routes
 * scan results and connection events back into this presenter.
 */
class WiFiConfigurationPresenterImpl(
    application: AlarmApplication,
    msaManager: IMultiSystemAccessManager,
    requestProcessor: IRequestProcessor,
    private val alarmWifiManager: AlarmWifiManagerApi27,
    private val wiFiConfigurationStrings: WiFiConfigurationStrings,
) : AlarmPresenterImpl<WiFiConfigurationView, AlarmNoClient>(application, msaManager, requestProcessor),
    WiFiConfigurationPresenter, AlarmWifiManagerApi27.WiFiListener {

    /**
     * Holds the permission flag from the last scanForNetworks call, so that a swipe refresh
     * through doRefreshCalled can rescan without asking the view again.
     */
    private var fineLocationPermissionsGranted: Boolean = false

    /**
     * Set by connectToNetwork and cleared by every connection outcome callback; while true, a
     * swipe-to-refresh only clears the spinner.
     */
    private var isConnectingInProgress: Boolean = false

    /**
     * Set when a connection attempt fails or times out, and cleared on a successful connection or
     * a finished scan; scanForNetworks treats it like completed authentication.
     */
    private var isConnectionFailure: Boolean = false

    /**
     * Set by onResultCanceled and consumed by the next permitted scanForNetworks call, which then
     * returns without scanning.
     */
    private var isResultCanceled: Boolean = false

    /**
     * True from the moment findAvailableWifiNetworks is started until onWiFiNetworksFound arrives,
     * so overlapping swipe refreshes are ignored.
     */
    private var isScanForNetworksRunning: Boolean = false

    /**
     * Mirrors exactly what the view shows, so its indices are the row positions passed to
     * updateWiFiNetworkItem; refreshPresentableList replaces it on every rebuild.
     */
    private var networksPresentableList: MutableList<WiFiNetworkPresentable> = mutableListOf()

    /**
     * Starts true and, as long as it stays true, shows the continue button after a connection,
     * hides the toolbar title and lets the presenter handle the back button.
     */
    private var isInitialWiFiConfiguration: Boolean = true

    //region Initialization
    override fun onResume() {
        super.onResume()
        // Must be paired with unregister in onPause; callbacks that arrive while paused are not
        // delivered here.
        alarmWifiManager.register(this)

        // When Wi-Fi is off, any existing error view is left as it is.
        if (alarmWifiManager.isWifiEnabled()) hideErrorViews()

        if (networksPresentableList.isNotEmpty()) {
            // Passes the current list object back in; refreshPresentableList strips its headers
            // and rebuilds it, so headers are not duplicated.
            refreshPresentableList(networksPresentableList)
        }
    }

    override fun onPause() {
        super.onPause()
        alarmWifiManager.unregister()
    }

    override fun createClient(): AlarmNoClientImpl {
        return AlarmNoClientImpl()
    }
    //endregion

    //region Networks scanning
    override fun doRefreshCalled() {
        super.doRefreshCalled()
        // Reuses the stored permission flag and marks the call as a swipe, so a scan starts unless
        // a scan or connection is already running.
        scanForNetworks(fineLocationPermissionsGranted, true)
    }

    override fun scanForNetworks(fineLocationPermissionsGranted: Boolean, isSwipeToRefresh: Boolean) {
        BaseLogger.d("scanForNetworks(), isSwipeToRefresh = $isSwipeToRefresh")
        // Stored even when false, so a later doRefreshCalled will ask for the permission again
        // instead of scanning.
        this.fineLocationPermissionsGranted = fineLocationPermissionsGranted
        if (!fineLocationPermissionsGranted) {
            getView()?.requestFineLocationPermission()
        } else {
            if (isResultCanceled) {
                // A canceled result skips this scan once
                isResultCanceled = false
                return
            }

            // A failed connection counts as complete here, so a failed attempt alone does not
            // force a rescan of a populated list.
            val isAuthenticationComplete = alarmWifiManager.isAuthenticationComplete() || isConnectionFailure

            if (isSwipeToRefresh && (isScanForNetworksRunning || isConnectingInProgress)) {
                //Do not do anything on swipe to refresh action if we are scanning or in connection process
                getView()?.clearSwipeToRefreshView()
            } else if (isSwipeToRefresh || networksPresentableList.isEmpty() || !isAuthenticationComplete) {

                if (alarmWifiManager.isWifiEnabled()) {
                    hideErrorViews()

                    // Shows only the "available" header with a progress bar plus the footer while
                    // the scan runs.
                    refreshPresentableList(mutableListOf(), true)

                    // Set before the scan starts so that a swipe arriving in between is ignored.
                    isScanForNetworksRunning = true
                    alarmWifiManager.findAvailableWifiNetworks()
                } else {
                    BaseLogger.w("WiFi is not enabled")
                    handleError(WiFiNetworkErrorType.DISCONNECTED)
                }
            }
        }
    }

    private fun hideErrorViews() {
        getView()?.run {
            hideErrorView()
            hideContinueButton()
            updateHeadersText(wiFiConfigurationStrings.labelScanningPrimary, wiFiConfigurationStrings.labelScanningSecondary)
        }
    }
    //endregion

    //region UI events
    override fun onClickWiFiNetworkItemPresentable(presentable: WiFiNetworkItemPresentable) {
        when (presentable.connectivityState) {
            WiFiNetworkConnectivityState.CONNECTED -> {
                // If already connected, launch network information view
                getView()?.launchWiFiNetworkDetailsView(WiFiNetworkItemPresentableMapper().invoke(presentable))
            }
            WiFiNetworkConnectivityState.CONNECTING -> {
                //Do nothing
            }
            WiFiNetworkConnectivityState.NOT_CONNECTED -> {
                // Open networks and networks the manager reports as already configured connect
                // directly; any other closed network goes to the credentials screen.
                if (presentable.isOpen || alarmWifiManager.isNetworkAlreadyConfigured(presentable.ssid)) {
                    connectToNetwork(
                        WiFiNetworkProperties(
                            ssid = presentable.ssid,
                            capabilities = presentable.capabilities
                        )
                    )
                } else {
                    // If network is closed, launch view for credentials input
                    getView()?.launchWiFiConnectView(WiFiNetworkItemPresentableMapper().invoke(presentable))
                }
            }
        }
    }

    override fun onClickAddNetwork() {
        // Launch view for manual network input
        getView()?.launchWiFiConnectView(WiFiNetworkProperties())
    }

    override fun connectToNetwork(properties: WiFiNetworkProperties) {
        // Reconnecting to the current network is a no-op: no flags change and the header text
        // stays the same.
        if (alarmWifiManager.getConnectedSsid() == properties.ssid) {
            BaseLogger.pd("Device is already connected to: ${properties.ssid}, do not continue connecting process")
            return
        }

        isConnectingInProgress = true
        getView()?.updateHeadersText(wiFiConfigurationStrings.labelConnectingPrimary, wiFiConfigurationStrings.labelConnectingSecondary)

        // For a manually entered network, SSID broadcast is inferred from whether the SSID appears
        // in the scanned list. A hidden SSID that is absent from the list gets false.
        if (properties.isManuallyConfigured) {
            val ssidBroadcastEnabled = networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>().find { it.ssid == properties.ssid } != null
            properties.isSsidBroadcastEnabled = ssidBroadcastEnabled
        }

        alarmWifiManager.connectToWifiNetworkWithName(properties, true)

        // Only the matching row is marked CONNECTING and redrawn. A manual network that is not in
        // the list changes no row, so onWiFiNetworksFound will not hold back its results for it.
        networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>().find { it.ssid == properties.ssid }?.let { presentable ->
            presentable.connectivityState = WiFiNetworkConnectivityState.CONNECTING
            presentable.authenticationFailed = false

            getView()?.updateWiFiNetworkItem(networksPresentableList.indexOf(presentable), presentable)
        }
    }

    override fun onResultForgetNetwork(ssid: String, fineLocationPermissionsGranted: Boolean) {
        alarmWifiManager.forgetNetwork(ssid)
        getView()?.clearWiFiConfigurationFragmentResults()
        // The network is forgotten first so that the rescan reflects the removal.
        scanForNetworks(fineLocationPermissionsGranted)
    }
    //endregion

    //region WiFi network connected events
    override fun onWiFiNetworkConnected(isConnected: Boolean, ssid: String, currentLinkSpeed: String) {
        // Cleared on both success and failure so that swipe refreshes work again.
        isConnectingInProgress = false
        if (!isConnected) {
            // Did not connect to the desired network
            BaseLogger.pd("not connected to desired network: $ssid")
            handleError(WiFiNetworkErrorType.UNABLE_TO_CONNECT_TO_NETWORK)
            return
        }

        isConnectionFailure = false

        // Swapping the old and new connected rows makes the previously connected network take the
        // new one's former slot among the available networks after the regrouping. Example: rows
        // B, C with A connected and C now connecting give A in C's old place after B.
        val oldConnectedPresentable = networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>()
            .find { presentable -> presentable.connectivityState == WiFiNetworkConnectivityState.CONNECTED }

        oldConnectedPresentable?.connectivityState = WiFiNetworkConnectivityState.NOT_CONNECTED

        val newConnectedPresentable = networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>().firstOrNull { presentable -> presentable.ssid == ssid }
        newConnectedPresentable?.run {
            connectivityState = WiFiNetworkConnectivityState.CONNECTED
            authenticationFailed = false
            linkSpeed = currentLinkSpeed

            oldConnectedPresentable?.run {
                Collections.swap(
                    networksPresentableList,
                    networksPresentableList.indexOf(oldConnectedPresentable),
                    networksPresentableList.indexOf(newConnectedPresentable)
                )
            }
        }

        getView()?.updateHeadersText(wiFiConfigurationStrings.labelConnectedPrimary, String.format(wiFiConfigurationStrings.labelConnectedSecondary, ssid))

        // A size of at most one means the list holds only the footer, or nothing yet, so the empty
        // progress layout is shown instead.
        if (networksPresentableList.size <= 1) {
            refreshPresentableList(mutableListOf(), true)
        } else {
            refreshPresentableList(networksPresentableList)
        }

        if (isInitialWiFiConfiguration) {
            getView()?.showContinueButton()
        }
    }

    override fun onWiFiDisabled() {
        handleError(WiFiNetworkErrorType.DISCONNECTED)
    }

    override fun onWiFiNetworkAuthenticationError() {
        handleWiFiNetworkConnectionIssue(isAuthenticationError = true)
    }

    override fun onWiFiNetworkConnectionTimeout() {
        handleWiFiNetworkConnectionIssue(isAuthenticationError = false, isConnectionTimeout = true)
    }

    /**
     * Resets the row stuck in CONNECTING with the failure kind for display, forgets that network's
     * configuration and redraws only that row.
     */
    private fun handleWiFiNetworkConnectionIssue(isAuthenticationError: Boolean = false, isConnectionTimeout: Boolean = false) {
        isConnectionFailure = true
        isConnectingInProgress = false

        (networksPresentableList.firstOrNull { presentable ->
            presentable is WiFiNetworkItemPresentable &&
                    presentable.connectivityState == WiFiNetworkConnectivityState.CONNECTING
        } as? WiFiNetworkItemPresentable)?.run {
            connectivityState = WiFiNetworkConnectivityState.NOT_CONNECTED
            authenticationFailed = isAuthenticationError
            this.isConnectionTimeout = isConnectionTimeout
            alarmWifiManager.forgetNetwork(this.ssid)
            getView()?.updateWiFiNetworkItem(networksPresentableList.indexOf(this), this)
        }

        (networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>()
            .firstOrNull { presentable -> presentable.connectivityState == WiFiNetworkConnectivityState.CONNECTED })?.run {
            connectivityState = WiFiNetworkConnectivityState.NOT_CONNECTED
            refreshPresentableList(networksPresentableList)
        }

        getView()?.updateHeadersText(wiFiConfigurationStrings.labelSelectingPrimary, wiFiConfigurationStrings.labelSelectingSecondary)
    }
    //endregion

    //region Continue / Retry buttons
    override fun onClickContinueButton() {
        getView()?.closeWiFiConfigurationActivity()
    }

    /**
     * Without permission it only requests it; otherwise it turns Wi-Fi on if needed, restores the
     * list header views and starts a fresh scan.
     */
    override fun onClickRetryButton(fineLocationPermissionsGranted: Boolean) {
        if (!fineLocationPermissionsGranted) {
            getView()?.requestFineLocationPermission()
        } else {
            if (!alarmWifiManager.isWifiEnabled()) {
                alarmWifiManager.enableWifi()
            }
            getView()?.hideErrorView()
            getView()?.showHeaders()
            scanForNetworks(fineLocationPermissionsGranted)
        }
    }
    //endregion

    override fun showToolbarTitle(): Boolean {
        return !isInitialWiFiConfiguration
    }

    override fun setIsInitialWiFiConfiguration(isInitialWiFiConfiguration: Boolean) {
        this.isInitialWiFiConfiguration = isInitialWiFiConfiguration
    }

    override fun shouldHandleBackButton(): Boolean {
        return isInitialWiFiConfiguration
    }

    /**
     * The header goes back to "selecting" and the next permitted scan request is skipped once, so
     * the existing list stays as it is.
     */
    override fun onResultCanceled() {
        isResultCanceled = true
        getView()?.updateHeadersText(wiFiConfigurationStrings.labelSelectingPrimary, wiFiConfigurationStrings.labelSelectingSecondary)
        getView()?.clearWiFiConfigurationFragmentResults()
    }

    //region Additional helper functions
    private fun handleError(type: WiFiNetworkErrorType) {
        getView()?.run {
            hideHeaders()
            hideWiFiNetworkList()
            hideContinueButton()

            when (type) {
                WiFiNetworkErrorType.NO_NETWORKS_FOUND -> {
                    showErrorView(
                        wiFiConfigurationStrings.errorNoNetworkFoundPrimary,
                        wiFiConfigurationStrings.errorNoNetworkFoundSecondary
                    )
                }
                WiFiNetworkErrorType.DISCONNECTED -> {
                    showErrorView(
                        wiFiConfigurationStrings.errorDisconnectedPrimary,
                        wiFiConfigurationStrings.errorDisconnectedSecondary
                    )
                }
                WiFiNetworkErrorType.UNABLE_TO_CONNECT_TO_NETWORK -> {
                    showErrorView(
                        wiFiConfigurationStrings.errorUnableToConnectToNetworkPrimary,
                        wiFiConfigurationStrings.errorUnableToConnectToNetworkSecondary
                    )
                }
                WiFiNetworkErrorType.CONNECTED_BUT_NO_INTERNET -> {
                    showErrorView(
                        wiFiConfigurationStrings.errorConnectedButNoInternetPrimary,
                        wiFiConfigurationStrings.errorConnectedButNoInternetSecondary
                    )
                }
            }
        }
    }

    /**
     * After the list is rebuilt, the header shows the connected SSID when a row is CONNECTED,
     * together with the continue button during initial setup; otherwise it shows the "selecting"
     * text.
     */
    private fun handleNetworksList(list: List<WiFiNetworkProperties>) {
        val networkDisplayList =
            convertWiFiNetworkPropertiesToPresentableItems(list)
        refreshPresentableList(networkDisplayList)

        getView()?.hideErrorView()

        val connectedNetwork = networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>().find { network -> network.connectivityState == WiFiNetworkConnectivityState.CONNECTED }
        connectedNetwork?.let {
            getView()?.updateHeadersText(wiFiConfigurationStrings.labelConnectedPrimary, String.format(wiFiConfigurationStrings.labelConnectedSecondary, it.ssid))

            if (isInitialWiFiConfiguration) {
                getView()?.showContinueButton()
            }
        } ?: run {
            getView()?.updateHeadersText(wiFiConfigurationStrings.labelSelectingPrimary, wiFiConfigurationStrings.labelSelectingSecondary)
        }
    }

    /**
     * Keeps only network item presentables whose SSID broadcast flag is true, so hidden networks
     * are dropped. If all are dropped, the result is empty and the screen shows just the footer.
     */
    private fun convertWiFiNetworkPropertiesToPresentableItems(list: List<WiFiNetworkProperties>): MutableList<WiFiNetworkPresentable> {
        return list.asSequence()
            .map { networkProperties -> WiFiNetworkPropertiesMapper().invoke(networkProperties) }
            .filterIsInstance<WiFiNetworkPresentable>()
            .filter { presentable -> presentable is WiFiNetworkItemPresentable && presentable.isSsidBroadcastEnabled }
            .toMutableList()
    }

    /**
     * Rebuilds the list as: connected header and the first CONNECTED item, the available header,
     * every non-CONNECTED item in input order, and the footer. Example: input B (connected), C
     * gives connected header, B, available header, C, add footer. Empty input gives only the
     * footer, preceded by a progress header when showAvailableHeader is true.
     */
    private fun refreshPresentableList(list: MutableList<WiFiNetworkPresentable>, showAvailableHeader: Boolean = false) {
        val newList = mutableListOf<WiFiNetworkPresentable>()

        if (list.isNotEmpty()) {
            // Mutates the caller's list in place. Old headers are removed so that passing
            // networksPresentableList back in does not stack a second set of headers.
            list.removeAll { isDuplicateHeaderNeeded(it) }

            list.filterIsInstance<WiFiNetworkItemPresentable>()
                .firstOrNull { presentable -> presentable.connectivityState == WiFiNetworkConnectivityState.CONNECTED }?.let {
                    // Connected Networks Header
                    newList.add(WiFiNetworkHeaderPresentable(R.string.wifi_config_label_connected_network))

                    newList.add(it)
                }

            // Available Networks Header
            newList.add(WiFiNetworkHeaderPresentable(R.string.wifi_config_label_available_networks))

            // Available Networks
            newList.addAll(list.filterIsInstance<WiFiNetworkItemPresentable>()
                .filter { presentable -> presentable.connectivityState != WiFiNetworkConnectivityState.CONNECTED })
        } else {
            if (showAvailableHeader) {
                newList.add(WiFiNetworkHeaderPresentable(R.string.wifi_config_label_available_networks, isProgressBarVisible = true))
            }
            networksPresentableList = newList
        }

        // "Add A Network" Footer
        newList.add(WiFiNetworkAddPresentable())

        networksPresentableList = newList

        getView()?.run {
            showWiFiNetworkList()
            updateWiFiNetworkList(networksPresentableList)
        }
    }

    /**
     * True for every header presentable, which is how refreshPresentableList strips the previous
     * headers.
     */
    private fun isDuplicateHeaderNeeded(presentable: WiFiNetworkPresentable): Boolean {
        return presentable is WiFiNetworkHeaderPresentable
    }
    //endregion

    //region Network list available listener
    override fun onWiFiNetworksFound(wifiNetworks: List<WiFiNetworkProperties>) {
        BaseLogger.pd("onWiFiNetworksFound: $wifiNetworks")
        getView()?.clearSwipeToRefreshView()

        // Both flags are reset before the early return below, so a scan finishing during a
        // connection still unblocks swipe refreshes.
        isScanForNetworksRunning = false
        isConnectionFailure = false

        // Results are discarded while a row is CONNECTING, so the rebuild does not wipe that row's
        // in-progress state.
        if (networksPresentableList.filterIsInstance<WiFiNetworkItemPresentable>().any { presentable -> presentable.connectivityState == WiFiNetworkConnectivityState.CONNECTING }) {
            //Do not do anything on WiFi networks finding if we are in connection process
            return
        }

        // An empty scan result replaces the list with the "no networks found" error instead of
        // showing an empty list.
        if (wifiNetworks.isEmpty()) {
            handleError(WiFiNetworkErrorType.NO_NETWORKS_FOUND)
        } else {
            handleNetworksList(wifiNetworks)
        }
    }
    //endregion
}
