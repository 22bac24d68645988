/*
 * Carries the daily summary activity level, either defaulted or taken from a dashboard response.
 */
package com.lorvirio.alarmmobile.android.feature.dailysummary.webservice.response

import com.lorvirio.alarmmobile.android.webservice.response.GetDashboardResponse
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse

class GetDailySummaryActivityLevelResponse : BaseResponse {

    var dsActivityLevel: DailySummaryActivityLevelEnum = DailySummaryActivityLevelEnum.ACTIVITY_LOW

    constructor()

    constructor(response: GetDashboardResponse) : this() {
        // A null dashboard level becomes ACTIVITY_LOW, matching the default.
        dsActivityLevel = response.dsActivityLevel ?: DailySummaryActivityLevelEnum.ACTIVITY_LOW
    }
}
