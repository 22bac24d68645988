/*
 * Builds the post body for the GetSystemGroupEventHistory call from a
 * BaseEnterpriseActivityHistoryRequestParams. The customer id goes to the SystemGroupRequest
 * superclass, and the init block turns each other field into a string post value through
 * setPostData. Flags, time zone, dates, last event id and the video clip setting are always sent.
 * Category filters, user filters and unit ids are sent only when non-empty. Subclasses choose the
 * response type T.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

import com.lorvirio.alarmmobile.android.feature.enterprise.webservice.request.SystemGroupRequest
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

abstract class BaseGetEnterpriseActivityHistoryRequest<T : BaseResponse>
constructor(params: BaseEnterpriseActivityHistoryRequestParams) :

        SystemGroupRequest<T>(params.customerId) {

    init {
        setPostData("IncludeFlags", params.includeFlags.toString())
        setPostData("HistoryTimeZone", params.timezone)
        setPostData("StartDate", BaseDateUtils.getGmtDateFormatted(params.startDate))
        setPostData("EndDate", BaseDateUtils.getGmtDateFormatted(params.endDate))
        // A null last event id is sent as an empty string, so this key is present on every
        // request.
        setPostData("LastEventId", params.lastEventId?.toString() ?: "")
        setPostData("HideOtherVideoClips", params.hideOtherVideoClips.toString())
        // An empty filter list sends no key at all rather than an empty JSON array; a list of two
        // items is sent as a two-element JSON array string.
        if (params.categoryFilters.isNotEmpty()) {
            val eventFilterItemType = Types.newParameterizedType(List::class.java, CategoryFilterItem::class.java)
            val eventFilterItemsJson = Moshi.Builder().build()
                    .adapter<List<CategoryFilterItem>>(eventFilterItemType)
                    .toJson(params.categoryFilters)
            setPostData("CustomerEventHistoryCategoryFilters", eventFilterItemsJson)
        }
        if (params.customerEventHistoryUserFilters.isNotEmpty()) {
            setPostData("CustomerEventHistoryUserFilters", params.customerEventHistoryUserFilters)
        }
        if (params.unitIds.isNotEmpty()) {
            setPostData("UnitIds", params.unitIds)
        }
    }

    override fun getAction(): String {
        return "GetSystemGroupEventHistory"
    }

    override fun useJson(): Boolean {
        return true
    }

}
