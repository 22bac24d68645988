/*
 * Fetches three sets of Wi-Fi provisioning data for a device as suspending calls: network
 * selection info, encryption properties and manual network setup constraints. Each call builds a
 * request through the request provider, scoped to the currently selected customer, then suspends
 * on the inherited coroutine response handler until the typed response is returned. A separate
 * check decides which update names this client treats as relevant.
 */
package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.request.BleWifiProvisionRequestProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetManualNetworkSetupConstraintsV2Response
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetSelectWifiNetworkInfoV2Response
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.wifiprovision.webservice.response.GetWifiProvisioningEncryptionPropertiesV2Response
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * The default request provider is an anonymous object with no overrides, so it relies entirely on
 * the interface's default implementations; supply another provider to change how requests are
 * built.
 */
class BleWifiProvisionClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener,
    private val relevantRequests: List<String>,
    private val requestProvider: BleWifiProvisionRequestProvider =
        object : BleWifiProvisionRequestProvider { }
) : AlarmClientImpl(application, requestProcessor, clientListener),
    AlarmClient {

    suspend fun doGetSelectWifiNetworkInfoV2Request(deviceId: String, timeout: Int): GetSelectWifiNetworkInfoV2Response {
        // The customer id is read at call time, so changing the selected customer between calls
        // changes which customer later requests target.
        val selectWifiNetworkInfoV2Request = requestProvider.getSelectWifiNetworkInfoV2Request(
            mAppNetworkInterface.selectedCustomerId,
            deviceId,
            timeout
        )
        return coroutinesSyncResponseHandler.getResponse(selectWifiNetworkInfoV2Request)
    }

    // This follows the same build-then-await pattern; deviceId and timeout go to the provider
    // unchanged.
    suspend fun doGetEncryptionPropertiesV2Request(deviceId: String, timeout: Int): GetWifiProvisioningEncryptionPropertiesV2Response {
        val encryptionPropertiesV2Request = requestProvider.getEncryptionPropertiesV2Request(
            mAppNetworkInterface.selectedCustomerId,
            deviceId,
            timeout
        )
        return coroutinesSyncResponseHandler.getResponse(encryptionPropertiesV2Request)
    }

    suspend fun doGetManualNetworkSetupConstraintsV2Request(deviceId: String, timeout: Int): GetManualNetworkSetupConstraintsV2Response {
        val manualNetworkSetupConstraintsV2Request = requestProvider.getManualNetworkSetupConstraintsV2Request(
            mAppNetworkInterface.selectedCustomerId,
            deviceId,
            timeout
        )
        return coroutinesSyncResponseHandler.getResponse(manualNetworkSetupConstraintsV2Request)
    }

    // Matching is exact and case-sensitive on the whole string, and an empty list makes every
    // update irrelevant.
    override fun isUpdateRelevant(request: String): Boolean {
        return relevantRequests.contains(request)
    }
}
