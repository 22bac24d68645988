/*
 * Carries the support service's contact-us phone number and its presentation string, both
 * nullable, on top of BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.support.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

data class SupportResponse(
        val contactUsPhoneNumber: String?,
        val contactUsPhoneNumberPresentation: String?
) : BaseResponse() {
}
