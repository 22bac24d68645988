/*
 * Builds an event-history request for the GetEventHistory action: the constructor arguments become
 * five text post fields. The class is abstract, so it is only used through subclasses.
 */
package com.lorvirio.alarmmobile.android.webservice.request

import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import java.util.Date

abstract class BaseEventHistoryRequest
constructor(id: Int, numberOfEvents: Int, startDate: Date, endDate: Date, eventFilterType: Int, includeVideoStreamType: Boolean) : BaseTokenRequest<BaseResponse>(id, false, false) {

    override fun getAction(): String {
        return "GetEventHistory"
    }

    // This runs after the BaseTokenRequest constructor, so post data goes onto a fully built base.
    // Numbers and the flag become text via toString, so true is sent as "true".
    init {
        setPostData("NumberOfEvents", numberOfEvents.toString())
        setPostData("EventFilterType", eventFilterType.toString())
        setPostData("StartDate", BaseDateUtils.getGmtDateFormatted(startDate))
        setPostData("EndDate", BaseDateUtils.getGmtDateFormatted(endDate))
        setPostData("IncludeVideoStreamType", includeVideoStreamType.toString())
    }
}
