package com.lorvirio.alarmmobile.android.feature.intercom.webservices.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

/**
 * Represents the response from the webservice call to open doors on an Intercom buzzes device.
 */
@JsonClass(generateAdapter = true)
class BuzzOpenIntercomDevicesResponse : BaseResponse()
