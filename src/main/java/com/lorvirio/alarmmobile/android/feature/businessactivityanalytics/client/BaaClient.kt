/*
 * Declares the analytics client, which queues two kinds of request: dashboard card data by index,
 * and feature page data for a card group and time frame, each with an optional listener.
 */
package com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.client

import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.businessobject.TimeFrameType
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.model.ui.BaaCardGroupIdentifier
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDashboardCardDataResponse
import com.lorvirio.alarmmobile.android.feature.businessactivityanalytics.webservices.response.BaaDataResponse
import com.lorvirio.alarmmobile.model.shared.client.AlarmClient
import com.lorvirio.alarmmobile.model.shared.webservice.listener.BaseModelRequestListener

interface BaaClient : AlarmClient {
  /**
   * Omitting the listener passes null, which the implementation treats as queueing without a
   * listener.
   */
  fun doGetBaaData(index: Int, listener: BaseModelRequestListener<BaaDashboardCardDataResponse>? = null)
  fun doGetFeaturePageData(ruleIdentifier: BaaCardGroupIdentifier, timeFrameType: TimeFrameType, index: Int,
                    listener: BaseModelRequestListener<BaaDataResponse>? = null)
}
