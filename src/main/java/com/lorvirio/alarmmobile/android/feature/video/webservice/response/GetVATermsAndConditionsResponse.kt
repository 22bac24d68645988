package com.lorvirio.alarmmobile.android.feature.video.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

/**
 * Tells whether the customer has accepted the terms and conditions.
 */
class GetVATermsAndConditionsResponse : BaseResponse() {

    /**
     * Starts false, so a response that never sets it reads as not accepted.
     */
    var hasAcceptedTerms: Boolean = false
}
