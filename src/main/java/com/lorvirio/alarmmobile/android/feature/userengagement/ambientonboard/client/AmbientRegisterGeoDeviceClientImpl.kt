/*
 * Sends the two geo requests of the ambient onboarding flow as suspending calls: reading a user's
 * geo location settings and registering a device token. Each method asks the request builder for a
 * request object, then waits on the base client's coroutine response handler, so the parsed
 * response is the return value rather than a listener callback. The builder is a constructor
 * parameter with a default, so another one can be passed in.
 */
package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client.AmbientCareReceiverRequestBuilder
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.GetGeoLocationSettingsResponse
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.RegisterGeoDeviceResponse
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * High-level client to perform Register Geo Device requests.
 */
class AmbientRegisterGeoDeviceClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: AmbientCareReceiverRequestBuilder = AmbientCareReceiverRequestBuilder()
) : AlarmClientImpl(application, requestProcessor, listener), AmbientRegisterGeoDeviceClient {

    /**
     * Always false, so no request class name counts as relevant here; inside
     * AmbientWelcomeClientImpl, relevance therefore comes only from the onboarding status client.
     */
    override fun isUpdateRelevant(requestClassName: String?): Boolean = false

    override suspend fun doGetGeoLocationSettings(userId: Int): GetGeoLocationSettingsResponse {
        // A new request is built on each call from the user id alone, and no state is kept between
        // calls.
        val request = requestBuilder.buildGetGeoLocationSettingsRequest(userId)
        return getCoroutinesSyncResponseHandler().getResponse(request)
    }
    
    override suspend fun doRegisterGeoDevice(
        userId: Int,
        deviceToken: String,
        listener: BaseModelRequestListener<RegisterGeoDeviceResponse>?
    ): RegisterGeoDeviceResponse {
        // The user id and device token go to the builder together.
        val request = requestBuilder.buildRegisterGeoDeviceRequest(userId, deviceToken)
        // The caller stays suspended until the handler yields the register response.
        return getCoroutinesSyncResponseHandler().getResponse(request)
    }
}
