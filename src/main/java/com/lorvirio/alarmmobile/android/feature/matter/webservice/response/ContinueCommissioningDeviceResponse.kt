/*
 * Response type adding nothing to BaseResponse; its JSON adapter handles the inherited fields.
 */
package com.lorvirio.alarmmobile.android.feature.matter.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ContinueCommissioningDeviceResponse : BaseResponse()
