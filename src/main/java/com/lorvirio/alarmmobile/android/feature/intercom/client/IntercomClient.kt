package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomContactListResponse
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetIntercomReadersListResponse
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Client for handling Intercom API calls.
 */
interface IntercomClient : OpenCloseDeviceClient {

    /**
     * Performs a request to buzz and open the intercom devices by [intercomDeviceIds].
     *
     * @param analyticsLocation the location to log for the buzz open event
     */
    fun doBuzzOpenIntercomDevicesRequest(
        intercomDeviceIds: List<Int>,
        analyticsLocation: String = "Feature Screen"
    )

    /**
     * Performs a request to create a default notification.
     *
     * @param listener the listener for handling the response
     */
    fun doCreateDefaultNotificationRequest(
        listener: BaseModelRequestListener<CreateDefaultNotificationResponse>? = null
    )

    /**
     * Performs a request to get the reader list for ButterflyMX video intercoms.
     *
     * @param listener the listener for handling the response
     */
    fun doGetButterflyMXReaderListRequest(
        refresh: Boolean,
        listener: BaseModelRequestListener<GetButterflyMXReadersListResponse>? = null
    )

    /**
     * Performs a request to get the contact list for Intercoms.
     *
     * @return the [GetIntercomContactListResponse] from the request
     */
    suspend fun doGetIntercomContactListRequest(): GetIntercomContactListResponse

    /**
     * Performs a request to get readers list for Intercoms.
     *
     * @return the [GetIntercomReadersListResponse] from the request
     */
    suspend fun doGetIntercomReadersListRequest(readerType: Int): GetIntercomReadersListResponse
}
