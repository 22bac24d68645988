/*
 * Response type for cancelling commissioning; it adds nothing to the fields of BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CancelCommissioningDeviceResponse : BaseResponse()
