package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.manager

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.businessobject.WifiNetworkListItem
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiProvisionErrorEvent
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiProvisionEvent
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.businessobject.WifiSecurityPropertiesMaps

import kotlinx.coroutines.flow.Flow

/**
 * Commands return nothing. Scan results, provisioning outcomes and errors arrive through the two
 * flows below.
 */
interface WifiProvisioningManager {

    /**
     * The element type is nullable, so collectors must handle null values as well as events.
     */
    val wifiProvisionEventFlow: Flow<WifiProvisionEvent>
    /**
     * Errors use a separate flow, so observers of the event flow alone miss failures such as
     * incompatible encryption.
     */
    val wifiProvisionErrorEventFlow: Flow<WifiProvisionErrorEvent>

    /**
     * Causes the manager to emit a [WifiProvisionEvent.DeviceFound] with the scanned networks once they have been found.
     */
    fun getScannedWifiNetworks(securityPropertiesMaps: WifiSecurityPropertiesMaps)

    /**
     * Sends a request to the device to attempt to connect with the provided network and password.
     * The provided network item represents a network that can be found in the current compatible list of [WifiSecurity]s.
     * A [WifiProvisionEvent.WifiProvisioningSuccess] will be emitted if the provisioning is successful.
     * A [WifiProvisionEvent.WifiProvisioningFailed] will be emitted if the provisioning has failed.
     *
     * It is possible that this method cannot find compatible encryption methods from the device.
     * In this case, it will emit a [WifiProvisionErrorEvent.EncryptionExportKeyError] if an error has occurred
     * or a [WifiProvisionErrorEvent.IncompatibleEncryptionError] if the supported methods from the app and the device do not match.
     */
    fun sendWifiCredentials(networkItem: WifiNetworkListItem)

    /**
     * Disconnects the current device connection.
     */
    fun terminateDeviceConnection()

    /**
     * Completes the provisioning process and returns to the device installation flow.
     */
    suspend fun pingDevice()

    /**
     * @return A [Pair] with the first value representing the System Back button be enabled or disabled.
     * The second value represents an optional analytics message.
     */
    fun determineBackButtonHandling(): Pair<Boolean, String>

    /**
     * Both default to no-ops. An implementation that does not override them ignores the calls, so
     * callers can invoke them unconditionally.
     */
    fun subscribeToWifiProvisioningEvents() {}
    fun unsubscribeFromWifiProvisioningEvents() {}
}
