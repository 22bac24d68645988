package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * High-level client combining the Register Geo Device and Family Circle onboarding status requests.
 */
class AmbientWelcomeClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val registerGeoDeviceClient: AmbientRegisterGeoDeviceClient = AmbientRegisterGeoDeviceClientImpl(application, requestProcessor, listener),
    private val onboardingStatusClient: FamilyCircleOnboardingStatusClient = FamilyCircleOnboardingStatusClientImpl(application, requestProcessor, listener),
) : AlarmClientImpl(application, requestProcessor, listener), AlarmClient, AmbientRegisterGeoDeviceClient by registerGeoDeviceClient, 
    FamilyCircleOnboardingStatusClient by onboardingStatusClient {

    // Relevant if either delegated client cares about the update
    override fun isUpdateRelevant(requestClassName: String?): Boolean =
        registerGeoDeviceClient.isUpdateRelevant(requestClassName) || onboardingStatusClient.isUpdateRelevant(requestClassName)
}
