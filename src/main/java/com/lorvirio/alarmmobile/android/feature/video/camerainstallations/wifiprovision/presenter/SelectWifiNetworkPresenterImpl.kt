package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.presenter

import com.lorvirio.alarmmobile.android.R
import com.lorvirio.alarmmobile.android.feature.common.deviceinstallation.selecteddevice.CurrentlySelectedDevice
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.mapToWifiNetworkItemList
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.dependencyprovider.WifiProvisionDependencyProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.SelectWifiNetworkActionSheetParams
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiProvisionEvent
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiSecurityPropertiesMaps
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.ui.view.SelectWifiNetworkView
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.request.GetSelectWifiNetworkInfoV2Request
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.request.GetWifiProvisioningEncryptionPropertiesV2Request
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetManualNetworkSetupConstraintsV2Response
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetSelectWifiNetworkInfoV2Response
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetWifiProvisioningEncryptionPropertiesV2Response
import com.lorvirio.alarmmobile.api.AlarmApplication

internal class SelectWifiNetworkPresenterImpl(
    application: AlarmApplication,
    currentlySelectedDevice: CurrentlySelectedDevice,
    private val dependencyProvider: WifiProvisionDependencyProvider = WifiProvisionDependencyProvider()
) : BaseWifiProvisionPresenterV2<SelectWifiNetworkView>(
    application,
    currentlySelectedDevice,
    relevantRequests = RELEVANT_REQUESTS,
    dependencyProvider = dependencyProvider
), SelectWifiNetworkPresenter {

    private lateinit var unsupportedSsidFormatList: List<String>
    private lateinit var wifiSecurityPropertiesMaps: WifiSecurityPropertiesMaps

    private var storedWifiNetworks = emptyList<WifiNetworkListItem>()
    private var scannedWifiNetworks = mutableListOf<WifiNetworkListItem>()
    private var incompatibleWifiNetworks = mutableListOf<WifiNetworkListItem>()

    companion object {
        // The base presenter receives these canonical class names as the requests this screen is
        // concerned with.
        private val RELEVANT_REQUESTS = listOf(
            GetSelectWifiNetworkInfoV2Request::class.java.canonicalName,
            GetWifiProvisioningEncryptionPropertiesV2Request::class.java.canonicalName,
        )
    }

    /**
     * Cached responses from an earlier visit are cleared, so the first fetch on this screen does
     * not reuse them.
     */
    override fun onCreate() {
        super.onCreate()

        // Clear all cached responses
        clearResponseCache()
    }

    override fun initializeFlowCollectionJob() {
        // No need to initialize a new flow collection job in SelectWifiNetworkPresenterImpl
    }

    private fun validatePropertiesAndUpdateUi() {
        // The state is set before rendering, so a later successful ping re-renders the lists that
        // are already held instead of fetching again.
        currentState = WifiProvisioningState.UI_UPDATED

        currentView?.hideLoading()

        if (areWifiNetworksEmpty()) {
            currentView?.showNoNetworksFound()
        } else {
            if (!areStoredWifiCredentialsEmpty()) {
                currentView?.showStoredWifiCredentials(storedWifiNetworks)
            }

            if (!areScannedWifiNetworksEmpty()) {
                val scannedNetworksPageTitle = getScannedNetworksPageTitle()
                currentView?.showScanWifiNetworks(scannedWifiNetworks, scannedNetworksPageTitle)
            } else {
                currentView?.showNoScannedWifiNetworksFound()
            }

            // Stored Wi-Fi credentials with a disallowed encryption appear under the Incompatible
            // Networks card along with any incompatible scanned Wi-Fi networks.
            if (!areIncompatibleWifiNetworksEmpty()) {
                currentView?.showIncompatibleNetworks(incompatibleWifiNetworks)
            }

            // The scroll position is restored after every card has been re-shown, so it applies to
            // the refreshed content.
            currentView?.restoreRecyclerViewPosition()
        }
    }

    /**
     * Handles the logic for configuring with stored WiFi credentials or from a scanned Wi-Fi network.
     */
    override fun onWifiNetworkItemClicked(wifiNetworkItem: WifiNetworkListItem) {
        // A stored item holds an encrypted password. The copy carries the decrypted one onward
        // without changing the item kept in storedWifiNetworks.
        if (wifiNetworkItem.isStoredWifi) {
            // Stored Wi-Fi connects with its decrypted password; nothing happens if the password
            // could not be decrypted.
            decryptWifiPassword(wifiNetworkItem.password)?.let { decryptedPassword ->
                launchConnectingToNetworkScreen(wifiNetworkItem.copy(password = decryptedPassword))
            }
        } else {
            // Scanned WiFi networks connect directly only when their encryption is known and
            // requires no authentication; otherwise a password is asked for.
            wifiNetworkItem.encryption?.let { encryption ->
                // If the encryption is not null, then we will check if the network requires a
                // password
                if (!encryption.requireAuth) {
                    launchConnectingToNetworkScreen(wifiNetworkItem)
                } else {
                    currentView?.launchEnterWifiPasswordScreen(wifiNetworkItem)
                }
            } ?: run {
                // If the encryption is null, the enter password screen is launched
                currentView?.launchEnterWifiPasswordScreen(wifiNetworkItem)
            }
        }
    }

    override fun shouldHandleBackButton(): Boolean {
        // The connection is cleaned up before the manager decides how the back press is handled,
        // whether or not this presenter consumes it.
        cleanUpConnection()
        val (shouldHandle, fragmentToPop) = wifiProvisionManager.determineBackButtonHandling()
        if (shouldHandle) {
            currentView?.closeFragment(fragmentToPop)
        }

        return shouldHandle
    }

    override fun onStoredWifiNetworkCardInfoIconClicked() {
        val params = SelectWifiNetworkActionSheetParams(
            title = R.string.wifi_provisioning_stored_wifi_networks_title,
            wifiNetworkCardInfo = R.string.wifi_provisioning_stored_wifi_networks_card_info,
            accessibilityTitlePair = R.string.accessibility_wifi_provisioning_stored_wifi_networks_action_sheet_title to
                R.string.accessibility_wifi_provisioning_stored_wifi_networks_action_dialog_title
        )
        currentView?.launchActionSheetWithPrams(params)
    }

    override fun onScanWifiNetworkCardInfoIconClicked() {
        val scanWifiNetworkActionSheetParams = getScanWifiNetworkActionSheetParams()

        currentView?.launchActionSheetWithPrams(scanWifiNetworkActionSheetParams)
    }

    override fun handleInformationFromDevice(information: WifiProvisionEvent) {
        super.handleInformationFromDevice(information)

        when (information) {
            // Track the scanned wifi networks list received from the device.
            is WifiProvisionEvent.OnScannedWifiNetworksReceived -> {
                // Updates the scannedWifiNetworks list with only Wi-Fi networks that have supported SSIDs
                // from the new list of scanned existing Wi-Fi networks that are within range.
                scannedWifiNetworks = information.scannedWifiNetworks
                    .filterNot { !containsUnsupportedWifiName(it.wifiName) }
                    .toMutableList()
                // The list kept here holds only names for which containsUnsupportedWifiName
                // returned true, meaning no unsupported format was found in them.
                updateAndSortWifiNetworks()
            }

            else -> {

            }
        }
    }

    private fun areStoredWifiCredentialsEmpty() = storedWifiNetworks.isEmpty()

    private fun areScannedWifiNetworksEmpty() = scannedWifiNetworks.isEmpty()

    private fun areIncompatibleWifiNetworksEmpty() = incompatibleWifiNetworks.isEmpty()

    /**
     * The empty state is shown only when all three lists are empty. An incompatible-only result
     * still shows the network cards.
     */
    private fun areWifiNetworksEmpty() = areStoredWifiCredentialsEmpty() && areScannedWifiNetworksEmpty() && areIncompatibleWifiNetworksEmpty()

    private fun clearResponseCache() {
        mAlarmApplication.clearCachedResponse(GetWifiProvisioningEncryptionPropertiesV2Response::class.java)
        mAlarmApplication.clearCachedResponse(GetManualNetworkSetupConstraintsV2Response::class.java)
        mAlarmApplication.clearCachedResponse(GetSelectWifiNetworkInfoV2Response::class.java)
    }

    private fun fetchProperties() {
        currentState = WifiProvisioningState.FETCHING_PROPERTIES

        // The order inside this job matters. The stored credentials are mapped with the encryption
        // and algorithm properties fetched just above. Both lateinit fields,
        // wifiSecurityPropertiesMaps and unsupportedSsidFormatList, must be set before the scan
        // starts, because the scan uses the maps and the scan result is filtered with the SSID
        // format list. Reading either one unset throws UninitializedPropertyAccessException.
        fetchingPropertiesJob = launchInCoroutineScope {
            val response = wifiProvisionRepository.getEncryptionProperties()
            encryptionProperties = response.encryptionPropertiesList
            algorithmProperties = response.algorithmPropertiesList
            // Update the wifiSecurityPropertiesMaps before fetching the stored Wi-Fi credentials.
            wifiSecurityPropertiesMaps = wifiProvisionRepository.getWifiSecurityPropertiesMap()
            val storedWifiCredentialsMap = wifiProvisionRepository.getSelectWifiNetworkInfo()
            storedWifiNetworks = storedWifiCredentialsMap.storedWifiCredentials.mapToWifiNetworkItemList(
                encryptionProperties,
                algorithmProperties
            )
            // This must be assigned before getScannedWifiNetworksFromDevice(), because
            // containsUnsupportedWifiName reads it when the scan result arrives.
            unsupportedSsidFormatList = storedWifiCredentialsMap.unsupportedSsidFormatList

            getScannedWifiNetworksFromDevice()
        }
    }

    override fun onDevicePingedSuccessfully() {
        when (currentState) {
            // A null state means nothing has been fetched yet. Fetching, scanning and other states
            // are ignored, so a ping during a fetch never starts a second one.
            null -> {
                fetchProperties()
            }

            WifiProvisioningState.UI_UPDATED -> {
                validatePropertiesAndUpdateUi()
            }

            else -> {
                // If the state is not null or UI_UPDATED, do nothing.
            }
        }
    }

    override fun retryMakingRequest() {
        fetchProperties()
    }

    /**
     * Requests all existing Wi-Fi networks that are within range of the device.
     */
    private fun getScannedWifiNetworksFromDevice() {
        currentState = WifiProvisioningState.SCANNING_WIFI_NETWORKS
        // wifiSecurityPropertiesMaps is lateinit, so this is only reachable after fetchProperties
        // has assigned it.
        wifiProvisionManager.getScannedWifiNetworks(wifiSecurityPropertiesMaps)
    }

    /**
     * Sorts the scanned Wi-Fi networks and stored Wi-Fi credentials. The following scenarios
     * were taken into consideration:
     *
     * 1	SSID matches Wi-Fi stored credentials SSID, and supported format     -> Show under stored creds
     * 2	SSID does not matches Wi-Fi stored credentials SSID, and supported format   -> Show under other networks that can be authenticated with a password
     * 3	SSID in unsupported or incompatible SSID format  -> Show under incompatible network
     */
    private fun updateAndSortWifiNetworks() {
        // Sorting comes first so that distinctBy in updateInRangeWifiNetworksDetails keeps the
        // first sorted entry for each name.
        scannedWifiNetworks = scannedWifiNetworks.sorted().toMutableList()

        if (!areScannedWifiNetworksEmpty()) {
            // If there are stored Wi-Fi credentials, updates their strength from its respective scanned
            // connection and filters them from the scanned Wi-Fi networks list.
            updateInRangeWifiNetworksDetails()
        }

        // Get only scanned Wi-Fi networks that have supported SSID format. Scanned Wi-Fi networks
        // with unsupported SSID format will always be displayed under incompatible networks.
        val (unsupportedWifiNetworks, supportedWifiNetworks) = scannedWifiNetworks.partition { it.isUnsupportedNetwork }
        scannedWifiNetworks = supportedWifiNetworks.sorted().toMutableList()

        // Until the encryption properties are set, no stored credential can be checked against
        // them, so all of them stay on the stored card.
        if (isEncryptionPropertiesInitialized()) {
            val allowedSiteSurveyIdentifiers = encryptionProperties.map { it.siteSurveyIdentifier }.toSet()

            val (allowedStoredCredentials, unAllowedStoredCredentials) =
                storedWifiNetworks.partition {
                    // A stored credential with no encryption or no site survey identifier counts
                    // as not allowed and ends up under incompatible networks.
                    it.encryption?.siteSurveyIdentifier?.let { identifier ->
                        allowedSiteSurveyIdentifiers.contains(identifier)
                    } ?: false
                }

            // Set any stored Wi-Fi credentials to unsupported if they have a key management that is
            // not allowed to connect. This will determine which card (supported or incompatible) they
            // will appear under.
            unAllowedStoredCredentials.forEach { it.isUnsupportedNetwork = true }

            // The flag set above changes the shared items in place. Only the allowed ones stay in
            // the stored list.
            storedWifiNetworks = allowedStoredCredentials.sorted()

            // Combine both unsupportedWifiNetworks (unsupported SSID format) and unAllowedStoredCredentials
            // (stored Wi-Fi credentials with unsupported security encryption)
            incompatibleWifiNetworks = (unsupportedWifiNetworks + unAllowedStoredCredentials).sortedBy { it.wifiName }.toMutableList()
        } else {
            // Ensure that the networks are properly sorted since there will be no unAllowedStoredCredentials
            // to combine.
            storedWifiNetworks = storedWifiNetworks.sorted()
            // Incompatible networks are ordered by name only, while the other lists use the items'
            // natural order.
            incompatibleWifiNetworks = unsupportedWifiNetworks.sortedBy { it.wifiName }.toMutableList()
        }

        validatePropertiesAndUpdateUi()
    }

    /**
     * Stored Wi-Fi credentials that are in range will be displayed with up to date strength from its
     * respective scanned connection and will be filtered from the scanned Wi-Fi networks list.
     */
    private fun updateInRangeWifiNetworksDetails() {
        // distinctBy returns a new list, so the removeIf below changes scannedWifiNetworks without
        // disturbing this iteration.
        scannedWifiNetworks.distinctBy { it.wifiName }.forEach { scannedWifi ->
            val matchingStoredWifiCreds = storedWifiNetworks.filter { it == scannedWifi }

            if (matchingStoredWifiCreds.isNotEmpty()) {
                updateStoredNetworks(matchingStoredWifiCreds, scannedWifi)

                // This removes every scanned entry equal to this one, so an in-range stored
                // network appears only under the stored card.
                scannedWifiNetworks.removeIf { it == scannedWifi }
            }
        }
    }

    private fun updateStoredNetworks(
        matchingStoredWifiCreds: List<WifiNetworkListItem>,
        scannedWifi: WifiNetworkListItem
    ) {
        // These items are the same objects held in storedWifiNetworks, so the strength, band and
        // encryption updates show up in that list directly.
        matchingStoredWifiCreds.forEach { storedNetwork ->
            storedNetwork.networkStrength = scannedWifi.networkStrength
            storedNetwork.frequencyBandEnum = scannedWifi.frequencyBandEnum

            // Always update the stored encryption with the latest from the current scanned connection.
            if (storedNetwork.encryption != scannedWifi.encryption) {
                storedNetwork.encryption = scannedWifi.encryption
            }
        }
    }

    /**
     * Decrypts the Wi-Fi password using the MobileWebServicesDecryptor. Returns null if the
     * password could not be decrypted.
     */
    private fun decryptWifiPassword(encryptedPassword: String): String? {
        val passwordDecryptor = dependencyProvider.provideMobileWebServicesDecryptor()
        val decryptedPassword = passwordDecryptor.decryptItem(encryptedPassword)

        // If the decrypted password is the same as the encrypted password, it means the password
        // is not encrypted, then return null.
        return if (decryptedPassword == encryptedPassword) {
            // A result equal to its input is treated as a decryption failure, so clicking the
            // stored network does nothing.
            return null
        } else {
            decryptedPassword
        }
    }

    /**
     * Returns true when the Wi-Fi name contains none of the unsupported SSID formats.
     */
    private fun containsUnsupportedWifiName(wifiName: String): Boolean {
        // With no unsupported formats, every name counts as supported.
        if (unsupportedSsidFormatList.isEmpty()) {
            return true
        }

        for (unsupportedFormat in unsupportedSsidFormatList) {
            // This is a case-insensitive substring match. For example, a format "abc" rejects a
            // network named "MyABCnet".
            if (wifiName.contains(unsupportedFormat, ignoreCase = true)) {
                return false
            }
        }

        return true
    }

    /**
     * Determines the title of the scanned Wi-Fi networks page based on whether stored Wi-Fi
     * credentials exist.
     */
    private fun getScannedNetworksPageTitle(): Int {
        return if (areStoredWifiCredentialsEmpty()) {
            R.string.wifi_provisioning_available_wifi_networks
        } else {
            R.string.wifi_provisioning_scan_wifi_networks_title
        }
    }

    private fun getScanWifiNetworkActionSheetParams(): SelectWifiNetworkActionSheetParams {
        return if (areStoredWifiCredentialsEmpty()) {
            SelectWifiNetworkActionSheetParams(
                title = R.string.wifi_provisioning_available_wifi_networks,
                wifiNetworkCardInfo = R.string.wifi_provisioning_other_networks_card_info,
                accessibilityTitlePair = R.string.accessibility_wifi_provisioning_available_wifi_networks_action_sheet_title to
                    R.string.accessibility_wifi_provisioning_available_wifi_networks_action_dialog_title
            )
        } else {
            SelectWifiNetworkActionSheetParams(
                title = R.string.wifi_provisioning_scan_wifi_networks_title,
                wifiNetworkCardInfo = R.string.wifi_provisioning_other_networks_card_info,
                accessibilityTitlePair = R.string.accessibility_wifi_provisioning_scan_wifi_networks_action_sheet_title to
                    R.string.accessibility_wifi_provisioning_scan_wifi_networks_action_dialog_title
            )
        }
    }

    override fun doRefreshCalled() {
        super.doRefreshCalled()

        // When a refresh happens with the UI updated, clear caches and fetch fresh data.
        if (currentState == WifiProvisioningState.UI_UPDATED) {
            clearResponseCache()

            currentView?.showLoading()
            fetchProperties()
        }

        // This is always called, so the refresh indicator stops even when the refresh was ignored.
        currentView?.clearRefresh()
    }
}
