/*
 * Describes the business-activity-analytics payload as a list of bar-graph coupling collections
 * and a circle-graph card group, read from the JSON keys named in the annotations, plus the status
 * properties inherited from BaseResponse.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BaaCardGroup
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.BarGraphCouplings
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaaDataResponse(
    @Json(name = "BarGraphCouplingCollections")
    val barGraphCouplingCollection: List<BarGraphCouplings>,

    @Json(name = "CircleGraphCoupling")
    val circleGraphCoupling: BaaCardGroup
) : BaseResponse()
