/*
 * Builds the post body for the GetEventHistoryV2 action from an EventHistoryRequestParams, all
 * within the constructor. The superclass receives the customer ID and date range. The init block
 * then adds every other filter and paging field as a string post value, and subclasses supply what
 * remains.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.lorvirio.alarmmobile.android.webservice.request.EventHistoryRequest
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

abstract class BaseGetEventHistoryV2Request(
    requestParams: EventHistoryRequestParams
) : EventHistoryRequest(requestParams.customerId, -1, requestParams.startDate, requestParams.endDate, 0) {

    init {
        setPostData("OrderByOldestFirst", requestParams.orderByOldestFirst.toString())
        // Event filters are always sent, joined with ";". An empty list produces an empty string.
        setPostData("CustomerEventHistoryEventFilters", requestParams.eventTypeFilters.joinToString(";"))

        // Unlike event filters, user filters are left out entirely when empty.
        if (requestParams.userFilters.isNotEmpty()) {
            setPostData("CustomerEventHistoryUserFilters", requestParams.userFilters.joinToString(";"))
        }

        setPostData("EventRequestSource", requestParams.eventRequestSource.value.toString())

        // With no previous event, an empty LastEventId is sent.
        setPostData("LastEventId", requestParams.lastEventId?.toString() ?: "")
        setPostData("VideoDeviceId", requestParams.videoDeviceId.toString())
        setPostData("HideOtherVideoClips", requestParams.hideOtherVideoClips.toString())

        // Category filters go as a JSON array string, built with a fresh Moshi on each
        // construction.
        if (requestParams.categoryFilters.isNotEmpty()) {
            val categoryAdapter: JsonAdapter<List<CategoryFilterItem>> =
                Moshi.Builder()
                    .build()
                    .adapter<List<CategoryFilterItem>>(
                        Types.newParameterizedType(
                            List::class.java,
                            CategoryFilterItem::class.java
                        )
                    )!!

            setPostData("CustomerEventHistoryCategoryFilters", categoryAdapter.toJson(requestParams.categoryFilters)!!)
        }

        // Leave OpenEye filter param out completely if null.
        requestParams.showOnlyOpenEyeEvents?.let {
            setPostData("ShowOnlyOpenEyeEvents", it.toString())
        }
    }

    override fun useJson(): Boolean = true

    override fun getAction() = "GetEventHistoryV2"

    companion object
}
