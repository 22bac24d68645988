/*
 * Builds the GetEventHistoryFilters token request, posts the source code and video-screen flag as
 * strings, and asks for a JSON reply.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.model.shared.webservice.request.BaseTokenRequest

open class GetEventHistoryFiltersRequest(customerId: Int, eventRequestSource: EventRequestSourceEnum, isInVideoScreen : Boolean) :
    BaseTokenRequest<GetEventHistoryFiltersResponse>(customerId) {

    init {
        // Example: IMAGE_GALLERY with isInVideoScreen true posts "2" and "true".
        setPostData("EventRequestSource", eventRequestSource.value.toString())
        setPostData("IsInVideoScreen", isInVideoScreen.toString())
    }

    override fun getAction() = "GetEventHistoryFilters"

    override fun useJson() = true
}
