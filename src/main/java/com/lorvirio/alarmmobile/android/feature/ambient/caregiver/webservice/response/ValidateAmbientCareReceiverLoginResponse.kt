/*
 * A response type that adds an isValid flag to BaseResponse; the flag starts as false.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.caregiver.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class ValidateAmbientCareReceiverLoginResponse : BaseResponse() {
    var isValid: Boolean = false
}
