/*
 * Declares a client that fetches dashboard card data for one index, with caller-set flags and an
 * optional listener.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface CardBaaClient : AlarmClient {
  /**
   * The listener has no default here, so callers must pass it, even as null.
   */
  fun doGetDashboardCardData(index: Int, listener: BaseModelRequestListener<BaaDashboardCardDataResponse>?,
                             flagOne: Boolean, flagTwo: Boolean)
}
