package com.lorvirio.alarmmobile.android.feature.userengagement.ambientonboard.client

import com.lorvirio.alarmmobile.api.AlarmApplication
import com.lorvirio.alarmmobile.core.webservice.client.IRequestProcessor
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.client.AlarmClientImpl

/**
 * High-level client to perform Register Geo Device requests for the Welcome to My Circle flow.
 */
class WelcomeToMyCircleClientImpl(
    application: AlarmApplication?,
    requestProcessor: IRequestProcessor,
    listener: AlarmClient.AlarmClientListener?,
    private val registerGeoDeviceClient: AmbientRegisterGeoDeviceClient = AmbientRegisterGeoDeviceClientImpl(application, requestProcessor, listener),
) : AlarmClientImpl(application, requestProcessor, listener), AlarmClient, AmbientRegisterGeoDeviceClient by registerGeoDeviceClient
