/*
 * Holds the parsed cancel/verify reply. Moshi's generated adapter fills status and
 * actionProcessed, falling back to an empty string and false when they are absent, and
 * getStatusEnum maps status through CustomerCancelVerifyStatusEnum.fromString.
 */
package com.lorvirio.alarmmobile.android.feature.cancelverifyvideoevent.webservice

import com.lorvirio.alarmmobile.android.feature.cancelverifyalarm.adapters.CustomerCancelVerifyStatusEnum
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CancelVerifyEscalatedEventsResponse(val status: String = "",
                                          val actionProcessed: Boolean = false) : BaseResponse() {
    fun getStatusEnum(): CustomerCancelVerifyStatusEnum {
        return CustomerCancelVerifyStatusEnum.fromString(status)
    }
}
