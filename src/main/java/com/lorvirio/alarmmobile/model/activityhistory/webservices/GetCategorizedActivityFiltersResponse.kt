/*
 * Response body for the categorized activity filter request, adding a filter catalog and an
 * open-eye-events flag to the BaseResponse fields. These default to an empty list and false when
 * the keys are absent.
 */
package com.lorvirio.alarmmobile.model.activityhistory.webservices

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.ActivityFilterCategory
import com.lorvirio.alarmmobile.model.shared.webservice.response.BaseResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class GetCategorizedActivityFiltersResponse : BaseResponse() {

  @Json(name = "canViewOnlyShowOpenEyeEvents")
  var canViewOnlyShowOpenEyeEvents = false

  @Json(name = "catalog")
  var catalog = emptyList<ActivityFilterCategory>()
}
