/*
 * Moshi-mapped reply for the AccountRecovery action that adds an integer ResultCode, starting at
 * 0, to the BaseResponse fields.
 */
package com.lorvirio.alarmmobile.android.feature.login.helper.webservice.response

import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AccountRecoveryResponse : BaseResponse() {
    @Json(name = "ResultCode")
    var resultCode: Int = 0
}
