/*
 * Implements AmbientCareReceiverClient by building each request with
 * AmbientCareReceiverRequestBuilder and handing it to the inherited queueBaseModelRequest. Caller
 * listeners are passed through unchanged. The fence-link request instead gets a logging-only
 * listener from CareReceiverInjectorUtils, and the device-properties request is queued with no
 * listener. isUpdateRelevant returns false for every request name.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.common.CareReceiverInjectorUtils
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.AddAmbientCareReceiverEventRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.SetAmbientCareReceiverPermissionsRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverEventResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientDevicePropertyItem
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * The builder and injector utils default to new instances, but either can be supplied in place of
 * the default.
 */
internal class AmbientCareReceiverClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: AmbientCareReceiverRequestBuilder = AmbientCareReceiverRequestBuilder(),
    private val injectorUtils: CareReceiverInjectorUtils = CareReceiverInjectorUtils()
) : AlarmClientImpl(application, requestProcessor, listener), AmbientCareReceiverClient {

    /**
     * Returns false for every name, including the names of this client's own requests.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return false
    }

    override fun doSetAmbientCareReceiverPermissionsRequest(
        params: SetAmbientCareReceiverPermissionsRequestParams,
        listener: BaseModelRequestListener<AmbientCareReceiverDataResponse>?
    ) {
        // also hands the freshly built request to the queue; the function returns Unit, so the
        // request object is not kept.
        requestBuilder.buildSetAmbientCareReceiverPermissionsRequest(params)
            .also { queueBaseModelRequest(it, listener) }
    }

    override fun doAddAmbientCareReceiverEventRequest(
        params: AddAmbientCareReceiverEventRequestParams,
        listener: BaseModelRequestListener<AmbientCareReceiverEventResponse>?
    ) {
        requestBuilder.buildAddAmbientCareReceiverEventRequest(params)
            .also { queueBaseModelRequest(it, listener) }
    }

    override fun doSetAmbientCareReceiverDeviceFenceLinksRequest(
        careReceiverId: Int, deviceId: Int
    ) {
        requestBuilder.buildSetAmbientCareReceiverDeviceFenceLinksRequest(careReceiverId, deviceId).also {
            // The listener is built from the request itself and the inherited
            // mAppNetworkInterface, so it can only be created after the request exists.
            queueBaseModelRequest(it, injectorUtils.provideDummyDeviceFenceLinkRequestListener(it, mAppNetworkInterface))
        }
    }

    override fun doGetAmbientCareReceiverDataRequest(
        careReceiverId: Int,
        deviceId: Int,
        listener: BaseModelRequestListener<AmbientCareReceiverDataResponse>?
    ) {
        requestBuilder.buildGetAmbientCareReceiverDataRequest(careReceiverId, deviceId)
            .also { queueBaseModelRequest(it, listener) }
    }

    override fun doUpdateAmbientDevicePropertiesRequest(
        careReceiverId: Int,
        deviceProperties: List<AmbientDevicePropertyItem>
    ) {
        // Uses the queue overload without a listener, so the response is not delivered to any
        // caller.
        queueBaseModelRequest(requestBuilder.buildUpdateAmbientDevicePropertiesRequest(careReceiverId, deviceProperties))
    }
}
