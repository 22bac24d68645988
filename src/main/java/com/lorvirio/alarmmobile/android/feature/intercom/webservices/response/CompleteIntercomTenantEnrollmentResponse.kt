package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseCommandResponse
import com.squareup.moshi.JsonClass

/**
 * Response after completing enrollment of tenant to intercom.
 */
@JsonClass(generateAdapter = true)
class CompleteIntercomTenantEnrollmentResponse : BaseCommandResponse()
