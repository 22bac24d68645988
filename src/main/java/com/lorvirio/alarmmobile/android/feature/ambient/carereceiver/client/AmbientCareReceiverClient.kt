/*
 * Declares the care receiver network operations on top of AlarmClient: setting permissions, adding
 * events, linking device fences, fetching data and updating device properties. The permissions,
 * event and data calls take an optional listener that defaults to null. The fence-link and
 * device-property calls take no listener, so callers get no result callback from them.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.AddAmbientCareReceiverEventRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.params.SetAmbientCareReceiverPermissionsRequestParams
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverDataResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientCareReceiverEventResponse
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response.AmbientDevicePropertyItem
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface AmbientCareReceiverClient : AlarmClient {

    /**
     * The result arrives as AmbientCareReceiverDataResponse, the same type the data fetch returns.
     */
    fun doSetAmbientCareReceiverPermissionsRequest(
        params: SetAmbientCareReceiverPermissionsRequestParams,
        listener: BaseModelRequestListener<AmbientCareReceiverDataResponse>? = null
    )

    fun doAddAmbientCareReceiverEventRequest(
        params: AddAmbientCareReceiverEventRequestParams,
        listener: BaseModelRequestListener<AmbientCareReceiverEventResponse>? = null
    )

    /**
     * Both ids are plain Ints, so the compiler does not catch swapped arguments.
     */
    fun doSetAmbientCareReceiverDeviceFenceLinksRequest(
        careReceiverId: Int,
        deviceId: Int
    )

    /**
     * Needs both the care receiver id and the device id; the result reaches the listener only if
     * one is supplied.
     */
    fun doGetAmbientCareReceiverDataRequest(
        careReceiverId: Int,
        deviceId: Int,
        listener: BaseModelRequestListener<AmbientCareReceiverDataResponse>? = null
    )

    /**
     * The whole property list is sent in a single call.
     */
    fun doUpdateAmbientDevicePropertiesRequest(
        careReceiverId: Int,
        deviceProperties: List<AmbientDevicePropertyItem>
    )
}
