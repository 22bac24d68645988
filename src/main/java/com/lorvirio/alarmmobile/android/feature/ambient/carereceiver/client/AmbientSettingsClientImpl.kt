/*
 * Combines settings-related requests in one client. AmbientRegisterGeoDeviceClient calls go to
 * registerGeoDeviceClient by delegation. The family circle onboarding status request is built by
 * AmbientCareReceiverRequestBuilder and queued here. isUpdateRelevant accepts three request class
 * names of its own and otherwise defers to the delegate.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.GetAmbientCareReceivingSettingsRequest
import com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.request.SetAmbientCareReceiverPermissionsRequest
import com.lorvirio.alarmmobile.android.feature.geoservices.webservice.response.SetFamilyCircleOnboardingStatusResponse
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientRegisterGeoDeviceClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.AmbientRegisterGeoDeviceClientImpl
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client.FamilyCircleOnboardingStatusClient
import com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.webservice.SetFamilyCircleOnboardingStatusRequest
import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * By default, registerGeoDeviceClient is a new AmbientRegisterGeoDeviceClientImpl built from the
 * same application, processor and listener. Both clients therefore queue through one request
 * processor.
 */
internal class AmbientSettingsClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val requestBuilder: AmbientCareReceiverRequestBuilder = AmbientCareReceiverRequestBuilder(),
    private val registerGeoDeviceClient: AmbientRegisterGeoDeviceClient = AmbientRegisterGeoDeviceClientImpl(application, requestProcessor, listener)
) : AlarmClientImpl(application, requestProcessor, listener),
    AlarmClient,
    AmbientRegisterGeoDeviceClient by registerGeoDeviceClient,
    FamilyCircleOnboardingStatusClient {

    /**
     * Compares requestName with canonical class names. For example, the canonical name of
     * SetFamilyCircleOnboardingStatusRequest yields true, while a null or unlisted name falls
     * through to registerGeoDeviceClient. The list is rebuilt on every call.
     */
    override fun isUpdateRelevant(requestName: String?): Boolean {
        return listOf(
            GetAmbientCareReceivingSettingsRequest::class.java.canonicalName,
            SetAmbientCareReceiverPermissionsRequest::class.java.canonicalName,
            SetFamilyCircleOnboardingStatusRequest::class.java.canonicalName
        ).let { return it.contains(requestName) || registerGeoDeviceClient.isUpdateRelevant(requestName) }
    }

    override fun setFamilyCircleOnboardingStatus(
        careReceiverId: Int, circleId: Int, statusId: Int,
        listener: BaseModelRequestListener<SetFamilyCircleOnboardingStatusResponse>?
    ) {
        // The caller's listener, which may be null, is passed to the queue unchanged.
        queueBaseModelRequest(requestBuilder.buildSetFamilyCircleOnboardingStatusRequest(careReceiverId, circleId, statusId), listener)
    }
}
