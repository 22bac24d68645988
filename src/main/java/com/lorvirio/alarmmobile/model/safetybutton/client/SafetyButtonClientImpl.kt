/*
 * Implements the safety button client by pairing a request builder with the inherited coroutine
 * response handler. Each operation asks SafetyButtonRequestBuilder for a request object, then
 * suspends on getMicroApiResponse until a typed response comes back. It also narrows
 * AlarmClientImpl's update hook to four listed request classes. Besides the interface methods, it
 * adds a device location update that is reachable only through this concrete type.
 */
package com.lorvirio.alarmmobile.model.safetybutton.client

import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.safetybutton.businessobject.SafetyButtonCreateAlarmModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.CreateSafetyButtonAlarmRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.DeleteSafetyButtonCheckInRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.SafetyButtonCheckInRequestModel
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.UpdateSafetyButtonCheckInRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.request.UpdateSafetyButtonCheckInStatusRequest
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.CreateSafetyButtonAlarmResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetAllSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonCheckInResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.GetSafetyButtonProfileResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.SafetyButtonResponse
import com.lorvirio.alarmmobile.model.safetybutton.webservice.response.UpdateSafetyButtonDeviceLocationsResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.client.CoroutinesSyncResponseHandler
import com.lorvirio.alarmmobile.model.shared.webservice.AppNetworkInterface

/**
 * The default handler is built from the same network interface and request processor that go to
 * the superclass, so both see the same pair. Passing another handler or builder replaces either
 * one without changing the calls below.
 */
class SafetyButtonClientImpl(
    appNetworkInterface: AppNetworkInterface,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    coroutinesSyncResponseHandler: CoroutinesSyncResponseHandler = CoroutinesSyncResponseHandler(appNetworkInterface, requestProcessor),
    private val requestBuilder: SafetyButtonRequestBuilder = SafetyButtonRequestBuilder()
) : AlarmClientImpl(appNetworkInterface, requestProcessor, listener, coroutinesSyncResponseHandler), SafetyButtonClient {

    /**
     * Matches by fully qualified JVM class name. For example,
     * "com.lorvirio.alarmmobile.model.safetybutton.webservice.request.DeleteSafetyButtonCheckInRequest"
     * gives true, while CreateSafetyButtonCheckInRequest, the read requests and the device
     * location request give false. A simple name without its package never matches.
     */
    override fun isUpdateRelevant(className: String): Boolean =
        listOf(
            CreateSafetyButtonAlarmRequest::class.java.name,
            DeleteSafetyButtonCheckInRequest::class.java.name,
            UpdateSafetyButtonCheckInRequest::class.java.name,
            UpdateSafetyButtonCheckInStatusRequest::class.java.name
        ).contains(className)

    /**
     * Every override has this shape: the builder makes the request, and the declared return type
     * is the only place the response class is named. Changing that type therefore changes what
     * getMicroApiResponse is expected to produce.
     */
    override suspend fun doCreateCheckIn(model: SafetyButtonCheckInRequestModel): GetSafetyButtonCheckInResponse =
        getCoroutinesSyncResponseHandler().getMicroApiResponse(requestBuilder.buildCreateSafetyButtonCheckInRequest(model))

    override suspend fun doUpdateCheckIn(model: SafetyButtonCheckInRequestModel): GetSafetyButtonCheckInResponse =
        getCoroutinesSyncResponseHandler().getMicroApiResponse(requestBuilder.buildUpdateSafetyButtonCheckInRequest(model))

    /**
     * checkInId, status and pin go into the request unchanged, and nothing is checked here.
     */
    override suspend fun doUpdateCheckInStatus(checkInId: Int, status: Int, pin: String): GetSafetyButtonCheckInResponse =
        getCoroutinesSyncResponseHandler().getMicroApiResponse(requestBuilder.buildUpdateSafetyButtonCheckInStatusRequest(checkInId, status, pin))

    override suspend fun doDeleteCheckIn(checkInId: Int, pin: String): SafetyButtonResponse =
        getCoroutinesSyncResponseHandler().getMicroApiResponse(requestBuilder.buildDeleteSafetyButtonCheckInRequest(checkInId, pin))

    override suspend fun doGetCheckIn(checkInId: Int): GetSafetyButtonCheckInResponse =
        getCoroutinesSyncResponseHandler().getMicroApiResponse(requestBuilder.buildGetSafetyButtonCheckInRequest(checkInId))

    override suspend fun doGetAllCheckIns(): GetAllSafetyButtonCheckInResponse =
        getCoroutinesSyncResponseHandler().getMicroApiResponse(requestBuilder.buildGetAllSafetyButtonCheckInRequest())

    override suspend fun doCreateSafetyButtonAlarmRequest(model: SafetyButtonCreateAlarmModel): CreateSafetyButtonAlarmResponse =
        getCoroutinesSyncResponseHandler().getMicroApiResponse(requestBuilder.buildCreateSafetyButtonAlarmRequest(model))

    override suspend fun doGetSafetyButtonProfileResponse(): GetSafetyButtonProfileResponse =
        getCoroutinesSyncResponseHandler().getMicroApiResponse(requestBuilder.buildGetSafetyButtonProfileRequest())

    /**
     * This method is not part of SafetyButtonClient, so callers holding the interface cannot reach
     * it. Its request class is also absent from the isUpdateRelevant list.
     */
    suspend fun doUpdateDeviceLocations(latitude: Double, longitude: Double): UpdateSafetyButtonDeviceLocationsResponse =
        getCoroutinesSyncResponseHandler().getMicroApiResponse(requestBuilder.buildUpdateSafetyButtonDeviceLocationsRequest(latitude, longitude))
}
