/*
 * Intercom API client built on the shared alarm client. ButterflyMX buzz-open, intercom device
 * buzz-open, ButterflyMX reader list and default notification calls read the selected customer id
 * at call time and go through the inherited queueing methods. Readers list and contact list are
 * suspending calls that return the response directly. The contact list is served by a nested micro
 * API client created with this object, and registration and unregistration are forwarded to it.
 * ButterflyMX request objects and the buzz-open listener come from providers that can be swapped
 * through the constructor.
 */
package com.lorvirio.alarmmobile.android.feature.intercom.client

import com.lorvirio.alarmmobile.android.feature.accesscontrol.webservice.request.ReadersListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.listener.BuzzOpenIntercomDevicesRequestListener
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenButterflyMXReaderRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.BuzzOpenIntercomDevicesRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXReadersListRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.request.GetButterflyMXTokensRequest
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetButterflyMXReadersListResponse
import com.lorvirio.alarmmobile.android.feature.intercom.webservices.response.GetIntercomContactListResponse
import com.lorvirio.alarmmobile.android.webservice.request.CreateDefaultNotificationRequest
import com.lorvirio.alarmmobile.android.webservice.request.DashboardRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetDoorbellCameraListRequest
import com.lorvirio.alarmmobile.android.webservice.request.GetIntercomReadersListRequest
import com.lorvirio.alarmmobile.android.webservice.response.CreateDefaultNotificationResponse
import com.lorvirio.alarmmobile.android.webservice.response.GetIntercomReadersListResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * requestProvider defaults to IntercomRequestProvider itself, and requestListenerProvider defaults
 * to an anonymous object that overrides nothing, so the interface's default listener factory is
 * used.
 */
class IntercomClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val requestProvider: IntercomRequestProvider = IntercomRequestProvider,
    private val requestListenerProvider: IntercomRequestListenerProvider =
        object : IntercomRequestListenerProvider {}
) : AlarmClientImpl(application, requestProcessor, listener),
    IntercomClient {

    // Initialized after the superclass constructor, from the inherited mAppNetworkInterface and
    // mAlarmClientListener plus the same requestProcessor, so the nested client shares this
    // client's network interface and listener.
    private val microApiClient: IntercomMicroApiClient =
        IntercomMicroApiClientImpl(mAppNetworkInterface, requestProcessor, mAlarmClientListener)

    // Canonical class names that isUpdateRelevant accepts, compared by exact string equality.
    private val relevantRequests: List<String> = listOf(
        BuzzOpenButterflyMXReaderRequest::class.java.canonicalName,
        GetButterflyMXReadersListRequest::class.java.canonicalName,
        DashboardRequest::class.java.canonicalName,
        CreateDefaultNotificationRequest::class.java.canonicalName,
        GetButterflyMXTokensRequest::class.java.canonicalName,
        GetDoorbellCameraListRequest::class.java.canonicalName,
        ReadersListRequest::class.java.canonicalName,
        GetIntercomReadersListRequest::class.java.canonicalName
    )

    // The nested micro API client registers right after this client, and unregisterFromDelegates
    // removes it right after this client, so both are registered over the same span.
    override fun registerAsDelegate() {
        super.registerAsDelegate()
        microApiClient.registerAsDelegate()
    }

    override fun unregisterFromDelegates() {
        super.unregisterFromDelegates()
        microApiClient.unregisterFromDelegates()
    }

    // Membership test on canonical names; a null or unlisted type returns false.
    override fun isUpdateRelevant(requestType: String?): Boolean {
        return requestType in relevantRequests
    }

    override fun doBuzzOpenBMXReaderRequest(readerId: Int, analyticsLocation: String) {
        // let keeps the one request instance for both the queue call and its listener, so the
        // listener reports on the exact request that was sent, along with the reader id and
        // analytics location.
        requestProvider.getBuzzOpenButterflyMXReaderRequest(
            customerId = mAppNetworkInterface.selectedCustomerId,
            readerId = readerId
        ).let { request ->
            queueBaseModelRequest(
                request,
                requestListenerProvider.getButterflyMXBuzzOpenRequestListener(
                    request = request,
                    appNetworkInterface = mAppNetworkInterface,
                    readerId = readerId,
                    analyticsLocation = analyticsLocation
                )
            )
        }
    }

    // Unlike the ButterflyMX path, request and listener are built here directly rather than
    // through the providers, and the request goes through queueBaseRequest instead of
    // queueBaseModelRequest.
    override fun doBuzzOpenIntercomDevicesRequest(
        intercomDeviceIds: List<Int>,
        analyticsLocation: String
    ) {
        val customerId = mAppNetworkInterface.selectedCustomerId
        val buzzOpenIntercomDevicesRequest =
            BuzzOpenIntercomDevicesRequest(customerId, intercomDeviceIds)
        val openIntercomDevicesRequestListener = BuzzOpenIntercomDevicesRequestListener(
            buzzOpenIntercomDevicesRequest,
            mAppNetworkInterface,
            intercomDeviceIds,
            analyticsLocation
        )
        queueBaseRequest(buzzOpenIntercomDevicesRequest, openIntercomDevicesRequestListener)
    }

    override fun doGetButterflyMXReaderListRequest(
        refresh: Boolean,
        listener: BaseModelRequestListener<GetButterflyMXReadersListResponse>?
    ) {
        // refresh is passed on as byPassCache; a null listener is handed through unchanged.
        queueBaseModelRequest(
            requestProvider.getGetButterflyMXReadersListRequest(
                customerId = mAppNetworkInterface.selectedCustomerId,
                byPassCache = refresh
            ),
            listener
        )
    }

    override fun doCreateDefaultNotificationRequest(
        listener: BaseModelRequestListener<CreateDefaultNotificationResponse>?
    ) {
        // Only the selected customer id goes into this request; the caller's listener, possibly
        // null, is passed through.
        queueBaseModelRequest(
            requestProvider.getCreateDefaultNotificationRequest(
                customerId = mAppNetworkInterface.selectedCustomerId,
            ),
            listener
        )
    }

    override suspend fun doGetIntercomContactListRequest(): GetIntercomContactListResponse {
        // Suspends until the nested micro API client returns the contact list.
        return microApiClient.doGetIntercomContactListCoroutineRequest()
    }

    override suspend fun doGetIntercomReadersListRequest(readerType: Int): GetIntercomReadersListResponse {
        // Built from readerType alone, with no customer id, and resolved through the inherited
        // getResponse, whereas the micro API client uses getMicroApiResponse.
        val request = GetIntercomReadersListRequest(readerType)
        return coroutinesSyncResponseHandler.getResponse(request)
    }
}
