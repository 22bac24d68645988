package com.lorvirio.alarmmobile.android.feature.login.helper.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * resultCode defaults to 0 when the reply omits it.
 */
@JsonClass(generateAdapter = true)
class LoginSetupResponse : BaseResponse() {
    @Json(name = "ResultCode")
    var resultCode: Int = 0
}
