/*
 * Holds a wellness behavior list and the most recent behavior date. It is filled either field by
 * field or copied from a dashboard response. The date string and its parsed Date are set together,
 * so they stay paired. Equality and hashing look only at the behavior list.
 */
package com.lorvirio.alarmmobile.android.feature.wellness.webservice.response

import com.lorvirio.alarmmobile.android.feature.wellness.businessobject.WellnessBehaviorItem
import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.core.util.BaseDateUtils
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import java.util.Date

class GetWellnessBehaviorResponse : BaseResponse {

    var behaviorList: ArrayList<WellnessBehaviorItem>? = null
    private var mMostRecentBehaviorDate: String? = null
    var mostRecentBehaviorDateParsed: Date? = null
        private set
    /**
     * Returns null when the list is null or empty. Otherwise it returns the element at index 0.
     */
    val firstBehaviorItem: WellnessBehaviorItem?
        get() = behaviorList?.let { if (it.isNotEmpty()) it[0] else null }

    constructor()

    constructor(dashboardResponse: GetDashboardResponse) {
        tokenStatus = dashboardResponse.tokenStatus
        behaviorList = dashboardResponse.behaviorList
        setMostRecentBehaviorDate(dashboardResponse.mostRecentBehaviorDate)
    }

    /**
     * This is the only way to set the raw date string, so every change also re-parses
     * mostRecentBehaviorDateParsed as a GMT XML date.
     */
    fun setMostRecentBehaviorDate(mostRecentBehaviorDate: String?) {
        mMostRecentBehaviorDate = mostRecentBehaviorDate
        mostRecentBehaviorDateParsed = BaseDateUtils.parseGmtXmlDate(mMostRecentBehaviorDate)
    }

    /**
     * Ignores tokenStatus and both date fields. Two responses with equal lists compare equal even
     * if their dates differ.
     */
    override fun equals(other: Any?): Boolean = when {
        other !is GetWellnessBehaviorResponse -> false
        this === other -> true
        else -> behaviorList == other.behaviorList
    }

    /**
     * Hashes only the list, to match equals. A null list hashes to 0.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (behaviorList?.hashCode() ?: 0)
        return result
    }
}
