package com.lorvirio.alarmmobile.android.feature.video.camerainstallations.client

import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.BleDeviceConnectRequestProvider
import com.lorvirio.alarmmobile.android.feature.video.camerainstallations.webservice.request.GetBleDevicePasswordRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * Sends requests pertaining to connections with BLE video devices.
 *
 * @param application The [AlarmApplication] instance.
 * @param requestProcessor The [IRequestProcessor] instance.
 * @param clientListener The [AlarmClient.AlarmClientListener] instance.
 * @param requestProvider An optional [BleDeviceConnectRequestProvider] implementation
 */
class BleDeviceConnectionClientImpl(
    application: AlarmApplication,
    requestProcessor: IRequestProcessor,
    clientListener: AlarmClient.AlarmClientListener,
    private val requestProvider: BleDeviceConnectRequestProvider = object : BleDeviceConnectRequestProvider {}
) : AlarmClientImpl(application, requestProcessor, clientListener), BleDeviceConnectionClient {

    // The default provider is an empty object, so the interface's own getBleDevicePasswordRequest
    // builds the request. Passing another provider changes only how the request is built.
    private val relevantRequests = listOf(GetBleDevicePasswordRequest::class.java.canonicalName)

    /**
     * @param deviceId The ID of the device to get the password for.
     */
    override suspend fun doGetBleDevicePasswordRequest(deviceId: String) =
        requestProvider.getBleDevicePasswordRequest(mAppNetworkInterface.selectedCustomerId, deviceId)
            .let { coroutinesSyncResponseHandler.getResponse(it) }

    // Names are compared by canonical class name, so a subclass of the request reports a different
    // name and does not count as relevant.
    override fun isUpdateRelevant(requestName: String) = relevantRequests.contains(requestName)
}
