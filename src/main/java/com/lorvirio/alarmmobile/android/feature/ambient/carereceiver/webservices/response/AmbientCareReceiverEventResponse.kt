/*
 * A response that records the current UTC time as its timestamp when it is created. It asks to be
 * cached only when isSuccess is true.
 */
package com.lorvirio.alarmmobile.android.feature.ambient.carereceiver.webservices.response

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import java.util.Date

class AmbientCareReceiverEventResponse : BaseResponse() {
    val timestamp: Date = BaseDateUtils.getCurrentTimeUtc()

    override fun shouldCacheResponse() = isSuccess
}
