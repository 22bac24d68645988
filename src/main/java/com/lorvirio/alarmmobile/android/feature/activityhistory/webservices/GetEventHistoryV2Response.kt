/*
 * Event-history response that adds an optional activity-flags object, read from the ActivityFlags
 * key and null by default.
 */
package com.lorvirio.alarmmobile.android.feature.activityhistory.webservices

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
open class GetEventHistoryV2Response: BaseGetEventHistoryV2Response() {

    @Json(name = "ActivityFlags")
    var activityFlags: ActivityFlags? = null

}
