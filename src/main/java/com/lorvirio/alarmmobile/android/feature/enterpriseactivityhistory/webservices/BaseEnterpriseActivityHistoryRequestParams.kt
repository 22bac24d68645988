/*
 * Bundles everything one enterprise activity history request needs, so
 * BaseGetEnterpriseActivityHistoryRequest can build its post data from a single value.
 */
package com.lorvirio.alarmmobile.android.feature.enterpriseactivityhistory.webservices

import com.lorvirio.alarmmobile.model.activityhistory.businessobject.CategoryFilterItem
import java.util.Date

/**
 * The filter and unit id strings are sent as given and are left out of the request when empty;
 * customerId goes to the request superclass.
 */
data class BaseEnterpriseActivityHistoryRequestParams(val customerId: Int, val timezone: String,
                                                      val startDate: Date, val endDate: Date,
                                                      val lastEventId: Long?,
                                                      val includeFlags: Boolean,
                                                      val customerEventHistoryUserFilters: String,
                                                      val unitIds: String,
                                                      val categoryFilters: List<CategoryFilterItem>,
                                                      val hideOtherVideoClips: Boolean)
