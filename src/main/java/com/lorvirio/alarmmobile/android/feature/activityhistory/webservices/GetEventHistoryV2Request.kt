/*
 * Event-history request that also posts the IncludeFlags parameter, as the text form of its value.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

open class GetEventHistoryV2Request(params: EventHistoryRequestParams)
    : BaseGetEventHistoryV2Request(params) {

    init {
        setPostData("IncludeFlags", params.includeFlags.toString())
    }
}
