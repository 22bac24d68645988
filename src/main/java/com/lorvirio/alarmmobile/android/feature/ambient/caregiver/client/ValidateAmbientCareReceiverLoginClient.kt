/*
 * Declares the call that asks the server to validate a care receiver login by email address.
 * Results come back through the optional listener, not as a return value.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.client

import com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response.ValidateAmbientCareReceiverLoginResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

/**
 * Interface that defines public methods for Validate Ambient Care Receiver Login Request.
 */
interface ValidateAmbientCareReceiverLoginClient : AlarmClient {
    /**
     * The listener defaults to null, so callers may omit it when they need no result.
     */
    fun doValidateAmbientCareReceiverLoginRequest(
        emailAddress: String,
        listener: BaseModelRequestListener<ValidateAmbientCareReceiverLoginResponse>? = null
    )
}
